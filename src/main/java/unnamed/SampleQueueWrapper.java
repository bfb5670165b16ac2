/*
 * Feeds formats to a zzahk built from the given data source, first passing each one through an
 * optional zzago delegate whose reported zzi value replaces the format.
 */
package unnamed;

import androidx.annotation.Nullable;

import com.google.android.gms.internal.ads.zzaft;
import com.google.android.gms.internal.ads.zzago;
import com.google.android.gms.internal.ads.zzahk;
import com.google.android.gms.internal.ads.zzia;
import com.google.android.gms.internal.ads.zzku;
import com.google.android.gms.internal.ads.zzlg;

public final class SampleQueueWrapper implements zzago {

    @Nullable
    public zzago delegate;

    public final zzahk sampleQueue;
    public boolean started;
    public boolean ended;
    @Nullable
    public zzlg nextTrackOutput;

    public final zzia allocator;

    public SampleQueueWrapper(zzia allocator, zzaft dataSource) {
        this.allocator = allocator;
        sampleQueue = new zzahk(dataSource);
        // Construction leaves started true and ended false.
        started = true;
    }

    @Override
    public final void zzh(zzku format) {
        if (delegate != null) {
            delegate.zzh(format);
            format = delegate.zzi();
        }
        sampleQueue.zzh(format);
    }

    @Override
    public final zzku zzi() {
        // Reads from the delegate when one is set, so the value matches what zzh forwarded.
        return delegate != null ? delegate.zzi() : sampleQueue.zzi();
    }

    @Override
    public final long zzg() {
        // Throws a NullPointerException on every call.
        throw null;
    }
}
