/*
 * Shows a bare text view while it requests servers.json in the background. A reply with at least
 * one server fills the shared server list, config and fastest server before MainActivity starts.
 */
package com.galredex.app.activities;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.galredex.app.MainActivity;
import com.galredex.app.models.response.ServerResponse;

import api.ApiClient;
import api.ServerApi;
import common.AppConstants;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The launcher: loads the servers and the config from the backend, then opens MainActivity,
 * which needs both. When the backend can't be read it says so and stays.
 */
public class SplashActivity extends AppCompatActivity {
    public TextView statusText;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        statusText = new TextView(this);
        statusText.setText("Loading servers...");
        setContentView(statusText);
        ApiClient.getClient(AppConstants.baseUrl).create(ServerApi.class).getServers().enqueue(new Callback<ServerResponse>() {
            @Override
            public void onResponse(Call<ServerResponse> call, Response<ServerResponse> response) {
                ServerResponse body = response.body();
                // A missing body, data or items, or an empty list, is routed through onFailure, so
                // every bad reply shows the same message.
                if (body == null || body.data == null || body.data.items == null || body.data.items.isEmpty()) {
                    onFailure(call, new IllegalStateException("no servers"));
                    return;
                }
                // Retrofit answers on its own thread off Android's runtime: the screen changes on the UI thread.
                runOnUiThread(() -> {
                    // Clearing first means a second launch does not duplicate servers. All shared
                    // fields are set before startActivity, so MainActivity finds them on creation.
                    AppConstants.serverList.clear();
                    AppConstants.serverList.addAll(body.data.items);
                    AppConstants.config = body.data.config;
                    // The first listed server becomes fastestServer; nothing is measured here.
                    AppConstants.fastestServer = body.data.items.get(0);
                    startActivity(new Intent(SplashActivity.this, MainActivity.class));
                    // Finishing removes the splash from the back stack, so back from MainActivity
                    // does not return here.
                    finish();
                });
            }

            @Override
            public void onFailure(Call<ServerResponse> call, Throwable t) {
                runOnUiThread(() -> {
                    statusText.setText("Could not load the servers. Check your connection and try again.");
                    Toast.makeText(SplashActivity.this, "Could not load the servers", Toast.LENGTH_SHORT).show();
                });
            }
        });
    }
}
