package unnamed;

import android.view.View;

/**
 * The views that AnimatedAlphaListener fades; each may be null.
 */
public final class AnimatedViewGroup {
    public View fadeView;
    public View fadeContainer;
    public View fadeOverlay;
}
