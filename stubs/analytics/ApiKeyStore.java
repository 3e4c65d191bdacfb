// Stand-in for the analytics SDK.
package analytics;

public class ApiKeyStore {
    private static final ApiKeyStore INSTANCE = new ApiKeyStore();
    public String apiKey, pendingApiKey;

    public static ApiKeyStore getInstance() { return INSTANCE; }
}
