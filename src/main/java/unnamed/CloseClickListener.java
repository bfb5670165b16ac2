/*
 * Hides the crop screen's closeLayout. GONE takes it out of the layout, so other views can use its
 * space.
 */
package unnamed;

import android.view.View;
import com.cyvaria.autocutoutbackgrounderaserandeditor.Activity.CropView;

/**
 * Hides the hint panel.
 */
public final class CloseClickListener implements View.OnClickListener {
    public final CropView activity;

    public CloseClickListener(CropView activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.closeLayout.setVisibility(View.GONE);
    }
}
