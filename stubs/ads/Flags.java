// Stand-in for the mobile ads SDK: the flags and their reader.
package ads;

public class Flags {
    public static final Flag initEnabledFlag = new Flag(true);
    public static boolean initialized;

    public static void initialize(android.content.Context c) { initialized = true; }

    public Boolean get(Flag flag) { return flag.value; }
}
