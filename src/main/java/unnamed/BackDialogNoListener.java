/*
 * Click handler that only dismisses the dialog it was given. The editor stays open.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

/**
 * Keeps the editor: closes the confirm dialog.
 */
public final class BackDialogNoListener implements View.OnClickListener {
    public final Dialog dialog;

    public BackDialogNoListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
    }
}
