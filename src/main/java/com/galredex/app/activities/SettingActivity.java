/*
 * Settings screen whose switch shows the static OpenVPNService.autoReconnect value and sends
 * changes to AuthSwitchListener. It also has handlers to open the auto-connect guide and to go
 * back.
 */
package com.galredex.app.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;

import com.galredex.app.R;

import de.blinkt.openvpn.core.OpenVPNService;

import listeners.AuthSwitchListener;

public class SettingActivity extends AppCompatActivity {


    public static final int DEFAULT_VALUE = 0;
    public SwitchCompat authSwitch;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);

        ImageView imgBack = findViewById(R.id.imgBack);
        authSwitch = findViewById(R.id.switchAuthConnect);
        // The switch is checked before the listener is attached, so loading the current value does
        // not trigger the listener.
        authSwitch.setChecked(OpenVPNService.autoReconnect);
        authSwitch.setOnCheckedChangeListener(new AuthSwitchListener(this));
    }

    public void AutoConnectClick(View view) {
        startActivity(new Intent(this,AutoConnectActivity.class));
    }

    public void back(View view) {
        finish();
    }
}
