/*
 * Runs real tunnels on this machine, one test each, to check that the stunnel and ssd protocols
 * carry the VPN to a local remote. A TLS server with a PKCS#12 key plays the stunnel far end, and
 * an embedded SSH server that allows forwarding plays the ssd far end. Each far end answers with
 * bytes of a known length, so the connected screen's byte count shows which path was used. start
 * launches the app with the VPN already permitted and picks a served server row. connect sets the
 * protocol and taps connect. run plays the system by starting each requested service.
 * connectedThenStop and stops check which services the app stops afterwards, and when.
 */
package com.galredex.app;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.Intent;
import android.os.SystemClock;
import com.galredex.app.models.response.ServerResponse.Data.Items;
import com.galredex.app.services.SSHManagerService;
import com.galredex.app.sslsocks.service.StunnelIntentService;
import com.jcraft.jsch.*;
import java.io.*;
import java.net.*;
import java.security.KeyStore;
import java.util.function.Function;
import javax.net.ssl.*;
import org.apache.sshd.server.SshServer;
import org.apache.sshd.server.forward.AcceptAllForwardingFilter;
import org.apache.sshd.server.keyprovider.SimpleGeneratorHostKeyProvider;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.*;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.*;
import common.AppConstants;
import de.blinkt.openvpn.core.OpenVPNService;
import ssh.SshSessionHolder;

// JDK TLS: its server session gives the SNI it got.
@ConscryptMode(ConscryptMode.Mode.OFF)
@RunWith(RobolectricTestRunner.class)
public class ProtocolsTest {
    /**
     * Recorded service starts and stops are read from the application's shadow, because the
     * services are started through it.
     */
    Application app = RuntimeEnvironment.getApplication();
    ActivityController<MainActivity> ctl;
    MainActivity main;

    /**
     * Clears the engine state and the after-connect ad flag, and makes VpnService.prepare return
     * null so no permission prompt is asked for. It returns the server at this index in the list
     * the backend served.
     */
    Items start(int row) throws Exception {
        OpenVPNService.state = "";
        AppConstants.adShownAfterConnect = false;
        ShadowVpnService.setPrepareResult(null);
        main = (ctl = Backend.launch()).get();
        return AppConstants.serverList.get(row);
    }

    /**
     * The protocol is written into the shared config before the tap, because connecting reads it
     * from there.
     */
    void connect(String protocol, Items row) {
        AppConstants.config.protocol = protocol;
        main.selectServer(row, false);
        main.homeFragment.getView().findViewById(R.id.connectTOVpn).performClick();
    }

    /** The phone: runs the next started service. */
    <T extends Service> ServiceController<T> run(Class<T> c) throws Exception {
        var i = new Intent[1];
        // Polls until a service has been started and takes its intent. Robolectric records the
        // start but does not run the service.
        Backend.waitFor(() -> {
            SystemClock.sleep(100);
            return (i[0] = shadowOf(app).getNextStartedService()) != null;
        });
        return Robolectric.buildService(c, i[0]).create().startCommand(0, 1);
    }

    /**
     * Accepts one connection and writes a reply computed from that socket. The read then keeps the
     * socket open until the client sends a byte or closes.
     */
    static void serve(ServerSocket ss, Function<Socket, byte[]> reply) {
        new Thread(() -> {
            try (var s = ss.accept()) {
                s.getOutputStream().write(reply.apply(s));
                s.getInputStream().read();
            } catch (Exception e) {
            }
        }).start();
    }

    /**
     * A refused configuration never reaches the connecting screen and only shows the "Server
     * configuration is invalid" toast.
     */
    void refused(String protocol, Items row) {
        connect(protocol, row);
        assertNotSame(main.connectingFragment, main.currentFragment);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Server configuration is invalid"));
    }

    /**
     * Drains the recorded stop requests and joins their short class names. Because draining
     * empties the queue, calling it also throws away older stops.
     */
    String stops() {
        String all = "";
        for (Intent i; (i = shadowOf(app).getNextStoppedService()) != null; )
            all += i.getComponent().getShortClassName();
        return all;
    }

