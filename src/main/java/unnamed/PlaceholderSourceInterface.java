/*
 * Declares three methods returning a zzfzu, an int and a boolean.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzfzu;

public interface PlaceholderSourceInterface {
    zzfzu zzb();

    int zzc();

    boolean zza();
}
