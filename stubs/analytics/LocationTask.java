// Stand-in for the analytics SDK: starts the location source when reporting is on.
package analytics;

public class LocationTask implements Runnable {
    final LocationReporter reporter;

    public LocationTask(LocationReporter reporter) { this.reporter = reporter; }

    public void run() { reporter.active = reporter.reportingEnabled; }
}
