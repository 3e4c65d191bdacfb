package utils;

import com.galredex.app.MainActivity;

/** Keeps the loaded native ad for the disconnect dialog. */
public class NativeAdLoadedListener implements ads.NativeAd.Listener {
    public final MainActivity activity;

    public NativeAdLoadedListener(MainActivity activity) { this.activity = activity; }

    public void onNativeAdLoaded(ads.NativeAd ad) {
        AdsManager.nativeAd = ad;
        activity.nativeAdLoaded = true;
    }
}
