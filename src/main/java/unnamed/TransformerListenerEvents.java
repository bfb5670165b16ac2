/*
 * Static hooks for Transformer listener start and error events that do nothing with the listener,
 * media item or exception they receive.
 */
package unnamed;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.transformer.Transformer;

public final class TransformerListenerEvents {
    public static void onStarted(Transformer.Listener listener, MediaItem mediaItem) {
    }

    public static void onError(Transformer.Listener listener, MediaItem mediaItem, Exception exc) {
    }
}
