// Stand-in for the mobile ads SDK: the result of a full-screen ad load.
package k5;

public interface LoadCallback {
    void onAdLoaded(a_2 ad);

    default void onAdFailedToLoad(String error) {
    }
}
