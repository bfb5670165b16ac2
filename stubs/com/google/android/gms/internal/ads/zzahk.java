// Stand-in for an internal type of the Google Mobile Ads SDK (not served here), as the unnamed fragments use it.
package com.google.android.gms.internal.ads;

/** A sample queue that keeps the last format it was given. */
public class zzahk {
    public final zzaft dataSource;
    public zzku format;

    public zzahk(zzaft dataSource) {
        this.dataSource = dataSource;
    }

    public void zzh(zzku format) {
        this.format = format;
    }

    public zzku zzi() {
        return format;
    }
}
