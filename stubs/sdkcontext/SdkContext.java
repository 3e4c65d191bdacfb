// Stand-in for the analytics SDK.
package sdkcontext;

public class SdkContext {
    public static android.content.Context appContext;
}
