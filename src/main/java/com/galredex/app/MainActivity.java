/*
 * Main VPN screen: the user picks a server from a bottom-sheet list and connects or disconnects,
 * while one frame swaps among home, connecting and connected fragments. Connection states arrive
 * as strings, read from OpenVPNService.state on create and resume or delivered by a local
 * "connectionState" broadcast while resumed, and setStatus turns them into isConnected, status
 * text and fragment changes. connectTOVpn checks the selected server's fields for the configured
 * protocol; for "ssd" it starts an SSH foreground service and polls until the session connects
 * before calling startVpn, while other protocols call startVpn directly. stopVpn stops the
 * protocol's helper service and the VPN and clears the per-connection ad flags, and the chosen
 * server is kept as JSON under "lastserver".
 */
package com.galredex.app;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.RemoteException;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galredex.app.activities.NotificationActivity;
import com.galredex.app.activities.ProfileActivity;
import com.galredex.app.models.response.ServerResponse;
import com.galredex.app.receivers.DisconnectVPN;
import com.galredex.app.services.SSHManagerService;
import com.galredex.app.sslsocks.service.StunnelIntentService;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import de.blinkt.openvpn.core.LogFileWriter;
import de.blinkt.openvpn.core.OpenVPNService;
import de.blinkt.openvpn.core.VpnConnection;
import de.blinkt.openvpn.core.VpnStatus;

import ads.AdClient;
import ads.AdLoader;
import ads.AdRequest;
import ads.AdapterCreator;
import ads.ClientSingletons;
import ads.InterstitialAd;
import ads.NativeAd;
import ads.NativeListenerWrapper;
import ads.NativeLoader;
import ads.NativeLoaderBuilder;
import ads.NativeLoaderFactory;
import ads.NativeLoaderHandle;

import adsutil.AdsLog;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.net.URL;
import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;

import com.google.gson.Gson;

import adapters.ServerListAdapter;
import callbacks.AdmobCallbacks;
import callbacks.BackPressResetRunnable;
import callbacks.ConnectRunnable;
import callbacks.DisconnectConfirmListener;
import callbacks.ServerSheetCallback;
import callbacks.StartVpnTask;
import callbacks.StartupTask;
import callbacks.StatusCheckRunnable;
import fragments.ConnectedFragment;
import fragments.ConnectingFragment;
import fragments.HomeFragment;
import listeners.ResultListener;
import setup.StartupHelper;
import ssh.SshSessionHolder;
import utils.AdsManager;
import common.AppConstants;
import utils.InterstitialLoadCallback;
import utils.NativeAdLoadedListener;
import common.PrefsHelper;

public class MainActivity extends AppCompatActivity {

    public MainActivity activity = this;
    public ImageView bottomSheetTrigger, notificationIcon, menuIcon;
    public RecyclerView serverListView;
    public BottomSheetBehavior<NestedScrollView> bottomSheetBehavior;
    public ServerListAdapter serverListAdapter;
    /**
     * Null until changeFragment first runs, since onCreate shows the home fragment through its own
     * transaction; onResume compares it with connectedFragment to skip a repeat replace.
     */
    public Fragment currentFragment = null;
    public FragmentTransaction fragmentTransaction;
    public FrameLayout fragmentContainer;
    public ConnectedFragment connectedFragment;
    public ConnectingFragment connectingFragment;
    public HomeFragment homeFragment;
    public ServerResponse.Data.Items selectedServer;
    /**
     * Static, so it is shared by every MainActivity instance; it turns false only when the
     * config's ads_force is "0" and is recomputed each time the home fragment is shown.
     */
    public static boolean showAds = true;
    /**
     * isConnected follows the last CONNECTED or DISCONNECTED state handled; isConnectToNewServer,
     * set by selectServer before reconnecting, stops a DISCONNECTED state from sending the user
     * home; fullScreenAdShown limits the after-connect interstitial to one per connection.
     */
    public boolean isConnected = false, isConnectToNewServer = false, fullScreenAdShown = false;
    /**
     * Set by the first back press on the home screen; a second press while it is still true
     * finishes the activity.
     */
    public boolean backPressedOnce = false;
    public ProgressDialog progressDialog;
    /**
     * At most one live poller: connectTOVpn cancels the previous timer before creating a new one,
     * and stopVpn and onDestroy cancel it too.
     */
    public Timer serverTimer;
    /**
     * Registered in onCreate for the "android.mybroadcast" action and unregistered in onDestroy,
     * so it lives for the whole activity, not just while resumed.
     */
    private final DisconnectVPN disconnectReceiver = new DisconnectVPN();
    /**
     * Cleared each time the connected fragment is shown, right before a new native ad load starts.
     */
    public boolean nativeAdLoaded = false;
    /**
     * Receives the OK results of request codes 100 and 101 and is released in onDestroy; every use
     * checks for null.
     */
    public ResultListener vpnListener = null;
    public int retryCount = 0;

