/*
 * Stand-in for Google Mobile Ads' banner view (an ad service, not rebuilt here). It is an empty
 * View that layouts can hold; no ad can be fetched here, so it never shows anything.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
    private AdRequest request;
    private boolean paused;

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Keeps the request; with no ad service reachable nothing is loaded or drawn. */
    public void loadAd(AdRequest request) {
        this.request = request;
    }

    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
    }

    public void destroy() {
        request = null;
    }
}
