/*
 * Robolectric tests that reach the profile, settings, auto-connect guide and notification screens
 * by clicking views, as a user would, and check what each click starts. The helpers chain: click
 * performs a view's click and returns the intent of the next started activity, and open asserts
 * that the intent names the expected activity and then builds that activity from it. Two tests run
 * inside a Backend scope and start from the MainActivity that Backend.launch() returns. The
 * settings test starts straight from ProfileActivity and first sets the static
 * OpenVPNService.autoReconnect itself.
 */
package com.galredex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.recyclerview.widget.RecyclerView;

import com.denzcoskun.imageslider.ImageSlider;
import com.galredex.app.activities.AutoConnectActivity;
import com.galredex.app.activities.NotificationActivity;
import com.galredex.app.activities.ProfileActivity;
import com.galredex.app.activities.SettingActivity;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import common.AppConstants;
import de.blinkt.openvpn.core.OpenVPNService;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    /**
     * Returns null when the click started no activity. getNextStartedActivity also takes the
     * intent off the shadow's queue, so each later call sees the next started activity.
     */
    static Intent click(Activity a, View v) {
        v.performClick();
        return shadowOf(a).getNextStartedActivity();
    }

    /**
     * findViewsWithText matches substrings and ignores case, so "Share" finds any view whose text
     * contains it. The first match in tree order is used, and no match throws
     * IndexOutOfBoundsException.
     */
    static View text(Activity a, String s) {
        ArrayList<View> out = new ArrayList<>();
        a.getWindow().getDecorView().findViewsWithText(out, s, View.FIND_VIEWS_WITH_TEXT);
        return out.get(0);
    }

    /**
     * setup() takes the activity through create, start, post-create, resume and visible before
     * returning it.
     */
    static <T extends Activity> T open(Class<T> c, Intent intent) {
        assertEquals(c.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(c, intent).setup().get();
    }

    /**
     * For link views whose click starts an intent carrying a URI, it returns that URI as a string.
     * If the click starts nothing, it throws NullPointerException.
     */
    static String url(Activity a, int id) {
        return click(a, a.findViewById(id)).getDataString();
    }

    @Test
    public void profileThemeLinksShareAndBack() throws Exception {
        try (Backend backend = new Backend()) {
            MainActivity main = Backend.launch().get();
            ProfileActivity p = open(ProfileActivity.class, click(main, main.findViewById(R.id.imgMenu)));
            // One toggle must store dark=true, switch the app-wide night mode and swap the button
            // icon to the moon.
            p.themeButton.performClick();
            assertTrue(PreferenceManager.getDefaultSharedPreferences(p).getBoolean("dark", false));
            assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
            assertEquals(R.drawable.ic_moon, shadowOf(p.themeButton.getDrawable()).getCreatedFromResId());
            assertEquals("https://app-site.example/privacy", url(p, R.id.txtPrivacyAndPolicy));
            assertEquals("https://app-site.example/terms", url(p, R.id.txtTermsOfService));
            assertEquals("https://app-site.example/instagram", url(p, R.id.cardInstagram));
            assertEquals("https://app-site.example/telegram", url(p, R.id.cardTelegram));
            // The Share click starts a chooser, so the shared text sits in the intent that the
            // chooser wraps as EXTRA_INTENT.
            Intent share = click(p, text(p, "Share")).getParcelableExtra(Intent.EXTRA_INTENT);
            assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("details?id=com.galredex.app"));
            // The first back press only hides progressCard and keeps the activity open; the second
            // one finishes it.
            p.onBackPressed();
            assertEquals(View.GONE, p.progressCard.getVisibility());
            assertFalse(p.isFinishing());
            p.onBackPressed();
            assertTrue(p.isFinishing());
        }
    }

    @Test
    public void settingsSaveAutoConnectGuideOpensVpnSettings() throws Exception {
        // Set to true first so the switch is checked when the screen opens. One click must then
        // clear both the static flag and the saved "autoconnect" preference.
        OpenVPNService.autoReconnect = true;
        ProfileActivity p = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        SettingActivity s = open(SettingActivity.class, click(p, text(p, "Settings")));
        assertTrue(s.authSwitch.isChecked());
        s.authSwitch.performClick();
        assertFalse(OpenVPNService.autoReconnect);
        assertFalse(PreferenceManager.getDefaultSharedPreferences(s).getBoolean("autoconnect", true));
        AutoConnectActivity g = open(AutoConnectActivity.class, click(s, text(s, "guide")));
        ImageSlider slider = g.findViewById(R.id.image_slider);
        // The slider stub adds an image and a caption for each slide, so 8 children means 4
        // slides, and child 7 is the last caption.
        assertEquals(8, slider.getChildCount());
        assertTrue(((TextView) slider.getChildAt(7)).getText().toString().startsWith("4. "));
        assertEquals("android.net.vpn.SETTINGS", click(g, text(g, "Open settings")).getAction());
    }

    @Test
    public void bellListsTheNotificationsFetchedAtStart() throws Exception {
        // Cleared first because the list is static, and the wait below looks for exactly two
        // entries.
        AppConstants.notifications.clear();
        try (Backend backend = new Backend()) {
            MainActivity main = Backend.launch().get();
            Backend.waitFor(() -> AppConstants.notifications.size() == 2);
            NotificationActivity n = open(NotificationActivity.class, click(main, main.findViewById(R.id.imgNotification)));
            RecyclerView rv = n.recyclerView;
            // A RecyclerView only attaches rows once it has been measured and laid out; otherwise
            // getChildCount would give 0. The layout gives it a 480 by 800 box to fill.
            rv.measure(0, 0);
            rv.layout(0, 0, 480, 800);
            assertEquals(2, rv.getChildCount());
            // Index 1 is the second row, so the second notification.
            View row = rv.getChildAt(1);
            assertEquals("New servers", ((TextView) row.findViewById(R.id.txtTitle)).getText().toString());
            assertEquals("Frankfurt and Amsterdam are online.", ((TextView) row.findViewById(R.id.txtMessage)).getText().toString());
        }
    }
}
