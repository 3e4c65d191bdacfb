/*
 * Application entry point that sets up process-wide SDKs and the theme in onCreate. Ads setup
 * comes first, guarded by the manager's lock and its state flags. Next the night mode is applied
 * from the stored "dark" preference and an AppOpenManager is created for this application.
 * Analytics setup follows on supported devices. Last, Batch gets its config and its activity
 * lifecycle helper is registered. After onCreate, darkMode matches the stored preference.
 */
package com.galredex.app;

import ads.AdapterCreator;
import ads.AdapterInitializer;
import ads.AdsInitManager;
import ads.ClientSingletons;
import ads.Flag;
import ads.Flags;

import adsutil.AdsLog;
import adsutil.DisabledInitStatus;

import analytics.AnalyticsAgent;
import analytics.AnalyticsLog;
import analytics.ApiKeyStore;
import analytics.DeviceSupport;
import analytics.LocationReporter;
import analytics.LocationTask;
import analytics.ObserverRegistry;
import analytics.ProviderHub;
import analytics.SdkBootstrap;

import android.app.Application;
import android.content.Context;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

import androidx.appcompat.app.AppCompatDelegate;

import com.batch.android.Batch;
import com.batch.android.BatchActivityLifecycleHelper;
import com.batch.android.Config;
import com.galredex.app.utils.AppOpenManager;

import common.PrefsHelper;

import java.util.ArrayList;
import java.util.Objects;

import sdkcontext.SdkContext;

import wrapper.ObjectWrapper;

public class MyApp extends Application {

    /**
     * Its initial false is also the fallback passed to PrefsHelper when no "dark" value is stored.
     */
    public boolean darkMode = false;

