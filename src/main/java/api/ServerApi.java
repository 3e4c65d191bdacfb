package api;

import com.galredex.app.models.response.ServerResponse;

import retrofit2.Call;
import retrofit2.http.GET;

/**
 * The server list and the app's config, read by the splash screen.
 */
public interface ServerApi {
    @GET("servers.json")
    Call<ServerResponse> getServers();
}
