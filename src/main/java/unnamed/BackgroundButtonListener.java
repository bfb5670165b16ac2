/*
 * On each click, builds a new BgImgAdapter over the editor's imagelist. It stores the adapter on
 * the activity, then shows it through the static RootLayoutClickListener.showList helper.
 */
package unnamed;

import android.view.View;
import com.cyvaria.autocutoutbackgrounderaserandeditor.Adapter.BgImgAdapter;
import com.cyvaria.autocutoutbackgrounderaserandeditor.ImageEditActivity;

/**
 * Shows the background list.
 */
public final class BackgroundButtonListener implements View.OnClickListener {
    public final ImageEditActivity activity;

    public BackgroundButtonListener(ImageEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.bgImgAdapter = new BgImgAdapter(activity, activity.imagelist, false);
        RootLayoutClickListener.showList(activity, activity.bgImgAdapter);
    }
}
