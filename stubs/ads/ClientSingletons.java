// Stand-in for the mobile ads SDK.
package ads;

public class ClientSingletons {
    public static final ClientSingletons instance = new ClientSingletons();
    public final Flags flagReader = new Flags();
}
