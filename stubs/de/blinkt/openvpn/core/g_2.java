// Stand-in for the VPN engine's status hub: keeps the state, tells the app, logs it.
package de.blinkt.openvpn.core;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public class g_2 {
    public static Context a;
    /** The log thread and its handler (a v9.f_2), set by the app. */
    public static HandlerThread j;
    public static Handler r;

    /** Sets the state, broadcasts "connectionState" and logs it. */
    public static void c(String state, String byteIn, String byteOut) {
        OpenVPNService.J = state;
        if (a != null) LocalBroadcastManager.getInstance(a).sendBroadcast(new Intent("connectionState")
                .putExtra("state", state).putExtra("byteIn", byteIn).putExtra("byteOut", byteOut));
        if (r != null) r.obtainMessage(0, state + " " + byteIn + " " + byteOut).sendToTarget();
    }
}
