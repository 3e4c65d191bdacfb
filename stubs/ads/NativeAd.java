// Stand-in for the mobile ads SDK: a native ad.
package ads;

public class NativeAd {
    public final String headline;

    public NativeAd(String headline) { this.headline = headline; }

    public interface Listener { void onNativeAdLoaded(NativeAd ad); }
}
