/*
 * Declares a GET of notifications.json, resolved against the base URL given to ApiClient and read
 * as a list.
 */
package api;

import com.galredex.app.models.response.NotificationResponse;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;

public interface NotificationApi {
    @GET("notifications.json")
    Call<List<NotificationResponse>> getNotifications();
}
