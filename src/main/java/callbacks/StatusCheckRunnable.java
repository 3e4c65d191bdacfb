package callbacks;

import android.os.Handler;

import com.galredex.app.MainActivity;

import de.blinkt.openvpn.core.OpenVPNService;

/**
 * Every second keeps the screen in step with the engine's state, as MainActivity.onResume does.
 */
public class StatusCheckRunnable implements Runnable {
    public MainActivity activity;
    public Handler handler;

    public StatusCheckRunnable(MainActivity activity, Handler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    @Override
    public void run() {
        if (activity.isDestroyed()) {
            return;
        }
        // Fragments cannot change after the state is saved; onResume catches up then.
        if (!activity.getSupportFragmentManager().isStateSaved()) {
            if ("DISCONNECTED".equals(OpenVPNService.state) && activity.currentFragment != activity.homeFragment) {
                activity.changeFragment(activity.homeFragment);
                activity.isConnected = false;
            } else if ("CONNECTED".equals(OpenVPNService.state)) {
                if (activity.currentFragment != activity.connectedFragment) {
                    activity.changeFragment(activity.connectedFragment);
                }
                activity.isConnected = true;
            }
        }
        handler.postDelayed(this, 1000);
    }
}
