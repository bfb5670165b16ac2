/*
 * Callbacks that one LayoutImageView reports to the editor. Delete removes it from the editor's
 * layoutImageViews and from rootRelative, edit moves edit mode from the previous current image to
 * the touched one, and top raises it.
 */
package unnamed;

import android.widget.RelativeLayout;

import com.cyvaria.autocutoutbackgrounderaserandeditor.ImageEditActivity;
import com.cyvaria.autocutoutbackgrounderaserandeditor.layoutImage.LayoutImageView;

/**
 * Deletes, selects and raises an image sticker of the editor.
 */
public final class LayoutOperationListener implements LayoutImageView.OperationListener {
    public final ImageEditActivity activity;
    public final LayoutImageView imageView;
    public final RelativeLayout rootRelative;

    public LayoutOperationListener(ImageEditActivity activity, LayoutImageView imageView, RelativeLayout rootRelative) {
        this.activity = activity;
        this.imageView = imageView;
        this.rootRelative = rootRelative;
    }

    @Override
    public final void onDeleteClick() {
        activity.layoutImageViews.remove(imageView);
        rootRelative.removeView(imageView);
        // Clearing currentLayoutImage stops the editor from later calling setInEdit on a view that
        // is no longer in the layout, as RootLayoutClickListener would on the next tap.
        if (activity.currentLayoutImage == imageView) {
            activity.currentLayoutImage = null;
        }
    }

    @Override
    public final void onEdit(LayoutImageView view) {
        // The previous image is left alone when it is the same view, so it is not switched off and
        // on again.
        if (activity.currentLayoutImage != null && activity.currentLayoutImage != view) {
            activity.currentLayoutImage.setInEdit(false);
        }
        activity.currentLayoutImage = view;
        view.setInEdit(true);
    }

    @Override
    public final void onTop(LayoutImageView view) {
        // bringToFront moves the view to the end of its parent's child order, which is drawn last.
        view.bringToFront();
    }
}
