/*
 * Fetches the notifications with a blocking execute, so it must run off the UI thread. It replaces
 * the contents of AppConstants.notifications in place.
 */
package callbacks;

import android.util.Log;

import com.galredex.app.MainActivity;
import com.galredex.app.models.response.NotificationResponse;

import java.util.List;

import api.ApiClient;
import api.NotificationApi;
import common.AppConstants;

/**
 * Runs in the background from MainActivity.onCreate: fetches the notifications into the shared
 * list that the notification screen shows.
 */
public final class StartupTask implements Runnable {
    public final MainActivity activity;

    public StartupTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        try {
            List<NotificationResponse> list = ApiClient.getClient(AppConstants.baseUrl)
                    .create(NotificationApi.class).getNotifications().execute().body();
            // A null body leaves the previous entries untouched. Clearing and refilling the same
            // list keeps any existing reference to it current.
            if (list != null) {
                AppConstants.notifications.clear();
                AppConstants.notifications.addAll(list);
            }
        } catch (Exception e) {
            // Any failure, network or parsing, is only logged, and the list stays as it was.
            Log.e("StartupTask", "notifications: ", e);
        }
    }
}
