/*
 * Writes the eraser view's getBitmap2 result with saveBitmap and dismisses the progress dialog if
 * there is one. It then opens ImageEditActivity with the saved Uri as a string under
 * imageToShare-uri, but only when savedImageUri is set.
 */
package unnamed;

import android.content.Intent;
import com.cyvaria.autocutoutbackgrounderaserandeditor.Activity.ImageSelectionActivity;
import com.cyvaria.autocutoutbackgrounderaserandeditor.ImageEditActivity;

/**
 * Saves the erased picture and opens the editor with it.
 */
public final class SaveDelayedRunnable implements Runnable {
    public final ImageSelectionActivity activity;

    public SaveDelayedRunnable(ImageSelectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.saveBitmap(activity.imageview.getBitmap2());
        if (activity.progressDialog != null) {
            activity.progressDialog.dismiss();
        }
        if (activity.savedImageUri != null) {
            activity.startActivity(new Intent(activity, ImageEditActivity.class).putExtra("imageToShare-uri", activity.savedImageUri.toString()));
        }
    }
}
