/*
 * Back button of the picture viewer. The click takes the same path as the system back key.
 */
package unnamed;

import android.view.View;
import com.cyvaria.autocutoutbackgrounderaserandeditor.MyCreationImage.ImageDisplayActivity;

public final class BackClickListener implements View.OnClickListener {
    public final ImageDisplayActivity activity;

    public BackClickListener(ImageDisplayActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.onBackPressed();
    }
}
