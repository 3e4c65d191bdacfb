package com.galredex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import de.blinkt.openvpn.core.OpenVPNService;
import de.blinkt.openvpn.core.VpnConnection;

import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Connect, disconnect and the engine's states, driven from the buttons with the backend and a remote on this machine. */
@RunWith(RobolectricTestRunner.class)
public class ConnectionTest {
    /**
     * Serves the stub backend files and points AppConstants.baseUrl at itself.
     */
    Backend backend;
    ServerSocket remote;
    /**
     * The accept thread adds sockets while the test thread reads them, so this is a copy-on-write
     * list.
     */
    final List<Socket> links = new CopyOnWriteArrayList<>();
    /**
     * Replaced by the test that destroys and recreates MainActivity, so stop always tears down the
     * latest one.
     */
    ActivityController<MainActivity> controller;
    MainActivity main;

    @Before
    public void start() throws Exception {
        // The engine's state and auto-reconnect flag are static and outlive a test, so they are
        // reset before each launch.
        OpenVPNService.state = "";
        OpenVPNService.autoReconnect = false;
        backend = new Backend();
        // The remote of the served OpenVPN configs: it greets each link with five bytes.
        remote = new ServerSocket();
        // Address reuse lets each test bind port 1194 again right after the previous test closed
        // it.
        remote.setReuseAddress(true);
        remote.bind(new InetSocketAddress("127.0.0.1", 1194));
        // The loop ends when stop closes the server socket: accept then throws, and the catch lets
        // the thread finish.
        new Thread(() -> {
            try {
                while (true) {
                    Socket link = remote.accept();
                    links.add(link);
                    link.getOutputStream().write("hello".getBytes());
                }
            } catch (Exception closed) {
            }
        }).start();
        controller = Backend.launch();
        main = controller.get();
    }

    @After
    public void stop() throws Exception {
        // The engine is stopped before the activity, so no state report arrives at an activity
        // that is being torn down.
        VpnConnection.stop();
        // Only an activity that is still alive is driven through pause, stop and destroy.
        if (!main.isDestroyed()) controller.pause().stop().destroy();
        remote.close();
        // Each accepted link is closed as well. Closing the server socket does not close the
        // sockets it already accepted.
        for (Socket link : links) link.close();
        backend.close();
    }

    void click(View root, int id) {
        root.findViewById(id).performClick();
    }

    /** Taps connect and plays the system's part: starts the VPN service the app asks for. */
    void connect() throws Exception {
        // The tap switches to the connecting screen at once, before any permission or service has
        // been involved.
        click(main.homeFragment.getView(), R.id.connectTOVpn);
        assertSame(main.connectingFragment, main.currentFragment);
        // The system asks for the VPN permission (request 1): the user allows it.
        ShadowActivity.IntentForResult[] asked = new ShadowActivity.IntentForResult[1];
        // Waits for the activity the app started for a result with request code 1, the VPN
        // permission prompt, and skips anything else.
        Backend.waitFor(() -> (asked[0] = shadowOf(main).getNextStartedActivityForResult()) != null && asked[0].requestCode == 1);
        // The result is handed straight to the activity, as if the user had allowed the prompt.
        main.onActivityResult(asked[0].requestCode, Activity.RESULT_OK, null);
        Backend.waitFor(() -> shadowOf(main).peekNextStartedService() != null);
        Intent intent = shadowOf(main).getNextStartedService();
        assertEquals(OpenVPNService.class.getName(), intent.getComponent().getClassName());
        // Robolectric only records started services and does not run them, so the test builds and
        // starts OpenVPNService from the recorded intent.
        Robolectric.buildService(OpenVPNService.class, intent).create().startCommand(0, 1);
        // "5 B" matches the five bytes of "hello" that the remote writes on each link, so this
        // also proves data came through the tunnel.
        Backend.waitFor(() -> main.currentFragment == main.connectedFragment
                && "5 B".equals(main.connectedFragment.byteInText.getText().toString()));
    }

