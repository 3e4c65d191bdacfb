// Stand-in for the mobile ads SDK: events of a shown full-screen ad.
package k5;

public interface FullScreenCallback {
    default void onAdShowed() {
    }

    void onAdDismissed();

    void onAdFailedToShow(String error);
}
