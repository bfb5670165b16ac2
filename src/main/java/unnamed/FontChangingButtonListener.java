/*
 * Starts the font category screen for a result under request code 102; Android returns the chosen
 * row to the editor's onActivityResult with that code, together with the extras
 * FontItemClickListener sets.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import com.cyvaria.autocutoutbackgrounderaserandeditor.FontCategory_withText;
import com.cyvaria.autocutoutbackgrounderaserandeditor.ImageEditActivity;

/**
 * Opens the font list for request 102.
 */
public final class FontChangingButtonListener implements View.OnClickListener {
    public final ImageEditActivity activity;

    public FontChangingButtonListener(ImageEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.startActivityForResult(new Intent(activity, FontCategory_withText.class), 102);
    }
}
