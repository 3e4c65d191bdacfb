// Stand-in for the mobile ads SDK: passes loaded native ads to a listener.
package h6;

public class z40 {
    public final o5.b_2.Listener listener;

    public z40(o5.b_2.Listener l) { listener = l; }
}
