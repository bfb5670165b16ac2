/*
 * Copies the dialog's EditText content onto the editor's current textView as a String, then
 * dismisses the dialog.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import com.cyvaria.autocutoutbackgrounderaserandeditor.ImageEditActivity;

/**
 * Puts the edited text on the sticker.
 */
public final class TextEditSaveListener implements View.OnClickListener {
    public final ImageEditActivity activity;
    public final EditText editText;
    public final Dialog dialog;

    public TextEditSaveListener(ImageEditActivity activity, EditText editText, Dialog dialog) {
        this.activity = activity;
        this.editText = editText;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // textView must be set before the dialog opens, as EditClickListener and the double tap in
        // StickerTextTouchListener do; an empty field sets empty text.
        activity.textView.setText(editText.getText().toString());
        dialog.dismiss();
    }
}
