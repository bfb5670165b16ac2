/*
 * Deletes the picture at the URI's path through the viewer's Delete_Image, then finishes the
 * viewer.
 */
package unnamed;

import android.net.Uri;
import android.view.View;
import com.cyvaria.autocutoutbackgrounderaserandeditor.MyCreationImage.ImageDisplayActivity;

/**
 * Deletes the shown picture and leaves.
 */
public final class DeleteImageClickListener implements View.OnClickListener {
    public final ImageDisplayActivity activity;
    public final Uri uri;

    public DeleteImageClickListener(ImageDisplayActivity activity, Uri uri) {
        this.activity = activity;
        this.uri = uri;
    }

    @Override
    public final void onClick(View view) {
        // Delete_Image takes a plain path, so the URI is reduced to getPath().
        activity.Delete_Image(activity, uri.getPath());
        activity.finish();
    }
}
