package unnamed;

import android.view.View;
import com.cyvaria.autocutoutbackgrounderaserandeditor.Activity.ImageSelectionActivity;

/**
 * Leaves through the confirm dialog.
 */
public final class BackButtonListener2 implements View.OnClickListener {
    public final ImageSelectionActivity activity;

    public BackButtonListener2(ImageSelectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.onBackPressed();
    }
}
