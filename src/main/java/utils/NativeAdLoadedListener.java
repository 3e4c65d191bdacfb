package utils;

import com.galredex.app.MainActivity;

/** Keeps the loaded native ad for the disconnect dialog. */
public class NativeAdLoadedListener implements o5.b_2.Listener {
    public final MainActivity activity;

    public NativeAdLoadedListener(MainActivity activity) { this.activity = activity; }

    public void onNativeAdLoaded(o5.b_2 ad) {
        AdsManager.nativeAd = ad;
        activity.nativeAdLoaded = true;
    }
}
