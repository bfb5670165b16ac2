/*
 * Each of the three interface methods throws a NullPointerException when called, so none returns a
 * value.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzfzu;

public final class PlaceholderSource implements PlaceholderSourceInterface {
    @Override
    public final zzfzu zzb() {
        throw null;
    }

    @Override
    public final int zzc() {
        throw null;
    }

    @Override
    public final boolean zza() {
        throw null;
    }
}
