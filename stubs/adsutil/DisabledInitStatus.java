// Stand-in for the mobile ads SDK: the status when setup is switched off.
package adsutil;

import ads.AdsInitManager;

public class DisabledInitStatus {
    public final int state;

    public DisabledInitStatus(AdsInitManager manager, int state) { this.state = state; }
}
