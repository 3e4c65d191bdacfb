/*
 * Shows a full-screen ad each time MainActivity comes back to the front while ads are on. Building
 * one instance registers it with the application, so after that the system calls it for every
 * activity's lifecycle. Only the resume callback does any work: it loads an interstitial with the
 * shared ad unit and request from AppConstants and AdsManager, then shows the ad once it has
 * loaded. The other callbacks are empty.
 */
package com.galredex.app.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.galredex.app.MainActivity;

import common.AppConstants;
import utils.AdsManager;

/** Shows a full-screen ad whenever the main screen comes to the front with ads on. */
public class AppOpenManager implements Application.ActivityLifecycleCallbacks {

    /**
     * Registering inside the constructor means creating the object is enough; nothing else has to
     * be called to switch it on.
     */
    public AppOpenManager(Application app) { app.registerActivityLifecycleCallbacks(this); }

    public void onActivityResumed(Activity a) {
        // This check runs on every resume, so coming back from another screen or from the
        // background loads and shows a new ad each time.
        if (a instanceof MainActivity && MainActivity.showAds)
            ads.InterstitialAd.load(a, AppConstants.adUnitId, AdsManager.adRequest, ad -> ad.show(a, null));
    }

    /**
     * These callbacks do nothing but must still be written, because the interface declares them.
     */
    public void onActivityCreated(Activity a, Bundle b) {}
    public void onActivityStarted(Activity a) {}
    public void onActivityPaused(Activity a) {}
    public void onActivityStopped(Activity a) {}
    public void onActivitySaveInstanceState(Activity a, Bundle b) {}
    public void onActivityDestroyed(Activity a) {}
}
