package setup;

import com.galredex.app.MainActivity;

import common.AppConstants;
import utils.AdsManager;

/** Ads set-up when the main screen starts. */
public final class StartupHelper {
    public static void initialize(MainActivity activity) { AdsManager.adRequest = new ads.AdRequest.Builder().build(); }

    /** Preloads the interstitial while ads are on. */
    public static void start(MainActivity activity) {
        if (MainActivity.showAds) ads.InterstitialAd.load(activity, AppConstants.config.getFull_after_connect(),
                AdsManager.adRequest, ad -> AdsManager.interstitialAd = ad);
    }
}
