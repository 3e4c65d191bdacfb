// Stand-in for the mobile ads SDK: an ad request; a_2 builds one.
package b5;

public class e_2 {
    public static class a_2 {
        public e_2 b() { return new e_2(); }
    }
}
