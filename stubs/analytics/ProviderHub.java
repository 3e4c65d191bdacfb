// Stand-in for the analytics SDK: the providers.
package analytics;

public class ProviderHub {
    private static final ProviderHub INSTANCE = new ProviderHub();
    public final LocationReporter locationProvider = new LocationReporter();
    public final Provider appStateProvider = new Provider(), networkProvider = new Provider(),
            deviceProvider = new Provider(), sessionProvider = new Provider(), reportingProvider = new Provider(),
            userProvider = new Provider(), configProvider = new Provider(), lifecycleProvider = new Provider(),
            timezoneProvider = new Provider(), localeProvider = new Provider(), batteryProvider = new Provider(),
            eventProvider = new Provider(), crashProvider = new Provider(), metricsProvider = new Provider();

    public static ProviderHub getInstance() { return INSTANCE; }
}
