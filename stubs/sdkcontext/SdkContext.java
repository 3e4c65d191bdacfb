// Stand-in for the analytics SDK: the application context the SDK uses.
package sdkcontext;

import android.content.Context;

public class SdkContext {
    public static Context appContext;
}
