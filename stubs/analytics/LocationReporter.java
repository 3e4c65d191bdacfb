// Stand-in for the analytics SDK: the location source; reporting can be off.
package analytics;

public class LocationReporter extends Provider {
    public boolean reportingEnabled = true;

    public void post(Runnable task) { AnalyticsAgent.getInstance().post(task); }
}
