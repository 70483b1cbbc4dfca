// Stand-in for the Google Mobile Ads request under its short name; a() of its builder a builds it.
package com.google.android.gms.ads;

public class c_2 extends AdRequest {

    private c_2(AdRequest request) {
        super(request.testDevices);
    }

    public static class a {
        private final AdRequest.Builder builder = new AdRequest.Builder();

        /** Adds a test device. */
        public a b(String deviceId) {
            builder.addTestDevice(deviceId);
            return this;
        }

        /** Builds the request. */
        public c_2 a() {
            return new c_2(builder.build());
        }
    }
}
