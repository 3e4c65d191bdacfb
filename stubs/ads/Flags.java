// Stand-in for the mobile ads SDK: the known flags and their reader.
package ads;

import android.content.Context;

public class Flags {
    public static final Flag initEnabledFlag = new Flag(true);
    public static boolean initialized;

    public static void initialize(Context context) { initialized = true; }

    public Boolean get(Flag flag) { return flag.value; }
}
