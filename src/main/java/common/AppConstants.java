package common;

import com.galredex.app.models.response.NotificationResponse;
import com.galredex.app.models.response.ServerResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * State shared by the screens. The splash fills the server list, the config and the fastest
 * server before MainActivity starts; the lists are filled in place because adapters hold them.
 */
public final class AppConstants {
    /** The backend; a run points it at this machine. */
    public static String baseUrl = "https://app-site.example/api/";
    public static String adUnitId = "app-open";
    public static final List<ServerResponse.Data.Items> serverList = new ArrayList<>();
    public static ServerResponse.Data.Items fastestServer;
    public static ServerResponse.Data.Config config;
    public static final List<NotificationResponse> notifications = new ArrayList<>();
    public static boolean skipHomeUpdate = false;
    public static boolean adShownAfterConnect = false;
}
