// Stand-in for the analytics SDK: the observer of each provider.
package analytics;

public class ObserverRegistry {
    public static ObserverRegistry instance;
    public final Object locationObserver = new Object(), appStateObserver = new Object(),
            networkObserver = new Object(), deviceObserver = new Object(), sessionObserver = new Object(),
            reportingObserver = new Object(), userObserver = new Object(), configObserver = new Object(),
            lifecycleObserver = new Object(), timezoneObserver = new Object(), localeObserver = new Object(),
            batteryObserver = new Object(), eventObserver = new Object(), crashObserver = new Object(),
            metricsObserver = new Object();
}
