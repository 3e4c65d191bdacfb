// Stand-in for the mobile ads SDK: a full-screen ad.
package k5;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class a_2 {
    public final String unitId;

    public a_2(String unitId) { this.unitId = unitId; }

    /** No network: a non-empty unit id gives a plain ad, else a failure; both on the main thread. */
    public static void a(Context context, String unitId, b5.e_2 request, LoadCallback callback) {
        Handler main = new Handler(Looper.getMainLooper());
        if (unitId == null || unitId.isEmpty()) main.post(() -> callback.onAdFailedToLoad("No ad unit id"));
        else main.post(() -> callback.onAdLoaded(new a_2(unitId)));
    }

    /** Nothing is drawn, so the ad is reported closed at once. */
    public void show(Activity activity, FullScreenCallback callback) {
        if (callback != null) {
            callback.onAdShowed();
            callback.onAdDismissed();
        }
    }
}
