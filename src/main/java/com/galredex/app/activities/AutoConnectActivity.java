/*
 * Guides the user through turning on the always-on VPN option and the option to block connections
 * without VPN in system settings. It shows a four-slide image slider of step images with numbered
 * captions. Its handlers close the screen or open the platform VPN settings.
 */
package com.galredex.app.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.denzcoskun.imageslider.ImageSlider;
import com.denzcoskun.imageslider.models.SlideModel;
import com.galredex.app.R;

import java.util.ArrayList;
import java.util.List;

public class AutoConnectActivity extends AppCompatActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auto_connect);
        ImageView imgBack = findViewById(R.id.imgBack);
        CardView cardViewSlider = findViewById(R.id.cardViewSlider);
        ImageSlider imageSlider = findViewById(R.id.image_slider);
        // Slides show in insertion order, so the caption numbers must match their positions in
        // this list.
        List<SlideModel> slideModels = new ArrayList<>();
        slideModels.add(new SlideModel(R.drawable.step1, "1. Open your device's Setting by tapping the button below"));
        slideModels.add(new SlideModel(R.drawable.step2, "2. Find UniteVPN and tap on icon"));
        slideModels.add(new SlideModel(R.drawable.step3, "3. Tap the switch next to Always-On VPN to enable it"));
        slideModels.add(new SlideModel(R.drawable.step4, "4. Tap the switch next to Block connections without VPN to enable Kill Switch"));
        imageSlider.setImageList(slideModels);
    }

    /**
     * The public void (View) signature fits a click handler named by the layout's android:onClick
     * attribute.
     */
    public void back(View view) {
            finish();
        }

    public void OpenClick(View view){
        // The platform VPN settings action is started in a new task. If no activity handles it,
        // startActivity throws ActivityNotFoundException, and nothing here catches it.
        Intent intnet = new Intent("android.net.vpn.SETTINGS");
        intnet.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intnet);
    }
}
