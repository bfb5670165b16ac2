// Stand-in for ExoPlayer's transformer module, which is not served here: the type alone.
package com.google.android.exoplayer2.transformer;

public final class Transformer {
    public interface Listener {
    }
}
