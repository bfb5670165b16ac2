/*
 * When a text sticker is current and the editor has registered itself in
 * My_Application.img_effect, a click points the editor's textView at that sticker and opens its
 * dialog; if either is null the click does nothing.
 */
package unnamed;

import android.view.View;
import com.cyvaria.autocutoutbackgrounderaserandeditor.ImageEditActivity;
import com.cyvaria.autocutoutbackgrounderaserandeditor.Sticker.My_Application;
import com.cyvaria.autocutoutbackgrounderaserandeditor.Sticker.StickerTextView;
import com.cyvaria.autocutoutbackgrounderaserandeditor.Sticker.StickerView;

/**
 * Opens the text dialog for the sticker's text, in the editor that is open.
 */
public final class EditClickListener implements View.OnClickListener {
    public final StickerView stickerView;

    public EditClickListener(StickerView stickerView) {
        this.stickerView = stickerView;
    }

    @Override
    public final void onClick(View view) {
        StickerTextView text = stickerView.getCurrentTextView();
        ImageEditActivity editor = My_Application.img_effect;
        if (text != null && editor != null) {
            // Set before showDialog is called; TextEditSaveListener later writes the edited text
            // into this same textView.
            editor.textView = text;
            editor.showDialog();
        }
    }
}
