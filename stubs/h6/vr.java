// Stand-in for the mobile ads SDK: the loader handle an ad loader uses.
package h6;

public class vr {
    public final wr loader;

    public vr(wr loader) { this.loader = loader; }
}
