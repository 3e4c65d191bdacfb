// Stand-in for the mobile ads SDK: the native loader of one unit id.
package ads;

import android.os.RemoteException;

public class NativeLoaderBuilder extends NativeLoader {
    public final String unitId;
    public NativeListenerWrapper listener;

    public NativeLoaderBuilder(String unitId) { this.unitId = unitId; }

    public void setListener(NativeListenerWrapper l) throws RemoteException { listener = l; }

    public NativeLoaderHandle build() throws RemoteException { return new NativeLoaderHandle(this); }

    /** No network: a non-empty unit id gives a plain ad, on the main thread. */
    @Override
    public void load() {
        if (unitId != null && !unitId.isEmpty() && listener != null) new android.os.Handler(android.os.Looper.getMainLooper())
                .post(() -> listener.listener.onNativeAdLoaded(new NativeAd("Ad " + unitId)));
    }
}