    @Test
    public void connectShowsTheConnectedScreenWithTheBytes() throws Exception {
        connect();
        assertSame(main.connectedFragment, main.currentFragment);
        assertTrue(main.isConnected);
        assertEquals("5 B", main.connectedFragment.byteInText.getText().toString());
        assertEquals("0 B", main.connectedFragment.byteOutText.getText().toString());
        // Reaching CONNECTED stores the start time under "dateStart".
        assertTrue(PreferenceManager.getDefaultSharedPreferences(main).contains("dateStart"));
    }

    @Test
    public void withoutNetworkTheToastAndNoConnecting() {
        // With no active network, the tap shows the toast and frame_layout keeps the home
        // fragment.
        shadowOf(main.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        click(main.homeFragment.getView(), R.id.connectTOVpn);
        assertEquals("you have no internet connection !!", ShadowToast.getTextOfLatestToast());
        assertSame(main.homeFragment, main.getSupportFragmentManager().findFragmentById(R.id.frame_layout));
    }

    @Test
    public void disconnectAsksFirstNoKeepsYesStops() throws Exception {
        connect();
        // Tapping the same button on the connected screen opens a confirmation dialog instead of
        // disconnecting at once.
        click(main.connectedFragment.getView(), R.id.connectTOVpn);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The native ad loaded with the connected screen fills the dialog's slot.
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.native_banner).getVisibility());
        // "no" only closes the dialog, and the connection stays up.
        click(dialog.getWindow().getDecorView(), R.id.no);
        assertFalse(dialog.isShowing());
        assertTrue(main.isConnected);
        click(main.connectedFragment.getView(), R.id.connectTOVpn);
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.yes);
        // Waits both for the home screen and for the engine to report an empty state, so the
        // assertions that follow are not racing the teardown.
        Backend.waitFor(() -> main.currentFragment == main.homeFragment && "".equals(OpenVPNService.state));
        assertFalse(main.isConnected);
        assertSame(main.homeFragment, main.currentFragment);
    }

    @Test
    public void aDroppedLinkReconnectsOnlyWhileAutoConnectIsOn() throws Exception {
        OpenVPNService.autoReconnect = true;
        connect();
        // Closing the first link makes the remote side drop it. With auto-reconnect on, the engine
        // dials again, so a second link appears and the state returns to CONNECTED.
        links.get(0).close();
        Backend.waitFor(() -> links.size() == 2 && "CONNECTED".equals(OpenVPNService.state));
        assertEquals(2, links.size());
        OpenVPNService.autoReconnect = false;
        // With auto-reconnect off, the dropped second link sends the app home, and no third link
        // is opened, so the count stays at 2.
        links.get(1).close();
        Backend.waitFor(() -> main.currentFragment == main.homeFragment);
        assertSame(main.homeFragment, main.currentFragment);
        assertEquals(2, links.size());
    }

    @Test
    public void theDisconnectBroadcastStopsTheVpn() throws Exception {
        connect();
        // A broadcast with this action has the same effect as the user confirming a disconnect.
        main.sendBroadcast(new Intent("android.mybroadcast"));
        Backend.waitFor(() -> main.currentFragment == main.homeFragment);
        assertSame(main.homeFragment, main.currentFragment);
        assertFalse(main.isConnected);
    }

    @Test
    public void serverSheetOpensHalfwayAndARowReconnectsToItsServer() throws Exception {
        click(main.homeFragment.getView(), R.id.showServerList);
        // The sheet animates, so the test waits until it has left STATE_SETTLING before reading
        // its state.
        Backend.waitFor(() -> main.bottomSheetBehavior.getState() != BottomSheetBehavior.STATE_SETTLING);
        assertEquals(View.VISIBLE, main.bottomSheetTrigger.getVisibility());
        assertEquals(BottomSheetBehavior.STATE_HALF_EXPANDED, main.bottomSheetBehavior.getState());
        // A list that has never been laid out has no child rows, so it is measured and laid out
        // before getChildAt(1) picks the second row.
        main.serverListView.measure(0, 0);
        main.serverListView.layout(0, 0, 480, 800);
        main.serverListView.getChildAt(1).performClick();
        Backend.waitFor(() -> main.bottomSheetBehavior.getState() != BottomSheetBehavior.STATE_SETTLING);
        assertEquals("Amsterdam", main.selectedServer.getName());
        assertEquals(BottomSheetBehavior.STATE_COLLAPSED, main.bottomSheetBehavior.getState());
        // Picking a row while on the home screen starts a connection to that server, which is why
        // the connecting screen shows.
        assertSame(main.connectingFragment, main.currentFragment);
        // Saved on stop and restored when no fastest server is known.
        controller.pause().stop().destroy();
        // With no fastest server, the recreated activity falls back to the server it saved when it
        // stopped.
        common.AppConstants.fastestServer = null;
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        assertEquals("Amsterdam", main.selectedServer.getName());
    }

    @Test
    public void backOnHomeWarnsThenClosesWithinThreeSeconds() {
        main.onBackPressed();
        assertEquals("Press back again to exit", ShadowToast.getTextOfLatestToast());
        // Three seconds of main-looper time end the double-press window and clear backPressedOnce.
        ShadowLooper.idleMainLooper(3, java.util.concurrent.TimeUnit.SECONDS);
        assertFalse(main.backPressedOnce);
        // Two presses within the window: the first sets the flag again and the second finishes the
        // activity.
        main.onBackPressed();
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void backWhileConnectingAsksToDisconnect() {
        // Idling the looper commits the fragment change so its view, and with it statusText,
        // exists.
        main.changeFragment(main.connectingFragment);
        ShadowLooper.idleMainLooper();
        // WAIT counts as connecting, so back asks for confirmation instead of leaving.
        OpenVPNService.state = "WAIT";
        main.onBackPressed();
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.yes) != null);
    }

    @Test
    public void stateTextsAndTheDisconnectRules() {
        main.changeFragment(main.connectingFragment);
        ShadowLooper.idleMainLooper();
        TextView status = main.connectingFragment.statusText;
        main.setStatus("WAIT");
        assertEquals("waiting for server connection!!", status.getText().toString());
        main.setStatus("AUTH");
        assertEquals("server authenticating!!", status.getText().toString());
        main.setStatus("NONETWORK");
        assertEquals("No network connection", status.getText().toString());
        // While switching servers the old link's DISCONNECTED keeps the connecting screen.
        main.isConnectToNewServer = true;
        // With isConnectToNewServer set, DISCONNECTED from the old link keeps the connecting
        // screen. The engine state still reads empty afterwards.
        main.setStatus("DISCONNECTED");
        assertSame(main.connectingFragment, main.currentFragment);
        assertEquals("", OpenVPNService.state);
        // A CONNECTED that comes after the user asked to disconnect goes home instead.
        main.disconnectRequested = true;
        main.setStatus("CONNECTED");
        assertFalse(main.isConnected);
        assertSame(main.homeFragment, main.currentFragment);
    }

    @Test
    public void dateStartIsKeptFromTheFirstConnectedAndClearedOnConnect() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(main);
        // The first CONNECTED stores the time. A second one five seconds later leaves it
        // unchanged, so the value records when the session began.
        main.setStatus("CONNECTED");
        long first = prefs.getLong("dateStart", -1);
        ShadowLooper.idleMainLooper(5, java.util.concurrent.TimeUnit.SECONDS);
        main.setStatus("CONNECTED");
        assertEquals(first, prefs.getLong("dateStart", -1));
        // Back on the home screen, a new connect tap removes "dateStart" before the next session.
        main.stopVpn(true);
        ShadowLooper.idleMainLooper();
        click(main.homeFragment.getView(), R.id.connectTOVpn);
        assertFalse(prefs.contains("dateStart"));
    }

    @Test
    public void rateDialogOnEveryThirdArrivalLaterClosesIt() {
        // The first two arrivals at the connected screen show no dialog. The third opens the rate
        // dialog.
        main.changeFragment(main.connectedFragment);
        main.changeFragment(main.connectedFragment);
        assertNull(ShadowDialog.getLatestDialog());
        main.changeFragment(main.connectedFragment);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // "Later" closes the dialog and sets RATE_COUNTER back to 0, so counting starts again.
        click(dialog.getWindow().getDecorView(), R.id.txtRateLater);
        assertFalse(dialog.isShowing());
        assertEquals(0, PreferenceManager.getDefaultSharedPreferences(main).getInt("RATE_COUNTER", -1));
    }
}
