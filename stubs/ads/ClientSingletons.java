// Stand-in for the mobile ads SDK: holds the shared client and the flag reader.
package ads;

public class ClientSingletons {
    public static final ClientSingletons instance = new ClientSingletons();
    public final AdClient client = new AdClient();
    public final Flags flagReader = new Flags();
}
