/*
 * Click handler that calls finish() on the editor activity, ending it.
 */
package unnamed;

import android.view.View;
import com.cyvaria.autocutoutbackgrounderaserandeditor.ImageEditActivity;

/**
 * Leaves the editor.
 */
public final class BackDialogYesListener implements View.OnClickListener {
    public final ImageEditActivity activity;

    public BackDialogYesListener(ImageEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.finish();
    }
}