    public MainActivity() {
        // Only the side effects of these are needed
        Object vpnState = VpnConnection.current;
        new OpenVPNService();
        new AdRequest.Builder().build();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Static field; each onCreate overwrites it with the newest activity.
        VpnStatus.context = this;

        serverListView = findViewById(R.id.rvServerList);
        LinearLayout checkboxSelected = findViewById(R.id.checkboxSelected);
        ImageView imgUncheck = findViewById(R.id.imgUncheck);



        menuIcon = findViewById(R.id.imgMenu);
        notificationIcon = findViewById(R.id.imgNotification);
        LinearLayout toolbar = findViewById(R.id.toolbar);
        fragmentContainer = findViewById(R.id.frame_layout);
        NestedScrollView bs_server_list = findViewById(R.id.bottom_sheet);
        // Not cancelable, so the user cannot close it; stopVpn and the
        // CONNECTED-with-disconnectRequested case dismiss it.
        progressDialog=new ProgressDialog(activity);
        progressDialog.setTitle("");
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);
        bottomSheetTrigger = findViewById(R.id.imgForClickBottomSheet);
        Handler handler=new Handler();

        // The handler is bound to the main looper here, and the runnable receives the same
        // handler; it first runs 1000 ms after onCreate.
        handler.postDelayed(new StatusCheckRunnable(this,handler),1000);



