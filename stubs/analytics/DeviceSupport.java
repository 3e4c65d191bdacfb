// Stand-in for the analytics SDK: says whether the device can run the SDK.
package analytics;

import android.os.Build;

public class DeviceSupport {
    public static boolean isSupported() { return Build.VERSION.SDK_INT >= 16; }
}
