// Stand-in for the mobile ads SDK: a full-screen ad.
package ads;

import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {
    /** No network: a non-empty unit id gives a plain ad, else a failure; both on the main thread. */
    public static void load(android.content.Context c, String unitId, AdRequest request, LoadCallback cb) {
        Handler main = new Handler(Looper.getMainLooper());
        if (unitId == null || unitId.isEmpty()) main.post(() -> cb.onAdFailedToLoad("No ad unit id"));
        else main.post(() -> cb.onAdLoaded(new InterstitialAd()));
    }

    /** Nothing is drawn, so the ad is reported closed at once. */
    public void show(android.app.Activity a, FullScreenCallback cb) {
        if (cb != null) { cb.onAdShowed(); cb.onAdDismissed(); }
    }

    public interface LoadCallback {
        void onAdLoaded(InterstitialAd ad);

        default void onAdFailedToLoad(String error) {}
    }

    public interface FullScreenCallback {
        default void onAdShowed() {}

        void onAdDismissed();

        void onAdFailedToShow(String error);
    }
}
