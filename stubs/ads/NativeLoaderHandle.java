// Stand-in for the mobile ads SDK: the loader handle an ad loader uses.
package ads;

public class NativeLoaderHandle {
    public final NativeLoader loader;

    public NativeLoaderHandle(NativeLoader loader) { this.loader = loader; }
}
