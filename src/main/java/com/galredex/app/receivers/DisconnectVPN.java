/*
 * Stops the VPN through VpnConnection.stop on every broadcast it receives, whatever the intent
 * carries.
 */
package com.galredex.app.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import de.blinkt.openvpn.core.VpnConnection;

/** "android.mybroadcast" stops the VPN. */
public class DisconnectVPN extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        VpnConnection.stop();
    }
}
