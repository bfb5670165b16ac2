// Stand-in for an internal type of the Google Mobile Ads SDK (not served here), as the unnamed fragments use it.
package com.google.android.gms.internal.ads;

public class zzku {
}
