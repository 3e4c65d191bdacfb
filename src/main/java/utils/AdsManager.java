package utils;

/** The ad request and the loaded ads, shared by the screens. */
public final class AdsManager {
    public static ads.AdRequest adRequest;
    public static ads.InterstitialAd interstitialAd;
    public static ads.NativeAd nativeAd;
}
