/*
 * Like the left-align and right-align buttons, it hands the pressed button to apply_format and
 * skips the call while the editor has no text sticker chosen.
 */
package unnamed;

import android.view.View;
import com.cyvaria.autocutoutbackgrounderaserandeditor.ImageEditActivity;

/**
 * Formats the chosen text as apply_format does for this button.
 */
public final class UnderlineButtonListener implements View.OnClickListener {
    public final ImageEditActivity activity;

    public UnderlineButtonListener(ImageEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        if (activity.textView != null) {
            activity.apply_format(view);
        }
    }
}
