// Stand-in for the mobile ads SDK: keeps the application context for adapters.
package ads;

import android.content.Context;

public class AdapterInitializer {
    public static AdapterInitializer instance;
    public Context context;

    public void initialize(Context context, Object options) {
        this.context = context.getApplicationContext();
    }
}
