/*
 * Toggles the text size seekBar through togglePanel, which first hides the other five text panels,
 * so the bar may be the only one left visible.
 */
package unnamed;

import android.view.View;
import com.cyvaria.autocutoutbackgrounderaserandeditor.ImageEditActivity;

/**
 * Shows or hides the text size bar.
 */
public final class TextSizeButtonListener implements View.OnClickListener {
    public final ImageEditActivity activity;

    public TextSizeButtonListener(ImageEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        RootLayoutClickListener.togglePanel(ImageEditActivity.seekBar);
    }
}
