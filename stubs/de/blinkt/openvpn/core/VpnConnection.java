// Stand-in for the VPN engine's connection: a plain TCP link to the config's remote, no tunnel.
package de.blinkt.openvpn.core;

import android.app.Service;

import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class VpnConnection implements Runnable {
    /** The running connection, null when none. */
    public static VpnConnection current;
    public Service service;
    public String config;
    public volatile Socket socket;
    public volatile boolean stopped;
    /** Bytes read so far. */
    public long in;

    /** Stops the running connection and its service, and reports DISCONNECTED. */
    public static void stop() {
        VpnConnection c = current;
        current = null;
        if (c != null) {
            c.halt();
            c.service.stopSelf();
        }
        VpnStatus.updateState("DISCONNECTED", "0 B", "0 B");
    }

    /** Ends this connection; it reports nothing more. */
    public synchronized void halt() {
        stopped = true;
        try {
            socket.close();
        } catch (Exception e) {
        }
    }

    // Locked with halt() so that no report of this connection follows a stop.
    synchronized void say(String state) {
        if (!stopped) VpnStatus.updateState(state, in + " B", "0 B");
    }

    @Override
    public void run() {
        while (true) {
            say("WAIT");
            boolean up = false;
            try {
                Matcher m = Pattern.compile("(?m)^remote\\s+(\\S+)\\s+(\\d+)").matcher(config);
                m.find();
                Socket s = socket = new Socket();
                if (stopped) return;
                s.connect(new InetSocketAddress(m.group(1), Integer.parseInt(m.group(2))), 10000);
                up = true;
                say("AUTH");
                say("CONNECTED");
                InputStream is = s.getInputStream();
                byte[] buf = new byte[8192];
                // The counts go out after each read and, like the engine's byte count, every second.
                s.setSoTimeout(1000);
                for (int n = 0; n >= 0; say("CONNECTED")) {
                    try {
                        n = is.read(buf);
                        if (n > 0) in += n;
                    } catch (SocketTimeoutException e) {
                        n = 0;
                    }
                }
                s.close();
            } catch (Exception e) {
            }
            // A failed connection ends it; a dropped one gets a new try while auto-reconnect is on.
            if (!up || !OpenVPNService.autoReconnect) break;
            say("RECONNECTING");
        }
        if (stopped) return;
        if (current == this) current = null;
        service.stopSelf();
        say("DISCONNECTED");
    }
}