    @Override
    public final void onCreate() {
        super.onCreate();
        final Context context = getApplicationContext();

        // Mobile ads SDK initialization
        AdsInitManager adsInitManager = AdsInitManager.getInstance();
        // isInitializing is set before any work under the lock, so a concurrent or repeated entry
        // sees it and skips the whole setup.
        synchronized (adsInitManager.lock) {
            if (!adsInitManager.isInitializing && !adsInitManager.isInitialized) {
                adsInitManager.isInitializing = true;
                if (context == null) {
                    throw new IllegalArgumentException("Context cannot be null.");
                }
                try {
                    // Lazy creation of the shared AdapterInitializer; it is guarded only by
                    // adsInitManager.lock held around it.
                    if (AdapterInitializer.instance == null) {
                        AdapterInitializer.instance = new AdapterInitializer();
                    }
                    AdapterInitializer.instance.initialize(context, null);
                    // ensureClient must run first because the next lines dereference
                    // adsInitManager.client.
                    adsInitManager.ensureClient(context);
                    adsInitManager.client.setAdapterCreator(new AdapterCreator());
                    adsInitManager.client.initialize();
                    adsInitManager.client.registerWrapper(null, new ObjectWrapper<>(null));
                    // Throws NullPointerException if requestConfiguration is unset, before any
                    // flag is read.
                    Objects.requireNonNull(adsInitManager.requestConfiguration);
                    // Flags must be initialized from context before initEnabledFlag is read
                    // through the flag reader.
                    Flags.initialize(context);
                    Flag initFlag = Flags.initEnabledFlag;
                    // Init is marked disabled only when the flag reads false and the version
                    // string does not end in "0". Example: flag false with a version ending in "1"
                    // logs and installs DisabledInitStatus, while one ending in "0" keeps the
                    // default status.
                    if (!ClientSingletons.instance.flagReader.get(initFlag).booleanValue()
                            && !adsInitManager.getVersionString().endsWith("0")) {
                        AdsLog.info("Google Mobile Ads SDK initialization functionality unavailable for this session. Ad requests can be made at any time.");
                        adsInitManager.initializationStatus = new DisabledInitStatus(adsInitManager, 1);
                    }
                } catch (RemoteException e) {
                    // A RemoteException is logged and not rethrown, so app startup continues
                    // without finishing ads setup.
                    AdsLog.error("MobileAdsSettingManager initialization failed", e);
                }
            }
        }

        // Setting the process default night mode here, before any activity is created, lets
        // activities start in the stored theme.
        if ((Boolean) PrefsHelper.get(context, "dark", darkMode)) {
            darkMode = true;
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        } else {
            darkMode = false;
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        }

        AppOpenManager appOpenManager = new AppOpenManager(this);

        // Empty module list, stored on the agent and also passed to the register task.
        ArrayList includedModules = new ArrayList<>();

        // Analytics SDK initialization
        if (DeviceSupport.isSupported()) {
            // Analytics setup runs only on supported devices; an empty key here would throw before
            // any analytics state changes.
            if (TextUtils.isEmpty("YOUR_FLURRY_API_KEY")) {
                throw new IllegalArgumentException("API key not specified");
            }
            // The context and pending key are set before SdkBootstrap.run and before any task
            // posted below.
            SdkContext.appContext = getApplicationContext();
            ApiKeyStore.getInstance().pendingApiKey = "YOUR_FLURRY_API_KEY";
            AnalyticsAgent agent = AnalyticsAgent.getInstance();
            // The atomic flag makes a repeat entry only log; it is set true only at the end of
            // this branch, after every task has been posted.
            if (AnalyticsAgent.initialized.get()) {
                AnalyticsLog.log(Log.VERBOSE, "FlurryAgentImpl", "Invalid call to Init. Flurry is already initialized");
            } else {
                AnalyticsLog.log(Log.VERBOSE, "FlurryAgentImpl", "Initializing Flurry SDK");
                if (AnalyticsAgent.initialized.get()) {
                    AnalyticsLog.log(Log.VERBOSE, "FlurryAgentImpl", "Overridden call to register. Flurry is already initialized");
                }
                agent.modules = includedModules;
                SdkBootstrap.run();
                agent.post(new AnalyticsAgent.RegisterModulesTask(this, includedModules));
                ObserverRegistry registry;
                // Creation is done under the class lock so concurrent callers share one registry.
                synchronized (ObserverRegistry.class) {
                    if (ObserverRegistry.instance == null) {
                        ObserverRegistry.instance = new ObserverRegistry();
                    }
                    registry = ObserverRegistry.instance;
                }
                ProviderHub hub = ProviderHub.getInstance();
                // Each of the fifteen providers is subscribed to its matching registry observer; a
                // null hub skips every subscription.
                if (hub != null) {
                    hub.locationProvider.subscribe(registry.locationObserver);
                    hub.appStateProvider.subscribe(registry.appStateObserver);
                    hub.networkProvider.subscribe(registry.networkObserver);
                    hub.deviceProvider.subscribe(registry.deviceObserver);
                    hub.sessionProvider.subscribe(registry.sessionObserver);
                    hub.reportingProvider.subscribe(registry.reportingObserver);
                    hub.userProvider.subscribe(registry.userObserver);
                    hub.configProvider.subscribe(registry.configObserver);
                    hub.lifecycleProvider.subscribe(registry.lifecycleObserver);
                    hub.timezoneProvider.subscribe(registry.timezoneObserver);
                    hub.localeProvider.subscribe(registry.localeObserver);
                    hub.batteryProvider.subscribe(registry.batteryObserver);
                    hub.eventProvider.subscribe(registry.eventObserver);
                    hub.crashProvider.subscribe(registry.crashObserver);
                    hub.metricsProvider.subscribe(registry.metricsObserver);
                }
                ApiKeyStore keyStore = ApiKeyStore.getInstance();
                // The pending key becomes the active key only if none is set yet, so an existing
                // key is kept.
                if (TextUtils.isEmpty(keyStore.apiKey)) {
                    keyStore.apiKey = keyStore.pendingApiKey;
                }
                ProviderHub.getInstance().lifecycleProvider.start();
                LocationReporter locationProvider = ProviderHub.getInstance().locationProvider;
                // Location reporting is switched off before the location task is posted, and the
                // warning is logged on every run of this branch.
                locationProvider.reportingEnabled = false;
                AnalyticsLog.log(Log.WARN, "LocationProvider",
                        "Location analytics report is disabled, please enable it to improve your Flurry analytics metrics.");
                locationProvider.post(new LocationTask(locationProvider));
                ProviderHub.getInstance().reportingProvider.active = true;
                // After setup, SDK logging is switched off and its level is raised to WARN.
                AnalyticsLog.enabled = false;
                AnalyticsLog.level = Log.WARN;
                // The config, session-start, context and finish-init tasks are posted through
                // agent.post in this order.
                agent.post(new AnalyticsAgent.ConfigTask());
                agent.post(new AnalyticsAgent.StartSessionTask());
                agent.post(new AnalyticsAgent.ContextTask(this));
                agent.post(new AnalyticsAgent.FinishInitTask());
                AnalyticsAgent.initialized.set(true);
            }
        }

        // The Batch config is set before the lifecycle helper is registered; the helper then gets
        // lifecycle callbacks for this process's activities.
        Batch.setConfig(new Config("YOUR_BATCH_API_KEY"));
        registerActivityLifecycleCallbacks(new BatchActivityLifecycleHelper());
    }
}
