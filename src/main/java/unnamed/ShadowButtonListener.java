/*
 * Toggles the shadow colour strip and keeps the shadow width bar matching it.
 */
package unnamed;

import android.view.View;
import com.cyvaria.autocutoutbackgrounderaserandeditor.ImageEditActivity;

/**
 * Shows or hides the shadow colours and width.
 */
public final class ShadowButtonListener implements View.OnClickListener {
    public final ImageEditActivity activity;

    public ShadowButtonListener(ImageEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        RootLayoutClickListener.togglePanel(ImageEditActivity.shadowColorScrollView);
        // togglePanel hides shadow_seekbar along with the other panels, so copying the strip's
        // visibility afterwards is what shows or hides the two together.
        ImageEditActivity.shadow_seekbar.setVisibility(ImageEditActivity.shadowColorScrollView.getVisibility());
    }
}
