/*
 * Profile screen with a theme toggle, site and social links, sharing and a route to settings.
 * onCreate picks the moon or sun icon from the stored "dark" preference and passes theme clicks to
 * ThemeClickListener. A back press while the progress card is visible posts HideProgressRunnable
 * instead of leaving the screen.
 */
package com.galredex.app.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.galredex.app.R;

import listeners.HideProgressRunnable;
import listeners.ThemeClickListener;

import common.PrefsHelper;

public class ProfileActivity extends AppCompatActivity {
    /**
     * Self reference set in the constructor and used where the activity serves as a Context.
     */
    public ProfileActivity activity;
    public boolean isDark;
    public ImageView themeButton;
    public ConstraintLayout progressCard;

    public ProfileActivity() {
        activity = this;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);

        ImageView imgBack = findViewById(R.id.imgBack);
        themeButton = findViewById(R.id.imgTheme);
        progressCard = findViewById(R.id.cardProgress);
        themeButton.setOnClickListener(new ThemeClickListener(this));
        // Defaults to false when no preference is stored; the icon chosen below follows this
        // value.
        isDark = (Boolean) PrefsHelper.get(this.activity, "dark", false);
        if (isDark) {
            themeButton.setImageDrawable(getDrawable(R.drawable.ic_moon));
        } else {
            themeButton.setImageDrawable(getDrawable(R.drawable.ic_sun));
        }
    }

    public void back(View view) {
        finish();
    }

    @Override
    public final void onBackPressed() {
        // Only VISIBLE takes this branch; INVISIBLE or GONE falls through to the normal back
        // behaviour.
        if (progressCard.getVisibility() == View.VISIBLE) {
            runOnUiThread(new HideProgressRunnable(this));
        } else {
            super.onBackPressed();
        }
    }

    /**
     * The URL is chosen by the clicked view's id. For any other view it stays empty, and an
     * ACTION_VIEW intent with an empty Uri is still started.
     */
    public void openSiteLinks(View view) {
        Intent browserIntent;
        String url = "";
        if (view.getId() == R.id.txtPrivacyAndPolicy) {
            url = "https://app-site.example/privacy";
        } else if (view.getId() == R.id.txtTermsOfService) {
            url = "https://app-site.example/terms";
        }
        browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        this.activity.startActivity(browserIntent);
    }

    public void openSocialMediaLink(View view) {
        Intent browserIntent;
        // Starts from the site base URL and appends a path for each of the two social cards; any
        // other view opens the base URL.
        String url = "https://app-site.example";
        if (view.getId() == R.id.cardInstagram) {
            url += "/instagram";
        } else if (view.getId() == R.id.cardTelegram) {
            url += "/telegram";
        }

        browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        this.activity.startActivity(browserIntent);
    }

    public void share(View view) {
        try {
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            String pkg = "com.galredex.app";
            String uniVPN = "Unite VPN";
            // %s is replaced by the package name, which builds this app's store link. The text
            // opens with an emoji written as a UTF-16 surrogate pair.
            String shareSubText = String.format("Hi \uD83D\uDC4B\n" + "I Use Domino VPN\n" + "You can download From this link:https://play.google.com/store/apps/details?id=%s\n\n", pkg);
            sendIntent.setType("text/plain");
            sendIntent.putExtra("android.intent.extra.SUBJECT", uniVPN);
            sendIntent.putExtra("android.intent.extra.TEXT", shareSubText);
            // The chooser lets the user pick the target app. Any exception while building or
            // starting the intent is swallowed, so a failure shows nothing.
            startActivity(Intent.createChooser(sendIntent, "choose one"));
        } catch (Exception e) {
        }
    }

    public void settingClick(View view) {
        startActivity(new Intent(this, SettingActivity.class));
    }
}
