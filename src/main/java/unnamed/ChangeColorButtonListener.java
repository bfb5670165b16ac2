/*
 * Toggles the colour panel through the static RootLayoutClickListener.togglePanel helper.
 */
package unnamed;

import android.view.View;
import com.cyvaria.autocutoutbackgrounderaserandeditor.ImageEditActivity;

/**
 * Shows or hides the colour swatches.
 */
public final class ChangeColorButtonListener implements View.OnClickListener {
    public final ImageEditActivity activity;

    public ChangeColorButtonListener(ImageEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // The panel is reached through a static field of ImageEditActivity.
        RootLayoutClickListener.togglePanel(ImageEditActivity.getUrColor);
    }
}
