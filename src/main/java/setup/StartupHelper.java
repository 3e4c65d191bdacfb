package setup;

import com.galredex.app.MainActivity;

import common.AppConstants;
import utils.AdsManager;

/** Ads set-up when the main screen starts. */
public final class StartupHelper {
    public static void initialize(MainActivity activity) { AdsManager.adRequest = new b5.e_2.a_2().b(); }

    /** Preloads the interstitial while ads are on. */
    public static void start(MainActivity activity) {
        if (MainActivity.showAds) k5.a_2.a(activity, AppConstants.config.getFull_after_connect(),
                AdsManager.adRequest, ad -> AdsManager.interstitialAd = ad);
    }
}
