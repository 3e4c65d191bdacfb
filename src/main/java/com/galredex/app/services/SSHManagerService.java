/*
 * A foreground service whose start launches a thread that rebuilds the last saved server from its
 * preferences JSON. It then opens an SSH session to the intent's host and port, forwards a local
 * port and publishes the session through SshSessionHolder. onDestroy disconnects the session and
 * clears the holder.
 */
package com.galredex.app.services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import com.galredex.app.models.response.ServerResponse;
import com.google.gson.Gson;
import com.jcraft.jsch.JSch;
import com.jcraft.jsch.Session;

import common.PrefsHelper;
import ssh.SshSessionHolder;

/** Holds an SSH session to the saved server, forwarding a local port for the VPN, while it runs. */
public class SSHManagerService extends Service {
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // startForeground runs first, before the slow connect, so the service is promoted without
        // waiting on the network.
        startForeground(1, new NotificationCompat.Builder(this, "NOTIFY_CHANNEL_1")
                .setContentText(intent.getStringExtra("inputExtra"))
                .setSmallIcon(android.R.drawable.ic_lock_lock).build());
        new Thread(() -> {
            try {
                // A missing preference gives "", which Gson reads as null. The following call then
                // throws, and the catch below ends the attempt with no session.
                ServerResponse.Data.Items server = new Gson().fromJson(
                        (String) PrefsHelper.get(this, "lastserver", ""), ServerResponse.Data.Items.class);
                JSch jsch = new JSch();
                jsch.addIdentity(server.getSsd_user(), server.getSsd_file().getBytes(), null, null);
                // A missing or non-numeric port extra makes parseInt throw, which also ends in the
                // catch.
                Session session = jsch.getSession(server.getSsd_user(), intent.getStringExtra("host"),
                        Integer.parseInt(intent.getStringExtra("port")));
                session.setConfig("StrictHostKeyChecking", "no");
                session.connect();
                int port = Integer.parseInt(intent.getStringExtra("remotePort"));
                // The same number is used on both ends: remotePort "1194" listens locally on 1194
                // and forwards to remoteIP:1194.
                session.setPortForwardingL(port, intent.getStringExtra("remoteIP"), port);
                SshSessionHolder.setSession(session);
            } catch (Exception e) {
                // No session: the app keeps waiting for one.
            }
        }).start();
        // START_NOT_STICKY means the system does not restart the service after killing it.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        Session session = SshSessionHolder.getSession();
        if (session != null) session.disconnect();
        // The holder is cleared even when no session existed, so later reads see null.
        SshSessionHolder.setSession(null);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
