// Stand-in for the analytics SDK.
package analytics;

public class DeviceSupport {
    public static boolean isSupported() { return android.os.Build.VERSION.SDK_INT >= 16; }
}
