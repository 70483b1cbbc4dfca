// Stand-in for the Google Mobile Ads interstitial. There is no ad service here, so there is
// nothing to show: showing it closes it at once and tells the listener.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    private String adUnitId;
    private AdRequest request;
    private AdListener listener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /**
     * Accepts no ad unit ID; the real interstitial throws then.
     */
    public void loadAd(AdRequest request) {
        this.request = request;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /** True once a request was loaded. */
    public boolean isLoaded() {
        return request != null;
    }

    /** Shows the ad: it closes at once, and the listener hears of it. */
    public void show() {
        if (listener != null) {
            listener.onAdClosed();
        }
    }
}
