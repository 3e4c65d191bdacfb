// Stand-in for the mobile ads SDK: a native loader that loads nothing (used when building one fails).
package h6;

import android.content.Context;

public class wr {
    public void load(Context context, b5.e_2 request) {
    }
}
