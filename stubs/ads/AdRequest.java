// Stand-in for the mobile ads SDK: an ad request; its Builder builds one.
package ads;

public class AdRequest {
    public static class Builder {
        public AdRequest build() { return new AdRequest(); }
    }
}
