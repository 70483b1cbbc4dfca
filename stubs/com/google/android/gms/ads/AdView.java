// Stand-in for the Google Mobile Ads banner. There is no ad service here, so it shows no ad:
// a loaded request only waits, until the banner is destroyed.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
    private AdRequest request;

    public AdView(Context context, AttributeSet attrs) {
        // Ignores the ad attributes, unlike the real banner, which reads them.
        super(context, attrs);
    }

    public void loadAd(AdRequest request) {
        this.request = request;
    }

    /** Destroys the banner and drops its request. */
    public void destroy() {
        request = null;
    }

    /** True while a loaded request waits for an ad, which never comes here. */
    public boolean isLoading() {
        return request != null;
    }
}
