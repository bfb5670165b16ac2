/*
 * Saves CropView's getScreenShot with saveBitmap and dismisses the progress dialog if there is
 * one. When savedUri is set, it opens ImageSelectionActivity with manual_crop 1 and the Uri string
 * under image_Uri, the two extras CropTest reads.
 */
package unnamed;

import android.content.Intent;
import com.cyvaria.autocutoutbackgrounderaserandeditor.Activity.CropView;
import com.cyvaria.autocutoutbackgrounderaserandeditor.Activity.ImageSelectionActivity;

/**
 * Saves the cut photo and opens the eraser with it.
 */
public final class ShowResultRunnable implements Runnable {
    public final CropView activity;

    public ShowResultRunnable(CropView activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.saveBitmap(activity.getScreenShot());
        if (activity.progrssdailog != null) {
            activity.progrssdailog.dismiss();
        }
        if (activity.savedUri != null) {
            activity.startActivity(new Intent(activity, ImageSelectionActivity.class).putExtra("manual_crop", 1).putExtra("image_Uri", activity.savedUri.toString()));
        }
    }
}
