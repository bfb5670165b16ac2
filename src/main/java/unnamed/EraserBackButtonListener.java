/*
 * Sends the on-screen back button through the activity's onBackPressed, so it takes the same path
 * as the system back key instead of finishing at once as ExitYesListener does.
 */
package unnamed;

import android.view.View;
import com.cyvaria.autocutoutbackgrounderaserandeditor.Activity.ImageSelectionActivity;

/**
 * Leaves through the confirm dialog.
 */
public final class EraserBackButtonListener implements View.OnClickListener {
    public final ImageSelectionActivity activity;

    public EraserBackButtonListener(ImageSelectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.onBackPressed();
    }
}
