// Stand-in for the mobile ads SDK.
package adsutil;

import android.util.Log;

public class AdsLog {
    public static void info(String msg) { Log.i("Ads", msg); }

    public static void warn(String msg, Throwable t) { Log.w("Ads", msg, t); }

    public static void error(String msg, Throwable t) { Log.e("Ads", msg, t); }
}
