// Stand-in for the mobile ads SDK: the one-time setup state.
package ads;

import android.content.Context;

public class AdsInitManager {
    private static final AdsInitManager INSTANCE = new AdsInitManager();
    public final Object lock = new Object();
    public boolean isInitializing, isInitialized;
    public Client client;
    public Object requestConfiguration = new Object(), initializationStatus;

    public static AdsInitManager getInstance() { return INSTANCE; }

    public void ensureClient(Context context) { if (client == null) client = new Client(); }

    public String getVersionString() { return "1.0"; }

    /** Initializing the client ends the setup. */
    public class Client {
        public AdapterCreator adapterCreator;

        public void setAdapterCreator(AdapterCreator c) { adapterCreator = c; }

        public void initialize() { isInitialized = true; isInitializing = false; }

        public void registerWrapper(Object key, wrapper.ObjectWrapper<?> w) throws android.os.RemoteException {}
    }
}
