package utils;

import com.galredex.app.MainActivity;

import callbacks.AdmobCallbacks;

/** The ad after connect: shown while ads are on; skipped or failed, the connected screen opens. */
public class InterstitialLoadCallback implements ads.InterstitialAd.LoadCallback {
    public final AdmobCallbacks callbacks;

    public InterstitialLoadCallback(AdmobCallbacks callbacks) { this.callbacks = callbacks; }

    public void onAdLoaded(ads.InterstitialAd ad) {
        AdsManager.interstitialAd = ad;
        if (MainActivity.showAds) ad.show(callbacks.activity, callbacks);
        else callbacks.onAdDismissed();
    }

    public void onAdFailedToLoad(String error) { callbacks.onAdDismissed(); }
}
