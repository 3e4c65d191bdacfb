// Stand-in for the VPN engine's service: no tunnel; it runs a VpnConnection link to the config's remote.
package de.blinkt.openvpn.core;

import android.content.Intent;
import android.net.VpnService;

public class OpenVPNService extends VpnService {
    /** The current state, "" when idle. */
    public static volatile String state = "";
    /** Reconnect when the link drops. */
    public static boolean autoReconnect = true;

    /** Replaces any running connection with one for the config in extra "config". */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (VpnStatus.context == null) VpnStatus.context = getApplicationContext();
        if (VpnConnection.current != null) VpnConnection.current.halt();
        VpnConnection c = new VpnConnection();
        c.service = this;
        c.config = intent.getStringExtra("config");
        VpnConnection.current = c;
        new Thread(c).start();
        return START_NOT_STICKY;
    }
}
