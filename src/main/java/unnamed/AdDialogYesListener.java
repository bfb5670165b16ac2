/*
 * Click handler for the dialog's accept button. It closes the dialog and then either shows the
 * loaded rewarded ad or gives a toast.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;
import android.widget.Toast;
import com.cyvaria.autocutoutbackgrounderaserandeditor.ImageEditActivity;

/**
 * Shows the rewarded ad, whose reward takes the watermark off.
 */
public final class AdDialogYesListener implements View.OnClickListener {
    public final ImageEditActivity activity;
    public final Dialog dialog;

    public AdDialogYesListener(ImageEditActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
        // rewardedAd is null when no ad has loaded. The user then gets a toast instead.
        if (activity.rewardedAd != null) {
            // The reward callback hides watermarkImage. GONE also takes it out of the layout.
            activity.rewardedAd.show(activity, reward -> activity.watermarkImage.setVisibility(View.GONE));
        } else {
            Toast.makeText(activity, "No ad is ready yet", Toast.LENGTH_SHORT).show();
        }
    }
}
