package com.galredex.app.sslsocks.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import java.io.Closeable;
import java.io.InputStream;
import java.net.*;
import java.security.cert.X509Certificate;
import java.util.Collections;
import java.util.List;
import java.util.Vector;

import javax.net.ssl.*;

import de.blinkt.openvpn.core.OpenVPNService;

/** Carries each connection to 127.0.0.1:accept_port over TLS to connect_address:connect_port. */
public class StunnelIntentService extends Service {
    /** The listener and all sockets, closed together when the tunnel stops. */
    public final List<Closeable> open = new Vector<>();

    /** Stops a tunnel left running while the VPN is idle (stopping one that is not running does nothing). */
    public static void refresh(Context context) {
        if (OpenVPNService.state.isEmpty() || OpenVPNService.state.equals("DISCONNECTED")) {
            context.stopService(new Intent(context, StunnelIntentService.class));
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        onDestroy();
        try {
            String host = intent.getStringExtra("connect_address");
            int port = Integer.parseInt(intent.getStringExtra("connect_port"));
            SSLParameters params = new SSLParameters();
            params.setServerNames(Collections.singletonList(new SNIHostName(intent.getStringExtra("sni"))));
            // Like a stunnel client by default, the server's certificate is not checked.
            SSLContext tls = SSLContext.getInstance("TLS");
            tls.init(null, new TrustManager[]{new X509TrustManager() {
                public void checkClientTrusted(X509Certificate[] chain, String type) {}
                public void checkServerTrusted(X509Certificate[] chain, String type) {}
                public X509Certificate[] getAcceptedIssuers() { return new X509Certificate[0]; }
            }}, null);
            // Bound now, before the VPN starts, so that its first connection finds it.
            ServerSocket server = new ServerSocket(Integer.parseInt(intent.getStringExtra("accept_port")),
                    50, InetAddress.getByName("127.0.0.1"));
            open.add(server);
            new Thread(() -> {
                try {
                    while (true) {
                        Socket local = server.accept();
                        open.add(local);
                        new Thread(() -> {
                            try {
                                SSLSocket remote = (SSLSocket) tls.getSocketFactory().createSocket(host, port);
                                open.add(remote);
                                remote.setSSLParameters(params);
                                new Thread(() -> copy(remote, local)).start();
                                copy(local, remote);
                            } catch (Exception e) {
                                close(local);
                            }
                        }).start();
                    }
                } catch (Exception e) {
                    // The listener was closed.
                }
            }).start();
        } catch (Exception e) {
            stopSelf();
        }
        return START_NOT_STICKY;
    }

    /** Copies until either side ends, then closes both. */
    static void copy(Socket from, Socket to) {
        try {
            InputStream in = from.getInputStream();
            byte[] buf = new byte[16384];
            for (int n; (n = in.read(buf)) > 0; ) to.getOutputStream().write(buf, 0, n);
        } catch (Exception e) {
        }
        close(from);
        close(to);
    }

    static void close(Closeable c) {
        try {
            c.close();
        } catch (Exception e) {
        }
    }

    @Override
    public void onDestroy() {
        for (Object c : open.toArray()) close((Closeable) c);
        open.clear();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
