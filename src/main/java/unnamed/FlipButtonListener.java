/*
 * Runs the activity's static flip on sourceBitmap, stores the result back in sourceBitmap and
 * shows it in topImage, so the next click and any later step that reads sourceBitmap start from
 * the flipped picture.
 */
package unnamed;

import android.view.View;
import com.cyvaria.autocutoutbackgrounderaserandeditor.ImageEditActivity;

/**
 * Mirrors the cut-out left to right.
 */
public final class FlipButtonListener implements View.OnClickListener {
    public final ImageEditActivity activity;

    public FlipButtonListener(ImageEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.sourceBitmap = ImageEditActivity.flip(activity.sourceBitmap, 2);
        activity.topImage.setImageBitmap(activity.sourceBitmap);
    }
}
