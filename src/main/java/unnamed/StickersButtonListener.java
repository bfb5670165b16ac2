/*
 * Turns each entry of the editor's stickerlist into a BgImgmodel with the same image and shows
 * them through RootLayoutClickListener.showList with a BgImgAdapter.
 */
package unnamed;

import android.view.View;
import com.cyvaria.autocutoutbackgrounderaserandeditor.Activity.BgImgmodel;
import com.cyvaria.autocutoutbackgrounderaserandeditor.Adapter.BgImgAdapter;
import com.cyvaria.autocutoutbackgrounderaserandeditor.ImageEditActivity;
import com.cyvaria.autocutoutbackgrounderaserandeditor.Sticker.Stickermodel;
import java.util.ArrayList;

/**
 * Shows the sticker list.
 */
public final class StickersButtonListener implements View.OnClickListener {
    public final ImageEditActivity activity;

    public StickersButtonListener(ImageEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // A new list is built on every click, so changes to stickerlist show on the next click; an
        // empty stickerlist shows an empty list.
        ArrayList<BgImgmodel> images = new ArrayList<>();
        for (Stickermodel sticker : activity.stickerlist) {
            images.add(new BgImgmodel(sticker.getImage()));
        }
        RootLayoutClickListener.showList(activity, new BgImgAdapter(activity, images, true));
    }
}
