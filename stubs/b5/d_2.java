// Stand-in for the mobile ads SDK: the native ad loader.
package b5;

import android.content.Context;

public class d_2 {
    public final Context context;
    public final h6.vr handle;

    public d_2(Context context, h6.vr handle) {
        this.context = context;
        this.handle = handle;
    }

    public void a(e_2 request) { handle.loader.load(context, request); }
}
