package callbacks;

import com.galredex.app.MainActivity;

/**
 * Ends the window in which a second back press closes the app.
 */
public class BackPressResetRunnable implements Runnable {
    public MainActivity activity;

    public BackPressResetRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.backPressedOnce = false;
    }
}
