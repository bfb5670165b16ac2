/*
 * Hands the undo button to the eraser view's reDrawUndo, paired with RedoButtonListener's
 * reDrawRedo; the step history is kept in imageview, not here.
 */
package unnamed;

import android.view.View;
import com.cyvaria.autocutoutbackgrounderaserandeditor.Activity.ImageSelectionActivity;

/**
 * Undoes the last erase step.
 */
public final class UndoButtonListener implements View.OnClickListener {
    public final ImageSelectionActivity activity;

    public UndoButtonListener(ImageSelectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.imageview.reDrawUndo();
    }
}
