/*
 * Stand-in for Google Mobile Ads' ad listener (an ad service, not rebuilt here): the app overrides
 * onAdClosed() to continue after an interstitial closes.
 */
package com.google.android.gms.ads;

public class AdListener {
    public void onAdClosed() {
    }
}
