/*
 * Hands the redo button to the eraser view's reDrawRedo, the counterpart of UndoButtonListener's
 * reDrawUndo, so the step history lives in imageview, not in this listener.
 */
package unnamed;

import android.view.View;
import com.cyvaria.autocutoutbackgrounderaserandeditor.Activity.ImageSelectionActivity;

/**
 * Redoes the last undone erase step.
 */
public final class RedoButtonListener implements View.OnClickListener {
    public final ImageSelectionActivity activity;

    public RedoButtonListener(ImageSelectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.imageview.reDrawRedo();
    }
}
