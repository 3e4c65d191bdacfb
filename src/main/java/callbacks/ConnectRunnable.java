package callbacks;

import android.app.Activity;
import android.content.Intent;
import android.net.VpnService;

import com.galredex.app.MainActivity;

/** Asks for the VPN permission once; with it already granted, goes straight to the result. */
public class ConnectRunnable implements Runnable {
    public final MainActivity activity;

    public ConnectRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Intent intent = VpnService.prepare(activity);
        if (intent != null) {
            activity.startActivityForResult(intent, 1);
        } else {
            activity.onActivityResult(1, Activity.RESULT_OK, null);
        }
    }
}
