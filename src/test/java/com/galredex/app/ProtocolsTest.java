package com.galredex.app;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.Intent;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.galredex.app.models.response.ServerResponse.Data.Items;
import com.galredex.app.services.SSHManagerService;
import com.galredex.app.sslsocks.service.StunnelIntentService;
import com.jcraft.jsch.*;

import java.io.*;
import java.net.*;
import java.security.KeyStore;
import java.time.Duration;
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
import org.robolectric.util.ReflectionHelpers;

import common.AppConstants;
import de.blinkt.openvpn.core.OpenVPNService;
import ssh.SshSessionHolder;

// The JDK's TLS: its server session tells the SNI it got.
@ConscryptMode(ConscryptMode.Mode.OFF)
@RunWith(RobolectricTestRunner.class)
public class ProtocolsTest {
    final Application app = RuntimeEnvironment.getApplication();
    ActivityController<MainActivity> ctl;
    MainActivity main;

    Items start(int row) throws Exception {
        OpenVPNService.J = "";
        AppConstants.adShownAfterConnect = false;
        ShadowVpnService.setPrepareResult(null);
        // A new hub: screens of earlier tests listen on the old one.
        ReflectionHelpers.setStaticField(LocalBroadcastManager.class, "mInstance", null);
        main = (ctl = Backend.launch()).get();
        return AppConstants.serverList.get(row);
    }

    void connect(String protocol, Items row) {
        AppConstants.config.protocol = protocol;
        main.selectServer(row, false);
        main.homeFragment.getView().findViewById(R.id.connectTOVpn).performClick();
    }

    /** The phone's part: runs the next started service, of class c. */
    <T extends Service> ServiceController<T> run(Class<T> c) throws Exception {
        Intent[] i = {null};
        Backend.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return (i[0] = shadowOf(app).getNextStartedService()) != null;
        });
        assertEquals(c.getName(), i[0].getComponent().getClassName());
        return Robolectric.buildService(c, i[0]).create().startCommand(0, 1);
    }

    /** Answers one connection, then holds it until the other side closes. */
    static void serve(ServerSocket server, Function<Socket, byte[]> reply) {
        new Thread(() -> {
            try (Socket s = server.accept()) {
                s.getOutputStream().write(reply.apply(s));
                s.getInputStream().read();
            } catch (Exception e) {
            }
        }).start();
    }

    /** A missing field: the toast, no connecting. */
    void refused(String protocol, Items row) {
        connect(protocol, row);
        assertNotSame(protocol, main.connectingFragment, main.currentFragment);
        assertEquals("Server configuration is invalid, Please try again with another server",
                ShadowToast.getTextOfLatestToast());
    }

    String stopped() {
        return shadowOf(app).getNextStoppedService().getComponent().getClassName();
    }

    /** The server's bytes on the connected screen; resuming stops nothing; disconnect stops c. */
    void connectedThenStop(String bytes, Class<?> c) throws Exception {
        run(OpenVPNService.class);
        Backend.waitFor(() -> main.currentFragment == main.connectedFragment
                && main.connectedFragment.byteInText.getText().toString().equals(bytes));
        assertEquals(bytes, main.connectedFragment.byteInText.getText().toString());
        while (shadowOf(app).getNextStoppedService() != null) ;
        ctl.pause().resume();
        main.stopVpn();
        assertEquals(c.getName(), stopped());
        assertNull(shadowOf(app).getNextStoppedService());
    }

    @Test
    public void stunnelCarriesTheVpnOverTlsWithTheSni() throws Exception {
        char[] pw = "changeit".toCharArray();
        var kmf = KeyManagerFactory.getInstance("SunX509");
        kmf.init(KeyStore.getInstance(new File("src/test/resources/localhost.p12"), pw), pw);
        var tls = SSLContext.getInstance("TLS");
        tls.init(kmf.getKeyManagers(), null, null);
        try (var b = new Backend();
             var server = tls.getServerSocketFactory().createServerSocket(0, 5, InetAddress.getLoopbackAddress())) {
            // Sends back the SNI: "localhost", 9 bytes.
            serve(server, s -> ((ExtendedSSLSession) ((SSLSocket) s).getSession())
                    .getRequestedServerNames().get(0).getEncoded());
            Items row = start(2);
            row.sni = "";
            refused("stunnel", row);
            row.sni = "localhost";
            row.connect_port = "" + server.getLocalPort();
            connect("stunnel", row);
            var tunnel = run(StunnelIntentService.class);
            connectedThenStop("9 B", StunnelIntentService.class);
            tunnel.destroy();
            assertThrows(ConnectException.class, () -> new Socket("127.0.0.1", 1195));
            ctl.pause().resume(); // idle now: a tunnel still running is stopped
            assertEquals(StunnelIntentService.class.getName(), stopped());
        }
    }

    @Test
    public void ssdStartsTheVpnThroughTheSshForward() throws Exception {
        var pem = new ByteArrayOutputStream();
        KeyPair.genKeyPair(new JSch(), KeyPair.ECDSA, 256).writePrivateKey(pem);
        SshServer sshd = SshServer.setUpDefaultServer();
        sshd.setHost("127.0.0.1");
        sshd.setKeyPairProvider(new SimpleGeneratorHostKeyProvider());
        sshd.setPublickeyAuthenticator((user, k, s) -> user.equals("vpn"));
        sshd.setForwardingFilter(AcceptAllForwardingFilter.INSTANCE);
        sshd.start();
        try (var b = new Backend(); var ssh = sshd;
             var vpn = new ServerSocket(1196, 5, InetAddress.getByName("127.0.0.2"))) {
            serve(vpn, s -> "ssh".getBytes());
            Items row = start(3);
            row.ssd_port = "" + sshd.getPort();
            refused("ssd", row); // served without the key text
            row.ssd_file = pem.toString();
            connect("ssd", row);
            var service = run(SSHManagerService.class);
            var n = shadowOf(service.get()).getLastForegroundNotification();
            assertEquals("NOTIFY_CHANNEL_1 Foreground Service Example in Android",
                    n.getChannelId() + " " + shadowOf(n).getContentText());
            connectedThenStop("3 B", SSHManagerService.class);
            var session = SshSessionHolder.getSession();
            service.destroy();
            assertFalse(session.isConnected());
        }
    }
}
