// Stand-in for the mobile ads SDK: the native loader of one unit id.
package h6;

import android.os.RemoteException;

public class pp extends wr {
    public final String unitId;
    public z40 listener;

    public pp(String unitId) { this.unitId = unitId; }

    public void H2(z40 l) throws RemoteException { listener = l; }

    public vr d0() throws RemoteException { return new vr(this); }

    /** No network: a non-empty unit id gives a plain ad, on the main thread. */
    @Override
    public void load() {
        if (unitId != null && !unitId.isEmpty() && listener != null) new android.os.Handler(android.os.Looper.getMainLooper())
                .post(() -> listener.listener.onNativeAdLoaded(new o5.b_2("Ad " + unitId)));
    }
}
