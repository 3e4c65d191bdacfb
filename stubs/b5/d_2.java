// Stand-in for the mobile ads SDK: the native ad loader.
package b5;

public class d_2 {
    public final h6.vr handle;

    public d_2(android.content.Context c, h6.vr handle) { this.handle = handle; }

    public void a(e_2 request) { handle.loader.load(); }
}