        // initialize is called before start; both take this activity.
        StartupHelper.initialize(this);
        StartupHelper.start(this);
        // Notification channels exist only from API 26; creating the same "NOTIFY_CHANNEL_1" ID on
        // every onCreate does not add a second channel, since the platform keeps one per ID.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            CharSequence name = getString(R.string.notification_channel);
            String description = getString(R.string.notification_desc);
            NotificationChannel channel = new NotificationChannel("NOTIFY_CHANNEL_1", name, NotificationManager.IMPORTANCE_DEFAULT);
            channel.setDescription(description);
            NotificationManager notificationManager = getSystemService(NotificationManager.class);
            if (notificationManager != null) {
                notificationManager.createNotificationChannel(channel);

            }
        }
        IntentFilter filter = new IntentFilter("android.mybroadcast");
        // From API 33 a runtime receiver must state its export mode; RECEIVER_NOT_EXPORTED keeps
        // broadcasts from other apps out, while older versions take no flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(disconnectReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(disconnectReceiver, filter);
        }

        // Created once and compared by identity in changeFragment, onResume and onBackPressed, so
        // these instances must not be replaced.
        homeFragment = new HomeFragment();
        connectingFragment = new ConnectingFragment();
        connectedFragment = new ConnectedFragment();

        // Defaults to true when the key is missing, so only the first launch reads true; the flag
        // is written false at once.
        boolean isFirstUse = (Boolean) PrefsHelper.get(activity, "isFirstUse", true);
        if (isFirstUse) {
            // Update the flag to indicate that the app has been used
            PrefsHelper.put(activity, "isFirstUse", false);
        }

        serverListView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        serverListView.setNestedScrollingEnabled(false);
        serverListAdapter = new ServerListAdapter(AppConstants.serverList, activity);
        serverListView.setAdapter(serverListAdapter);


        // Must run before anything touches bottomSheetBehavior; it throws
        // IllegalArgumentException, ending onCreate, if the bottom_sheet view is not a
        // CoordinatorLayout child with a BottomSheetBehavior.
        setupBottomSheet(bs_server_list);


        // The home fragment is shown first. currentFragment stays null until changeFragment runs.
        FragmentManager fragmentManager = getSupportFragmentManager();
        fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.frame_layout, homeFragment);
        fragmentTransaction.commit();


        //initialize vpn

        Log.d("SplashActivity", "Before InitializeVPN");
        // Any exception from parsing the saved server, from setStatus or from the log writer setup
        // is caught and dropped, so the rest of onCreate still runs.
        try {
            // An empty string means no server has been saved yet; otherwise the stored JSON is
            // parsed back into a server item.
            String lastServer = (String) PrefsHelper.get(activity, "lastserver", "");
            if ((!lastServer.equals(""))) {
                selectedServer = new Gson().fromJson(lastServer, ServerResponse.Data.Items.class);
            }
            // Brings the UI in line with a connection that outlived the previous activity; a null
            // state is ignored by setStatus.
            setStatus(OpenVPNService.state);

            Log.d("SplashActivity", "Main Activity isServiceRunning WITH STATUS " + OpenVPNService.state);

            // Start the VPN log file writer
            File cacheDir = activity.getCacheDir();
            // File writes get their own thread so they stay off the main thread. The message
            // carries cacheDir as its object. The writer of an earlier onCreate is quit first.
            if (VpnStatus.logThread != null) {
                VpnStatus.logThread.quitSafely();
            }
            VpnStatus.logThread = new HandlerThread("LogFileWriter", 1);
            VpnStatus.logThread.start();
            VpnStatus.logHandler = new LogFileWriter(VpnStatus.logThread.getLooper());
            Message message = VpnStatus.logHandler.obtainMessage(102, cacheDir);
            VpnStatus.logHandler.sendMessage(message);
        } catch (Exception e) {
        }

        Log.d("SplashActivity", "After InitializeVPN");

        // AsyncTask.execute runs the task on AsyncTask's default serial executor, off the main
        // thread.
        AsyncTask.execute(new StartupTask(this));
        // Replaces any server restored above with AppConstants.fastestServer and saves it; with
        // connectNow false, selectServer returns from its catch block without connecting, and a
        // null fastestServer leaves selectedServer null.
        selectServer(AppConstants.fastestServer, false);
        // A missing "autoconnect" preference counts as true.
        OpenVPNService.autoReconnect = (Boolean) PrefsHelper.get(activity, "autoconnect", true);
        // Only "0" turns ads off here. changeFragment re-reads the value whenever the home screen
        // is shown.
        if (AppConstants.config.getAds_force().equals("0")) {
            showAds = false;
        }

    }

    /**
     * Handler for the main connect control, also called with a null view by selectServer; when
     * connected it only asks for confirmation through the disconnect dialog.
     */
    public void connectTOVpn(View view) {
        if (isConnected) {
            // Disconnect from VPN
            showDisconnectDialog();
        } else {
            // Try to connect to VPN
            Reference<MainActivity> activityReference = new WeakReference<>(activity);
            if (activityReference.get() != null) {
                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activityReference.get());
                SharedPreferences.Editor editor = prefs.edit();
                // Removing "dateStart" lets the next CONNECTED state record a fresh start time;
                // setStatus checks this same default preferences file for the key.
                editor.remove("dateStart");
                editor.apply();
            }
            // Cleared so that a CONNECTED state from this attempt is kept instead of being torn
            // down at once.
            disconnectRequested = false;
            // Stunnel and trojan servers need connect address, connect port, accept port and SNI
            // all non-empty; any empty one stops here with a toast and no fragment change.
            if (AppConstants.config.getProtocol().equalsIgnoreCase("stunnel") || AppConstants.config.getProtocol().equalsIgnoreCase("trojan")) {
                if (selectedServer.getConnect_address().isEmpty() ||
                        selectedServer.getConnect_port().isEmpty() ||
                        selectedServer.getAccept_port().isEmpty() ||
                        selectedServer.getSni().isEmpty()) {
                    Toast.makeText(activity,"Server configuration is invalid, Please try again with another server",Toast.LENGTH_SHORT).show();
                    return;
                }
            }
            // "ssd" servers need address, port and file; the remote address and port sent to the
            // service below are not part of this check.
            if (AppConstants.config.getProtocol().equalsIgnoreCase("ssd")) {
                if (selectedServer.getSsd_address().isEmpty() ||
                        selectedServer.getSsd_port().isEmpty() ||
                        selectedServer.getSsd_file().isEmpty()) {
                    Toast.makeText(activity,"Server configuration is invalid, Please try again with another server",Toast.LENGTH_SHORT).show();

                    return;
                }
            }
            if (AppConstants.config.getProtocol().equalsIgnoreCase("ssd")) {
                // Shown before the service starts, so the connecting screen covers the wait for
                // the SSH session.
                changeFragment(connectingFragment);
                String host = selectedServer.getSsd_address();
                String port = selectedServer.getSsd_port();
                String remoteip = selectedServer.getSsd_remote();
                String remotePort = selectedServer.getSsd_remote_port();

                Intent serviceIntent = new Intent(this, SSHManagerService.class);
                serviceIntent.putExtra("inputExtra", "Foreground Service Example in Android");
                serviceIntent.putExtra("host", host);
                serviceIntent.putExtra("port", port);
                serviceIntent.putExtra("remoteIP", remoteip);
                serviceIntent.putExtra("remotePort", remotePort);
                // From API 26 a service started from here needs startForegroundService, and the
                // service must then call startForeground promptly.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    ContextCompat.startForegroundService(this, serviceIntent);
                } else {
                    startService(serviceIntent);
                }

                // A cancelled Timer cannot be scheduled again, so the old one is cancelled and a
                // fresh one is created below.
                if (serverTimer != null) {
                    serverTimer.cancel();
                }

                // Wait for the SSH session before starting the VPN
                serverTimer = new Timer();
                // Polls every 1000 ms, first after 1000 ms, with no limit. While the session is
                // null it keeps waiting. It stops once the session is connected, any exception
                // is thrown, or stopVpn or onDestroy cancels it. startVpn is sent to the UI
                // thread because this runs on the timer's own thread.
                serverTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        try {
                            if (SshSessionHolder.getSession() == null) {
                                return;
                            }
                            if (SshSessionHolder.getSession().isConnected()) {
                                // Cancelling from inside its own task is allowed; this run
                                // finishes and no later run follows.
                                serverTimer.cancel();
                                runOnUiThread(() -> startVpn());
                            }
                        } catch (Exception e) {
                            serverTimer.cancel();
                        }
                    }
                }, 1000, 1000);
            } else {
                // Other protocols need no session first, so the VPN starts right away.
                startVpn();
            }
        }
    }


    /**
     * commit only schedules the replace on the main thread, so the frame still holds the old
     * fragment right after this returns, while currentFragment already names the new one.
     */
    public final void changeFragment(Fragment fragment) {
        Log.d("Daniel", "changeFragment() called with: fragment = [" + fragment.toString() + "]");
        // Create a new fragment transaction
        FragmentManager fragmentManager = getSupportFragmentManager();
        fragmentTransaction = fragmentManager.beginTransaction();

        // Replace the current fragment with the new one
        fragmentTransaction.replace(R.id.frame_layout, fragment);


        fragmentTransaction.commit();
        // Menu and notification icons are hidden only while the connecting fragment is shown and
        // reappear on any other switch.
        menuIcon.setVisibility(fragment == connectingFragment ? View.GONE : View.VISIBLE);
        notificationIcon.setVisibility(fragment == connectingFragment ? View.GONE : View.VISIBLE);
        currentFragment = fragment;

        // Only the home screen resets showAds: "0" gives false and any other ads_force value gives
        // true.
        if (fragment == homeFragment) {
            if (AppConstants.config.getAds_force().equals("0")) {
                showAds = false;
            } else {
                showAds = true;
            }
        }
        if (fragment == connectedFragment) {

            nativeAdLoaded = false;

            String ads = AppConstants.config.getNative_id();

            AdClient adClient = ClientSingletons.instance.client;
            AdapterCreator adapterCreator = new AdapterCreator();
            NativeLoaderBuilder adLoader = new NativeLoaderFactory(adClient, this, ads, adapterCreator).create(this, false);

            NativeAdLoadedListener adListener = new NativeAdLoadedListener(this);
            // A RemoteException here is only logged; loading still goes on, without this listener.
            try {
                adLoader.setListener(new NativeListenerWrapper(adListener));
            } catch (RemoteException e) {
                AdsLog.warn("Failed to add google native ad listener", e);
            }
            AdLoader nativeLoader;
            // If building fails, an AdLoader wrapping a new NativeLoader is used instead, so
            // loadAd below always has an object to call.
            try {
                nativeLoader = new AdLoader(this, adLoader.build());
            } catch (RemoteException e) {
                AdsLog.error("Failed to build AdLoader.", e);
                nativeLoader = new AdLoader(this, new NativeLoaderHandle(new NativeLoader()));
            }
            nativeLoader.loadAd(AdsManager.adRequest);
            // Counts showings of the connected fragment. Starting from 0, the third showing
            // reaches 3, opens the rate dialog and resets the count to 0, so the dialog returns
            // every third connected screen.
            int AppCount = (int) PrefsHelper.get(activity, "RATE_COUNTER", 0);

            AppCount = AppCount + 1;
            PrefsHelper.put(activity, "RATE_COUNTER", AppCount);

            if (AppCount == 3) {
                View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_rate, null);
                final AlertDialog dialog = new AlertDialog.Builder(this).create();
                dialog.setView(dialogView);
                dialog.show();
                // Any touch on the rating bar opens the app's store page through a VIEW intent and
                // dismisses the dialog; returning false leaves the event unconsumed.
                dialogView.findViewById(R.id.ratingBar).setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        startActivity(new Intent("android.intent.action.VIEW", Uri.parse("http://play.google.com/store/apps/details?id=com.galredex.app")));
                        dialog.dismiss();
                        return false;
                    }
                });
                // The later button only closes the dialog; the counter is still reset below.
                dialogView.findViewById(R.id.txtRateLater).setOnClickListener(new DismissClickListener(dialog));
                PrefsHelper.put(activity, "RATE_COUNTER", 0);
            }
        }
    }


    /**
     * At most one full-screen ad per connection. Both the static flag and the instance flag are
     * set before loading. stopVpn clears both so the next connection can show one again.
     */
    private void showFullScreenAdmobForConnectVpn() {
        // The static flag is checked first, so once an ad is shown no other is tried until stopVpn
        // clears it, even from another activity instance.
        if (AppConstants.adShownAfterConnect) {
            return;
        }
        Log.d("Daniel", "showFullScreenAdmobForConnectVpn() called " + fullScreenAdShown);
        //When To Show Fullscreen Ad After Connect
        if (!fullScreenAdShown) {
            fullScreenAdShown = true;
            AppConstants.adShownAfterConnect = true;
        } else {
            return;
        }

        if (isConnected) {
            Log.d("Daniel", "TRY TO LOAD showFullScreenAdmobForConnectVpn() called ");
            AdmobCallbacks admobCallbacks = new AdmobCallbacks(this);
            // The ad unit comes from the config's full_after_connect value and the shared
            // AdsManager.adRequest; AdmobCallbacks is given this activity.
            InterstitialAd.load(this, AppConstants.config.getFull_after_connect(), AdsManager.adRequest, new InterstitialLoadCallback(admobCallbacks));
        } else {
            // Not connected, so the ad may be shown on the next connection
            fullScreenAdShown = false;
        }
    }


    /**
     * Built fresh on every call. The cached AdsManager.nativeAd fills the template when present,
     * otherwise the template is hidden; "yes" hands the dialog to DisconnectConfirmListener and
     * "no" only dismisses it.
     */
    public final void showDisconnectDialog() {
        //Use Builder class for Alert Dialog
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_disconnect, null);
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.setView(dialogView);

        TemplateView template = dialogView.findViewById(R.id.native_banner);
        NativeAd media =AdsManager.nativeAd;

        if(media!=null){
            template.setNativeAd(media);
        }
        else{
            dialogView.findViewById(R.id.native_banner).setVisibility(View.GONE);
        }

        dialogView.findViewById(R.id.yes).setOnClickListener(new DisconnectConfirmListener(this, dialog));
        dialogView.findViewById(R.id.no).setOnClickListener(new DismissClickListener(dialog));
        dialog.show();
    }

    /**
     * Saves, selects and redraws the list; with connectNow true it also collapses the sheet, stops
     * any current VPN without going home and reconnects to the new server.
     */
    public final void selectServer(ServerResponse.Data.Items server, boolean connectNow) {

        if (server != null) {
            Gson gson = new Gson();

            // Only a non-null server is written to "lastserver", so a null call keeps the
            // previously saved server there.
            PrefsHelper.put(activity, "lastserver", gson.toJson(server));
        }


        selectedServer = server;

        //restore selected server
        Gson gson =new Gson();
        String serverJson=gson.toJson(server);
        // Unlike "lastserver", this key is written even for a null server, in which case Gson
        // produces the text "null".
        PrefsHelper.put(activity,"LAST_CONNECTED_SERVER",serverJson);


        try {
            // When AppConstants.skipHomeUpdate is set, the home fragment's selected-server view is
            // not refreshed.
            if (!AppConstants.skipHomeUpdate) {
                homeFragment.showSelectedServer();
            }

            // Bad coordinate text throws NumberFormatException and a null server throws
            // NullPointerException; both reach the same catch block as every other call.
            LatLng latLng = new LatLng(
                    Double.parseDouble(server.getCountry().getLat()),
                    Double.parseDouble(server.getCountry().getLng())
            );

            // The home fragment cannot take the location, so this always ends in the catch block
            Objects.requireNonNull(homeFragment);
            throw new NullPointerException();
        } catch (Exception e) {
            // Every call ends up here, so this block is the normal continuation: redraw the list,
            // then connect only when asked.
            Log.i("TAG", "onClick: Home Fragment is not up " + e.getMessage());
            serverListAdapter.notifyDataSetChanged();

            //connect vpn
            if (!connectNow) {
                return;
            }
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);


            if (isConnected) {
                // goToHome false keeps the home fragment from being shown between the old
                // connection and the new one.
                stopVpn(false);
            }


            Log.d("Daniel", "newServer() called with: called isConnectToNewServer = [" + isConnectToNewServer + "]");
            // Set before connecting so the DISCONNECTED state of the old connection leaves the
            // screen where it is; connectTOVpn then takes its connect branch because stopVpn
            // cleared isConnected.
            isConnectToNewServer = true;
            connectTOVpn(null);
        }
    }

    /**
     * Works as a toggle: when not connected it checks the network and starts connecting, and when
     * already connected it stops the VPN and returns home.
     */
    public final void startVpn() {
        if (!isConnected) {
            boolean netWorkIsAvalibale = false;
            ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
            // A null NetworkInfo means no active network, so that counts as offline.
            NetworkInfo networkInfo = cm.getActiveNetworkInfo();
            // if connected with internet
            if(networkInfo != null && networkInfo.isConnectedOrConnecting()) {
                netWorkIsAvalibale = true;
            }

            if (netWorkIsAvalibale) {
                changeFragment(connectingFragment);


                // new Handler() binds to the calling thread's looper, so startVpn must run on the
                // main thread; the SSH polling path reaches it through runOnUiThread.
                // ConnectRunnable runs 200 ms after the connecting fragment is committed.
                new Handler().postDelayed(new ConnectRunnable(this), 200);
            }else{
                // With no network nothing else changes, so an "ssd" attempt keeps the connecting
                // screen that connectTOVpn already showed.
                showToast("you have no internet connection !!");
            }
        } else {
            // The toast appears only when stopVpn returns true, that is when none of its steps
            // threw.
            if (stopVpn(true)) {
                showToast("Disconnect Successfully");
            }
        }
    }


    /**
     * Same as stopVpn(true): stops and shows the home fragment.
     */
    public final boolean stopVpn() {
        return stopVpn(true);
    }


    /**
     * Steps run in order inside one try: the poller is cancelled first so it cannot start the VPN
     * afterwards, then the protocol's helper service and the VPN stop, then flags reset. If any
     * step throws, the later ones are skipped and false is returned, so isConnected may still be
     * true.
     */
    public final boolean stopVpn(boolean goToHome) {
        try {
            if (serverTimer != null) {
                serverTimer.cancel();
            }
            if (AppConstants.config.getProtocol().equalsIgnoreCase("trojan") || AppConstants.config.getProtocol().equalsIgnoreCase("stunnel")) {
                stopService(new Intent(this, StunnelIntentService.class));
            } else if (AppConstants.config.getProtocol().equalsIgnoreCase("ssd")) {
                stopService(new Intent(this, SSHManagerService.class));
            }
            VpnConnection.stop();
            setStatusText("connect");
            isConnected = false;
            // Clearing both ad flags lets the next connection show its after-connect interstitial.
            AppConstants.adShownAfterConnect = false;
            fullScreenAdShown = false;
            Log.d("Daniel", "stopVpn() called with: goToHome = [" + goToHome + "] called isConnectToNewServer = [" + isConnectToNewServer + "]");
            if (goToHome) {
                changeFragment(homeFragment);
            }
            progressDialog.dismiss();

            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * While true, a CONNECTED state tears the connection down instead of showing it; connectTOVpn
     * clears it before each attempt.
     */
    public boolean disconnectRequested = false;

    /**
     * Null and any unlisted state string are ignored; onCreate passes OpenVPNService.state here
     * and the status broadcast passes its "state" extra.
     */
    public final void setStatus(String connectionState) {
        if (connectionState != null)
            switch (connectionState) {
                case "CONNECTED":
                    if (disconnectRequested) {
                        changeFragment(homeFragment);
                        stopVpn();
                        progressDialog.dismiss();
                        break;
                    }
                    isConnected = true;
                    setStatusText("connected");
                    showFullScreenAdmobForConnectVpn();


                    // The WeakReference is read at once while this activity is still referenced,
                    // so get() returns the activity here.
                    Reference<MainActivity> activityReference = new WeakReference<>(activity);
                    // "dateStart" is written only if absent: connectTOVpn removes it, so the first
                    // CONNECTED of an attempt stores SystemClock.elapsedRealtime(), milliseconds
                    // since boot, and later CONNECTED states, such as after a RECONNECTING, keep
                    // that first value.
                    boolean foundDateStart = false;
                    if (activityReference.get() != null) {
                        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activityReference.get());
                        foundDateStart = prefs.contains("dateStart");
                    }
                    if (!foundDateStart) {
                        PrefsHelper.put(activity, "dateStart", SystemClock.elapsedRealtime());
                    }
                    break;
                case "DISCONNECTED":

                    setStatusText("connect");
                    isConnected = false;
                    // Resetting the shared state to "" stops onResume from handling the same
                    // DISCONNECTED again on every return to the activity.
                    OpenVPNService.state = "";
                    Log.d("Daniel", "setStatus() called with: connectionState = [" + connectionState + "] And isConnectToNewServer = [" + isConnectToNewServer + "]");
                    if (!isConnectToNewServer) {
                        changeFragment(homeFragment);
                    }
                    break;
                // These cases write to statusText without the null check that setStatusText makes;
                // the onCreate and broadcast callers both wrap setStatus in try blocks.
                case "RECONNECTING":
                    setStatusText("connecting");
                    connectingFragment.statusText.setText("Reconnecting...");
                    break;
                case "WAIT":
                    connectingFragment.statusText.setText("waiting for server connection!!");
                    break;
                case "AUTH":
                    connectingFragment.statusText.setText("server authenticating!!");
                    break;
                case "NONETWORK":
                    connectingFragment.statusText.setText("No network connection");
                    break;
            }
    }




    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1: on OK a StartVpnTask runs on a new plain thread; any other result shows
        // a toast and returns to home.
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                new Thread(new StartVpnTask(this)).start();
            } else {
                showToast("Permission Deny !! ");
                changeFragment(homeFragment);
            }
        }

        // Codes 100 and 101 are forwarded to vpnListener only on RESULT_OK; other results are
        // dropped.
        if (requestCode == 100) {
            if (resultCode == RESULT_OK) {
                if (vpnListener != null) {
                    vpnListener.handleFirstResult();
                }
            }
        } else if (requestCode == 101) {
            if (resultCode == RESULT_OK) {
                if (vpnListener != null) {
                    vpnListener.handleSecondResult();

                }
            }
        }
    }

    public final void showToast(String msg) {
        Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
    }


    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (vpnListener != null)
            vpnListener.release();
        if (serverTimer != null)
            serverTimer.cancel();
        // The receiver was registered in onCreate; unregisterReceiver throws
        // IllegalArgumentException for a receiver that is not registered.
        unregisterReceiver(disconnectReceiver);
    }


    /**
     * Fails fast with IllegalArgumentException unless the bottom_sheet view's layout params carry
     * a BottomSheetBehavior.
     */
    private void setupBottomSheet(NestedScrollView bs_server_list) {
        // Check if the layout parameters are an instance of CoordinatorLayout.LayoutParams
        ViewGroup.LayoutParams layoutParams = findViewById(R.id.bottom_sheet).getLayoutParams();
        if (!(layoutParams instanceof CoordinatorLayout.LayoutParams)) {
            throw new IllegalArgumentException("The view is not a child of CoordinatorLayout");
        }

        // Get the BottomSheetBehavior from the LayoutParams
        CoordinatorLayout.LayoutParams coordinatorLayoutParams = (CoordinatorLayout.LayoutParams) layoutParams;
        CoordinatorLayout.Behavior behavior = coordinatorLayoutParams.getBehavior();
        if (!(behavior instanceof BottomSheetBehavior)) {
            throw new IllegalArgumentException("The view is not associated with BottomSheetBehavior");
        }

        bottomSheetBehavior = (BottomSheetBehavior<NestedScrollView>) behavior;
        // The half-expanded height is 0.8 of the parent's height, the state showServerList opens
        // to; for a 2000 px parent the sheet stands 1600 px tall.
        bottomSheetBehavior.setHalfExpandedRatio(0.8f);

        // Register the sheet callback once
        ServerSheetCallback sheetCallback = new ServerSheetCallback(this);
        // onCreate is the only caller, so one callback is added per activity.
        bottomSheetBehavior.addBottomSheetCallback(sheetCallback);
    }





    /**
     * Runs on every return to the foreground. State broadcasts are received only between here and
     * onPause, so the current state is read from OpenVPNService.state to catch changes made in the
     * meantime.
     */
    @Override
    public final void onResume() {
        isResumed=true;

        LocalBroadcastManager.getInstance(activity).registerReceiver(statusReceiver, new IntentFilter("connectionState"));
        // DISCONNECTED always replaces the frame with the home fragment, even if it is already
        // shown; CONNECTED skips the replace when the connected fragment is current.
        if (OpenVPNService.state.equals("DISCONNECTED")){
            changeFragment(homeFragment);
            isConnected=false;
        }
        if (OpenVPNService.state.equals("CONNECTED")) {
            if(currentFragment != connectedFragment)
                changeFragment(connectedFragment);
            isConnected=true;
        }

        // When no server is selected, the last saved one is loaded from "lastserver".
        if (selectedServer == null) {
            String lastServer = (String) PrefsHelper.get(activity, "lastserver", "");
            if ((!lastServer.equals(""))) {
                selectedServer = new Gson().fromJson(lastServer, ServerResponse.Data.Items.class);
            }
        }
        StunnelIntentService.refresh(this);
        super.onResume();
    }

    @Override
    public final void onPause() {

        // Pairs with the registration in onResume, so no state updates reach this activity while
        // it is paused.
        LocalBroadcastManager.getInstance(activity).unregisterReceiver(statusReceiver);
        super.onPause();
    }

    @Override
    public final void onStop() {

        //Store Last Server
        if (selectedServer != null) {
            // Saves the current server so a later onCreate or onResume can restore it.
            Gson gson = new Gson();
            PrefsHelper.put(activity, "lastserver", gson.toJson(selectedServer));
        }

        // isResumed stays true through onPause and flips only here.
        isResumed=false;

        super.onStop();
    }

    //Update UI Data Sent
    public final void updateConnectionStatus(String byteIn, String byteOut) {
        // Both views must exist, so byte counts that arrive before the connected fragment has its
        // views are dropped; any exception is logged along with both values.
        try {
            if (connectedFragment.byteInText != null && connectedFragment.byteOutText != null) {
                connectedFragment.byteInText.setText(byteIn);
                connectedFragment.byteOutText.setText(byteOut);
            }
        } catch (Exception e) {
            Log.d("Samuel", "updateConnectionStatus Error: " + e);
            Log.d("Samuel", "updateConnectionStatus Error: " + byteIn);
            Log.d("Samuel", "updateConnectionStatus Error: " + byteOut);
        }
    }

    /**
     * Starts true at construction and is false only between onStop and the next onResume.
     */
    public boolean isResumed=true;

    /**
     * Unknown tags are ignored, and a null tag throws in the switch, which the catch logs;
     * "connect" and "connecting" show the same string resource.
     */
    public final void setStatusText(String tag) {
        try {
            if (connectingFragment.statusText != null) {
                switch (tag) {
                    case "connect":
                        connectingFragment.statusText.setText(activity.getString(R.string.connecting));
                        break;
                    case "connecting":
                        connectingFragment.statusText.setText(activity.getString(R.string.connecting));
                        break;
                    case "connected":
                        connectingFragment.statusText.setText("Please Wait...");
                        break;
                    case "tryDifferentServer":
                        connectingFragment.statusText.setText("Try Different\nServer");
                        break;
                    case "loading":
                        connectingFragment.statusText.setText("Loading Server..");
                        break;
                    case "authenticationCheck":
                        connectingFragment.statusText.setText("Authentication \n Checking...");
                        break;
                    case "invalidDevice":
                        connectingFragment.statusText.setText("Invalid Device");
                        break;
                }
            }
        } catch (Exception e) {
            Log.e("Daniel", "status: ", e);
        }

    }

    public BroadcastReceiver statusReceiver = new BroadcastReceiver() {



        @Override
        public void onReceive(Context context, Intent intent) {
            // Two separate try blocks, so a failure in setStatus still lets the byte counts
            // update; a missing "state" extra gives null, which setStatus ignores.
            try {
                String state = intent.getStringExtra("state");
                setStatus(state);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                String byteIn = intent.getStringExtra("byteIn");
                String byteOut = intent.getStringExtra("byteOut");
                // A missing byte extra becomes a single space, which overwrites the counter rather
                // than leaving the old value.
                if (byteIn == null) byteIn = " ";
                if (byteOut == null) byteOut = " ";
                updateConnectionStatus(byteIn, byteOut);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    private void closeSheet() {
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);

    }

    public void imgForClickBottomSheetClick(View view) {
        closeSheet();
    }

    /**
     * Blocking network read; on the main thread Android throws NetworkOnMainThreadException, which
     * the catch turns into an empty result. Every line gets "\n" appended, so a body "a\nb" gives
     * "a\nb\n"; on a failure midway it returns what was read before it.
     */
    public final String getTextFromWeb(String url) {
        String responce = "";
        try (InputStream in = new URL(url).openConnection().getInputStream()) {
            BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
            for (String line; (line = reader.readLine()) != null; ) {
                responce = responce + line + "\n";
            }
        } catch (Exception error) {
            Log.e("Daniel", "getTextFromWeb: ", error);
        }
        return responce;
    }


    public void menuClick(View view) {
        Intent intent = null;
        // Views other than the notification and menu icons leave intent null, so the click does
        // nothing.
        switch (view.getId()) {
            case R.id.imgNotification:
                intent = new Intent(MainActivity.this, NotificationActivity.class);
                break;
            case R.id.imgMenu:
                intent = new Intent(MainActivity.this, ProfileActivity.class);
                break;
        }
        if (intent != null) {
            startActivity(intent);
        }
    }


    public void showServerList(View view) {

        // Opens the sheet to its half-expanded height, 0.8 of the parent as set in
        // setupBottomSheet.
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HALF_EXPANDED);

    }



    @Override
    public final void onBackPressed() {

        // Compares the fragment actually in the frame rather than currentFragment, because
        // currentFragment is still null after onCreate shows home itself.
        if (getSupportFragmentManager().findFragmentById(R.id.frame_layout) == homeFragment) {
            // Double back to exit: the first press shows a toast and posts BackPressResetRunnable
            // for 3000 ms later; a second press while backPressedOnce is still true finishes the
            // activity.
            if (backPressedOnce) {
                finish();
            } else {
                backPressedOnce = true;
                Toast.makeText(activity, "Press back again to exit", Toast.LENGTH_SHORT).show();
                new Handler().postDelayed(new BackPressResetRunnable(this), 3000);
            }
            return;
        }
        // Any state other than DISCONNECTED or CONNECTED, including the "" left after a
        // DISCONNECTED, opens the disconnect dialog instead of going back.
        if(!OpenVPNService.state.equals("DISCONNECTED")&&!OpenVPNService.state.equals("CONNECTED"))
        {
            showDisconnectDialog();

        }else {
            super.onBackPressed();
        }
    }

}
