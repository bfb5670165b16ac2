/*
 * Waits for the layout's next pre-draw pass, then sets its layout width and height to the given
 * values and asks for a new layout.
 */
package unnamed;

import android.os.AsyncTask;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

/**
 * Sizes the layout once, before its first draw.
 */
public final class PreDrawLayoutListener implements ViewTreeObserver.OnPreDrawListener {
    public final AsyncTask<?, ?, ?> task;
    public final RelativeLayout layout;
    public final int width;
    public final int height;

    public PreDrawLayoutListener(AsyncTask<?, ?, ?> task, RelativeLayout layout, int width, int height) {
        this.task = task;
        this.layout = layout;
        this.width = width;
        this.height = height;
    }

    @Override
    public final boolean onPreDraw() {
        // Removing itself first makes it run once; otherwise the layout requested below would lead
        // to another pre-draw and another resize on each frame.
        layout.getViewTreeObserver().removeOnPreDrawListener(this);
        layout.getLayoutParams().width = width;
        layout.getLayoutParams().height = height;
        layout.requestLayout();
        return true;
    }
}
