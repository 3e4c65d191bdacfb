// Stand-in for the analytics SDK: starts the location source if reporting is on.
package analytics;

public class LocationTask implements Runnable {
    final LocationReporter r;

    public LocationTask(LocationReporter r) { this.r = r; }

    public void run() { r.active = r.reportingEnabled; }
}
