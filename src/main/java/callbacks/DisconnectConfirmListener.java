package callbacks;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.galredex.app.MainActivity;

/**
 * The disconnect dialog's yes: stops the VPN and closes the dialog.
 */
public class DisconnectConfirmListener implements View.OnClickListener {
    public MainActivity activity;
    public AlertDialog dialog;

    public DisconnectConfirmListener(MainActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // A CONNECTED report still on its way must not bring the connection back on screen.
        activity.disconnectRequested = true;
        activity.stopVpn();
        dialog.dismiss();
    }
}
