/*
 * Click handler for the dialog's decline button. It always dismisses the dialog first. Only when
 * the flag was set at construction does it go on to saveImage and then SaveDialog on the editor.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;
import com.cyvaria.autocutoutbackgrounderaserandeditor.ImageEditActivity;

/**
 * Closes the dialog and, when asked from saving, saves with the watermark.
 */
public final class AdDialogNoListener implements View.OnClickListener {
    public final ImageEditActivity activity;
    public final boolean openSaveDialogueBox;
    public final Dialog dialog;

    public AdDialogNoListener(ImageEditActivity activity, boolean openSaveDialogueBox, Dialog dialog) {
        this.activity = activity;
        this.openSaveDialogueBox = openSaveDialogueBox;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
        if (openSaveDialogueBox) {
            // The image is saved before the save dialog opens.
            activity.saveImage();
            activity.SaveDialog();
        }
    }
}
