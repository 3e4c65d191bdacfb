// Stand-in for the mobile ads SDK: a native loader that loads nothing (when building one fails).
package h6;

public class wr {
    public void load() {}
}
