// Stand-in for the mobile ads SDK: the native ad loader.
package ads;

public class AdLoader {
    public final NativeLoaderHandle handle;

    public AdLoader(android.content.Context c, NativeLoaderHandle handle) { this.handle = handle; }

    public void loadAd(AdRequest request) { handle.loader.load(); }
}
