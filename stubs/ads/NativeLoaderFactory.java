// Stand-in for the mobile ads SDK: builds a native loader for a unit id.
package ads;

import android.content.Context;

public class NativeLoaderFactory {
    public final String unitId;

    public NativeLoaderFactory(AdClient client, Context c, String unitId, AdapterCreator creator) { this.unitId = unitId; }

    public NativeLoaderBuilder create(Context c, boolean unused) { return new NativeLoaderBuilder(unitId); }
}
