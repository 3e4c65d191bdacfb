/*
 * Reads the activity's selectedServer and the shared config. For the stunnel and trojan protocols
 * it starts the TLS tunnel service first, then downloads the server's OpenVPN config and passes it
 * to OpenVPNService. An empty download sends the screen back home instead.
 */
package callbacks;

import android.content.Intent;

import com.galredex.app.MainActivity;
import com.galredex.app.models.response.ServerResponse;
import com.galredex.app.sslsocks.service.StunnelIntentService;

import common.AppConstants;
import de.blinkt.openvpn.core.OpenVPNService;

/** Starts the tunnel the protocol needs, then the VPN with the server's config. Off the UI thread. */
public class StartVpnTask implements Runnable {
    public final MainActivity activity;

    public StartVpnTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ServerResponse.Data.Items server = activity.selectedServer;
        String protocol = AppConstants.config.getProtocol();
        // The match ignores case, so "Stunnel" or "TROJAN" also start the tunnel. Any other
        // protocol goes straight to the config download.
        if (protocol.equalsIgnoreCase("stunnel") || protocol.equalsIgnoreCase("trojan")) {
            activity.startService(new Intent(activity, StunnelIntentService.class)
                    .putExtra("connect_address", server.getConnect_address())
                    .putExtra("connect_port", server.getConnect_port())
                    .putExtra("accept_port", server.getAccept_port())
                    .putExtra("sni", server.getSni()));
        }
        String url = server.getOvpn();
        // A url starting with "http" (which includes "https") is used as is; anything else is
        // appended to the backend base. For example, "x.ovpn" becomes baseUrl + "x.ovpn".
        String config = activity.getTextFromWeb(url.startsWith("http") ? url : AppConstants.baseUrl + url);
        if (config.isEmpty()) {
            // This task runs off the UI thread, so the status, toast and fragment change are
            // posted to it.
            activity.runOnUiThread(() -> {
                activity.setStatusText("tryDifferentServer");
                activity.showToast("Try a different server");
                activity.changeFragment(activity.homeFragment);
            });
        } else {
            activity.startService(new Intent(activity, OpenVPNService.class).putExtra("config", config));
        }
    }
}
