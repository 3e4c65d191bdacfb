/*
 * A Runnable that hides the progress card of the ProfileActivity it was built with.
 */
package listeners;

import android.view.View;

import com.galredex.app.activities.ProfileActivity;

/**
 * Hides the profile's progress card.
 */
public class HideProgressRunnable implements Runnable {
    public ProfileActivity profile;

    public HideProgressRunnable(ProfileActivity profile) {
        this.profile = profile;
    }

    @Override
    public void run() {
        // This touches a view, so the runnable has to run on the main thread, for example when it
        // is posted to a Handler or a View.
        profile.progressCard.setVisibility(View.GONE);
    }
}
