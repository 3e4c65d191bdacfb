// Stand-in for the analytics SDK.
package analytics;

public class AnalyticsLog {
    public static boolean enabled = true;
    public static int level = android.util.Log.VERBOSE;

    public static void log(int priority, String tag, String msg) {
        if (enabled && priority >= level) android.util.Log.println(priority, tag, msg);
    }
}
