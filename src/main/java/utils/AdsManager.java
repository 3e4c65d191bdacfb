package utils;

/** The ad request and the loaded ads, shared by the screens. */
public final class AdsManager {
    public static b5.e_2 adRequest;
    public static k5.a_2 interstitialAd;
    public static o5.b_2 nativeAd;
}
