// Stand-in for the analytics SDK: the location source; reporting can be switched off.
package analytics;

public class LocationReporter extends Provider {
    public volatile boolean reportingEnabled = true;

    public void post(Runnable task) { AnalyticsAgent.getInstance().post(task); }
}
