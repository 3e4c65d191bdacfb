// Stand-in for the VPN engine's service: no tunnel; it runs a v9.j_2 link to the config's remote.
package de.blinkt.openvpn.core;

import android.content.Intent;
import android.net.VpnService;

import v9.j_2;

public class OpenVPNService extends VpnService {
    /** The current state, "" when idle. */
    public static volatile String J = "";
    /** Reconnect when the link drops. */
    public static boolean Z = true;

    /** Replaces any running connection with one for the config in extra "config". */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (g_2.a == null) g_2.a = getApplicationContext();
        if (j_2.h instanceof j_2) ((j_2) j_2.h).halt();
        j_2 c = new j_2();
        c.service = this;
        c.config = intent.getStringExtra("config");
        j_2.h = c;
        new Thread(c).start();
        return START_NOT_STICKY;
    }
}
