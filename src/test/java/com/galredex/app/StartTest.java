/*
 * Robolectric tests of start-up. They cover the splash screen loading the servers and handing over
 * to MainActivity, the splash screen reporting a failure when nothing answers, and MyApp applying
 * the saved theme. The first test runs inside a Backend scope. The second points
 * AppConstants.baseUrl at port 1 on the loopback address, so the request gets no answer.
 */
package com.galredex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import androidx.appcompat.app.AppCompatDelegate;

import com.galredex.app.activities.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import common.AppConstants;
import common.PrefsHelper;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void splashLoadsTheServersAndOpensTheHomeScreen() throws Exception {
        try (Backend backend = new Backend()) {
            MainActivity main = Backend.launch().get();
            // Four servers must be loaded, Frankfurt selected, the home fragment placed in
            // frame_layout, and all four servers in the home list.
            assertEquals(4, AppConstants.serverList.size());
            assertEquals("openvpn", AppConstants.config.getProtocol());
            assertEquals("Frankfurt", main.selectedServer.getName());
            assertSame(main.homeFragment, main.getSupportFragmentManager().findFragmentById(R.id.frame_layout));
            assertEquals(4, main.serverListView.getAdapter().getItemCount());
        }
    }

    @Test
    public void splashSaysSoWhenTheBackendIsDown() throws Exception {
        AppConstants.baseUrl = "http://127.0.0.1:1/";
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Polls because the toast may come after setup() has returned, once the request has
        // failed.
        Backend.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("Could not load the servers", ShadowToast.getTextOfLatestToast());
        assertTrue(splash.statusText.getText().toString().startsWith("Could not load"));
        // Null means no other screen was started after the failure.
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void savedDarkChoiceSetsTheNightModeAtStart() {
        Application app = RuntimeEnvironment.getApplication();
        PrefsHelper.put(app, "dark", true);
        ((MyApp) app).onCreate();
        assertTrue(((MyApp) app).darkMode);
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
    }
}
