/*
 * Toggles forTextFormatLayout through RootLayoutClickListener.togglePanel, which hides the other
 * text panels first, so after a click it is the only one of the six text panels that may be
 * visible.
 */
package unnamed;

import android.view.View;
import com.cyvaria.autocutoutbackgrounderaserandeditor.ImageEditActivity;

/**
 * Shows or hides the alignment and style buttons.
 */
public final class FontAlignmentButtonListener implements View.OnClickListener {
    public final ImageEditActivity activity;

    public FontAlignmentButtonListener(ImageEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        RootLayoutClickListener.togglePanel(ImageEditActivity.forTextFormatLayout);
    }
}
