// Stand-in for the analytics SDK: checks that the SDK has its context before setup.
package analytics;

public class SdkBootstrap {
    public static void run() {
        if (sdkcontext.SdkContext.appContext == null) throw new IllegalStateException("No context");
    }
}
