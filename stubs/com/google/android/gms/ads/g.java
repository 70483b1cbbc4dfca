// Stand-in for the Google Mobile Ads interstitial under its short name. There is no ad service
// here, so there is nothing to show: showing it closes it at once and tells the listener.
package com.google.android.gms.ads;

import android.content.Context;

public class g {
    private String adUnitId;
    private c_2 request;
    private a_2 listener;

    public g(Context context) {
    }

    /** Sets the ad unit id. */
    public void a(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /** Loads a request. */
    public void a(c_2 request) {
        this.request = request;
    }

    /** Sets the listener. */
    public void a(a_2 listener) {
        this.listener = listener;
    }

    /** True once a request was loaded. */
    public boolean a() {
        return request != null;
    }

    /** Shows the ad: it closes at once, and the listener hears of it. */
    public void b() {
        if (listener != null) {
            listener.a();
        }
    }
}
