// Stand-in for the mobile ads SDK: a full-screen ad.
package k5;

import android.os.Handler;
import android.os.Looper;

public class a_2 {
    /** No network: a non-empty unit id gives a plain ad, else a failure; both on the main thread. */
    public static void a(android.content.Context c, String unitId, b5.e_2 request, LoadCallback cb) {
        Handler main = new Handler(Looper.getMainLooper());
        if (unitId == null || unitId.isEmpty()) main.post(() -> cb.onAdFailedToLoad("No ad unit id"));
        else main.post(() -> cb.onAdLoaded(new a_2()));
    }

    /** Nothing is drawn, so the ad is reported closed at once. */
    public void show(android.app.Activity a, FullScreenCallback cb) {
        if (cb != null) { cb.onAdShowed(); cb.onAdDismissed(); }
    }

    public interface LoadCallback {
        void onAdLoaded(a_2 ad);

        default void onAdFailedToLoad(String error) {}
    }

    public interface FullScreenCallback {
        default void onAdShowed() {}

        void onAdDismissed();

        void onAdFailedToShow(String error);
    }
}
