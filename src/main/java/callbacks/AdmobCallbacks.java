package callbacks;

import com.galredex.app.MainActivity;

/** Opens the connected screen once the ad after connect is closed or cannot be shown. */
public class AdmobCallbacks implements ads.InterstitialAd.FullScreenCallback {
    public final MainActivity activity;

    public AdmobCallbacks(MainActivity activity) { this.activity = activity; }

    public void onAdDismissed() { activity.changeFragment(activity.connectedFragment); }

    public void onAdFailedToShow(String error) { onAdDismissed(); }
}
