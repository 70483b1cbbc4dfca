// Stand-in for the Google Mobile Ads listener under its short name; a() is called when an ad closes.
package com.google.android.gms.ads;

public abstract class a_2 {
    public void a() {
    }
}
