// Stand-in for the mobile ads SDK: logging.
package j5;

import android.util.Log;

public class k1_2 {
    public static void k(String msg, Throwable t) { Log.w("Ads", msg, t); }

    public static void h(String msg, Throwable t) { Log.e("Ads", msg, t); }
}
