// Stand-in for the analytics SDK: checks the SDK has its context.
package analytics;

public class SdkBootstrap {
    public static void run() {
        if (sdkcontext.SdkContext.appContext == null) throw new IllegalStateException("No context");
    }
}
