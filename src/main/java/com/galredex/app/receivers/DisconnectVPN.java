package com.galredex.app.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** "android.mybroadcast" stops the VPN. */
public class DisconnectVPN extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        de.blinkt.openvpn.core.VpnConnection.stop();
    }
}
