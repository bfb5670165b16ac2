/*
 * Click listener that detaches a StickerView from its parent when tapped.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import com.cyvaria.autocutoutbackgrounderaserandeditor.Sticker.StickerView;

public final class StickerRemoveListener implements View.OnClickListener {
    public final StickerView stickerView;

    @Override
    public final void onClick(View view) {
        // The parent check makes clicks after removal do nothing, and the cast assumes the parent
        // is a ViewGroup.
        if (this.stickerView.getParent() != null) {
            ((ViewGroup) this.stickerView.getParent()).removeView(this.stickerView);
        }

    }

    public StickerRemoveListener(StickerView stickerView) {
        this.stickerView = stickerView;
    }
}
