// Stand-in for the mobile ads SDK: passes loaded native ads to a listener.
package ads;

public class NativeListenerWrapper {
    public final NativeAd.Listener listener;

    public NativeListenerWrapper(NativeAd.Listener l) { listener = l; }
}
