// Stand-in for the mobile ads SDK: keeps the context for adapters.
package ads;

public class AdapterInitializer {
    public static AdapterInitializer instance;
    public android.content.Context context;

    public void initialize(android.content.Context c, Object options) { context = c.getApplicationContext(); }
}
