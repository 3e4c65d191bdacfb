// Stand-in for the mobile ads SDK: the status when setup is off.
package adsutil;

public class DisabledInitStatus {
    public final int state;

    public DisabledInitStatus(ads.AdsInitManager m, int state) { this.state = state; }
}
