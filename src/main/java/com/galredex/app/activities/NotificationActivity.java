/*
 * Shows the list in AppConstants.notifications in a vertical RecyclerView. The list is read once
 * in onCreate and handed to NotificationAdapter, and the back handler closes the screen.
 */
package com.galredex.app.activities;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galredex.app.R;

import adapters.NotificationAdapter;

import api.ApiClient;
import api.NotificationApi;

import common.AppConstants;

public class NotificationActivity extends AppCompatActivity {
    public RecyclerView recyclerView;
    /**
     * Built when the activity object is constructed, before onCreate runs.
     */
    public NotificationApi apiService = ApiClient.getClient(AppConstants.baseUrl).create(NotificationApi.class);

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);
        recyclerView = findViewById(R.id.rvNotification);
        NotificationAdapter notificationAdapter = new NotificationAdapter(AppConstants.notifications, this);
        // Fixed size lets RecyclerView skip remeasuring itself when adapter items change.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        recyclerView.setAdapter(notificationAdapter);
    }


    public void back(View view) {
        finish();

    }
}
