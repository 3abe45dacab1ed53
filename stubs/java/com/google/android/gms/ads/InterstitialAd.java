/*
 * Stand-in for Google Mobile Ads' interstitial ad (an ad service, not rebuilt here). No ad can be
 * fetched here, so isLoaded() is always false and every action the app gates behind an ad runs at
 * once; show() without a loaded ad does nothing, as the real one does.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    private String adUnitId;
    private AdListener listener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void loadAd(AdRequest request) {
    }

    public boolean isLoaded() {
        return false;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void show() {
    }
}
