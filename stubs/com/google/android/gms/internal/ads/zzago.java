// Stand-in for an internal type of the Google Mobile Ads SDK (not served here), as the unnamed fragments use it.
package com.google.android.gms.internal.ads;

/** Receives a track's format and tells the one it holds. */
public interface zzago {
    void zzh(zzku format);

    zzku zzi();

    long zzg();
}
