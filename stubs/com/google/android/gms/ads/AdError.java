// Stand-in for the Google Mobile Ads SDK, which is not served here: an ad service that never fills.
package com.google.android.gms.ads;

public class AdError {
    public final int code;
    public final String message;

    public AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
