// Stand-in for the mobile ads SDK: builds a native loader for a unit id.
package h6;

import android.content.Context;

public class to {
    public final String unitId;

    public to(wo client, Context c, String unitId, l20 creator) { this.unitId = unitId; }

    public pp d(Context c, boolean unused) { return new pp(unitId); }
}
