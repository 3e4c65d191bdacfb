package listeners;

import android.widget.CompoundButton;

import com.galredex.app.activities.SettingActivity;

import common.PrefsHelper;
import de.blinkt.openvpn.core.OpenVPNService;

/**
 * Saves the auto-connect choice and hands it to the VPN engine at once.
 */
public class AuthSwitchListener implements CompoundButton.OnCheckedChangeListener {
    public SettingActivity setting;

    public AuthSwitchListener(SettingActivity setting) {
        this.setting = setting;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean checked) {
        PrefsHelper.put(setting, "autoconnect", checked);
        OpenVPNService.autoReconnect = checked;
    }
}
