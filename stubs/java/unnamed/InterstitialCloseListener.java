/*
 * Stand-in for Google Mobile Ads' ad listener (an ad service, not rebuilt here): the app overrides
 * onAdClosed() to continue after an interstitial closes.
 */
package unnamed;

public class InterstitialCloseListener {
    public void onAdClosed() {
    }
}
