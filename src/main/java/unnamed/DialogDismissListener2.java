package unnamed;

import android.app.Dialog;
import android.view.View;

/**
 * Keeps the editor: closes the confirm dialog.
 */
public final class DialogDismissListener2 implements View.OnClickListener {
    public final Dialog dialog;

    public DialogDismissListener2(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
    }
}
