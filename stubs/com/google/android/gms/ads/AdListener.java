// Stand-in for the Google Mobile Ads listener; onAdClosed() is called when an ad closes.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClosed() {
    }
}
