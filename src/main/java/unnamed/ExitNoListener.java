/*
 * Closes the confirm dialog and nothing more, leaving the activity running; ExitYesListener is its
 * counterpart.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

/**
 * Keeps the screen: closes the confirm dialog.
 */
public final class ExitNoListener implements View.OnClickListener {
    public final Dialog dialog;

    public ExitNoListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
    }
}
