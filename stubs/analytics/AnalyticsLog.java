// Stand-in for the analytics SDK: logging at or above a level while enabled.
package analytics;

import android.util.Log;

public class AnalyticsLog {
    public static boolean enabled = true;
    public static int level = Log.VERBOSE;

    public static void log(int priority, String tag, String msg) {
        if (enabled && priority >= level) Log.println(priority, tag, msg);
    }
}
