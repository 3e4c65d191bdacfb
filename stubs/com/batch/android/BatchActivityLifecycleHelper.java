// Stand-in for the push SDK: follows activities (nothing to do offline).
package com.batch.android;

import android.app.Activity;
import android.os.Bundle;

/**
 * Empty callbacks; Batch's real helper forwards these events to Batch.
 */
public class BatchActivityLifecycleHelper implements android.app.Application.ActivityLifecycleCallbacks {
    public void onActivityCreated(Activity a, Bundle b) {}
    public void onActivityStarted(Activity a) {}
    public void onActivityResumed(Activity a) {}
    public void onActivityPaused(Activity a) {}
    public void onActivityStopped(Activity a) {}
    public void onActivitySaveInstanceState(Activity a, Bundle b) {}
    public void onActivityDestroyed(Activity a) {}
}
