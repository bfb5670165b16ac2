/*
 * Sends the click to onBackPressed, so the button takes the same path as the system back key.
 */
package unnamed;

import android.view.View;
import com.cyvaria.autocutoutbackgrounderaserandeditor.ImageEditActivity;

/**
 * Leaves through the confirm dialog.
 */
public final class BackButtonListener implements View.OnClickListener {
    public final ImageEditActivity activity;

    public BackButtonListener(ImageEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.onBackPressed();
    }
}