    void connectedThenStop(String bytes) throws Exception {
        run(OpenVPNService.class);
        var f = main.connectedFragment;
        // The count is read only after byteInText exists, because the connected fragment's view
        // may not have been created yet.
        Backend.waitFor(() -> f.byteInText != null && f.byteInText.getText().toString().equals(bytes));
        assertEquals(bytes, f.byteInText.getText().toString());
        // Throws away the stops recorded so far, so the next checks count only what happens from
        // here on.
        stops();
        ctl.pause().resume(); // connected: stops nothing
        main.stopVpn();
    }

    @Test
    public void stunnelCarriesTheVpnOverTls() throws Exception {
        char[] pw = "changeit".toCharArray();
        var kmf = KeyManagerFactory.getInstance("SunX509");
        kmf.init(KeyStore.getInstance(new File("src/test/resources/localhost.p12"), pw), pw);
        var tls = SSLContext.getInstance("TLS");
        tls.init(kmf.getKeyManagers(), null, null);
        try (var b = new Backend();
             var server = tls.getServerSocketFactory().createServerSocket(0, 5, InetAddress.getLoopbackAddress())) {
            // The reply is the host name the client sent in SNI. "localhost" is 9 bytes, which
            // gives the "9 B" checked below.
            serve(server, s -> ((ExtendedSSLSession) ((SSLSocket) s).getSession()) // "localhost"
                    .getRequestedServerNames().get(0).getEncoded());
            Items row = start(2);
            // An empty SNI is refused both for stunnel and for trojan.
            row.sni = "";
            refused("stunnel", row);
            refused("trojan", row);
            row.sni = "localhost";
            row.connect_port = "" + server.getLocalPort();
            connect("Stunnel", row); // spelled as the connect path accepts
            var tunnel = run(StunnelIntentService.class);
            connectedThenStop("9 B");
            tunnel.destroy();
            // Once the tunnel service is destroyed, nothing accepts connections on port 1195 any
            // more.
            assertThrows(ConnectException.class, () -> new Socket("127.0.0.1", 1195));
            ctl.pause().resume(); // idle: a running tunnel stops
            // Since the drain in connectedThenStop, the tunnel service has been asked to stop
            // twice: once through stopVpn and once by the idle resume.
            assertEquals(".sslsocks.service.StunnelIntentService".repeat(2), stops());
        }
    }

    @Test
    public void ssdCarriesTheVpnOverSsh() throws Exception {
        var pem = new ByteArrayOutputStream();
        // Makes a 256-bit ECDSA key pair and writes its private key as PEM text, which later
        // becomes the row's key file.
        KeyPair.genKeyPair(new JSch(), KeyPair.ECDSA, 256).writePrivateKey(pem);
        try (var b = new Backend(); var sshd = SshServer.setUpDefaultServer();
             var vpn = new ServerSocket(1196, 5, InetAddress.getByName("127.0.0.2"))) {
            sshd.setHost("127.0.0.1");
            sshd.setKeyPairProvider(new SimpleGeneratorHostKeyProvider());
            // Any public key is accepted, but only for the user "vpn".
            sshd.setPublickeyAuthenticator((user, k, s) -> user.equals("vpn"));
            sshd.setForwardingFilter(AcceptAllForwardingFilter.INSTANCE);
            sshd.start();
            // The remote replies "ssh", which is 3 bytes and gives the "3 B" checked below.
            serve(vpn, s -> "ssh".getBytes());
            Items row = start(3);
            row.ssd_port = "" + sshd.getPort();
            refused("ssd", row); // served without key text
            // The row now carries the key text, so the same server is accepted.
            row.ssd_file = pem.toString();
            connect("ssd", row);
            var service = run(SSHManagerService.class);
            // SSHManagerService runs in the foreground, and the test checks its notification's
            // channel and text.
            var n = shadowOf(service.get()).getLastForegroundNotification();
            assertEquals("NOTIFY_CHANNEL_1 Foreground Service Example in Android",
                    n.getChannelId() + " " + shadowOf(n).getContentText());
            connectedThenStop("3 B");
            // Stopping this time stops only SSHManagerService.
            assertEquals(".services.SSHManagerService", stops());
            // The session is kept before destroy, so the test can check afterwards that destroying
            // the service disconnected it.
            var session = SshSessionHolder.getSession();
            service.destroy();
            assertFalse(session.isConnected());
        }
    }
}
