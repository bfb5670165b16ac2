/*
 * Calls finish on the image selection activity, so it leaves the back stack and the screen below
 * it shows; ExitNoListener is its counterpart.
 */
package unnamed;

import android.view.View;
import com.cyvaria.autocutoutbackgrounderaserandeditor.Activity.ImageSelectionActivity;

/**
 * Leaves the screen.
 */
public final class ExitYesListener implements View.OnClickListener {
    public final ImageSelectionActivity activity;

    public ExitYesListener(ImageSelectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.finish();
    }
}
