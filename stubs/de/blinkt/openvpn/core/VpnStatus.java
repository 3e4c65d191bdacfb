// Stand-in for the VPN engine's status hub: keeps the state, tells the app, logs it.
package de.blinkt.openvpn.core;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public class VpnStatus {
    public static Context context;
    /** The log thread and its handler (a LogFileWriter), set by the app. */
    public static HandlerThread logThread;
    public static Handler logHandler;

    /** Sets the state, broadcasts "connectionState" and logs it. */
    public static void updateState(String state, String byteIn, String byteOut) {
        OpenVPNService.state = state;
        if (context != null) LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("connectionState")
                .putExtra("state", state).putExtra("byteIn", byteIn).putExtra("byteOut", byteOut));
        if (logHandler != null) logHandler.obtainMessage(0, state + " " + byteIn + " " + byteOut).sendToTarget();
    }
}
