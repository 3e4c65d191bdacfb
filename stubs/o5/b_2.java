// Stand-in for the mobile ads SDK: a native ad.
package o5;

public class b_2 {
    public final String headline;

    public b_2(String headline) { this.headline = headline; }

    public interface Listener { void onNativeAdLoaded(b_2 ad); }
}
