// Stand-in for the mobile ads SDK: holds the shared client.
package h6;

public class yo {
    public static final yo f = new yo();
    public final wo b = new wo();
}
