/*
 * Dismisses the rate dialog and does nothing else, so the share screen stays as it was;
 * RateYesListener is the button that calls launchMarket.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;
import com.cyvaria.autocutoutbackgrounderaserandeditor.Activity.ShareImage;

/**
 * Closes the rate dialog.
 */
public final class RateNoListener implements View.OnClickListener {
    public final ShareImage activity;
    public final Dialog dialog;

    public RateNoListener(ShareImage activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
    }
}
