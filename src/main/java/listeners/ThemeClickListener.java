package listeners;

import android.view.View;

import androidx.appcompat.app.AppCompatDelegate;

import com.galredex.app.R;
import com.galredex.app.activities.ProfileActivity;

import common.PrefsHelper;

/**
 * Flips between dark and light: saves the choice under "dark", applies it and swaps the icon.
 */
public class ThemeClickListener implements View.OnClickListener {
    public ProfileActivity profile;

    public ThemeClickListener(ProfileActivity profile) {
        this.profile = profile;
    }

    @Override
    public void onClick(View view) {
        profile.isDark = !profile.isDark;
        PrefsHelper.put(profile, "dark", profile.isDark);
        profile.themeButton.setImageResource(profile.isDark ? R.drawable.ic_moon : R.drawable.ic_sun);
        // Applying the mode recreates the open activities, so it comes last.
        AppCompatDelegate.setDefaultNightMode(profile.isDark ? AppCompatDelegate.MODE_NIGHT_YES : AppCompatDelegate.MODE_NIGHT_NO);
    }
}
