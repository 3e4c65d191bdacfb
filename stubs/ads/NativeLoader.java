// Stand-in for the mobile ads SDK: a native loader that loads nothing (when building one fails).
package ads;

public class NativeLoader {
    public void load() {}
}
