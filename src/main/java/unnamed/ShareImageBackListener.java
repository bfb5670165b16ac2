/*
 * Click listener that makes a view act as a back button for the ShareImage activity by running its
 * normal back handling through onBackPressed.
 */
package unnamed;

import android.view.View;

import com.cyvaria.autocutoutbackgrounderaserandeditor.Activity.ShareImage;

public final class ShareImageBackListener implements View.OnClickListener {
    public final ShareImage shareImage;

    @Override
    public final void onClick(View view) {
        this.shareImage.onBackPressed();
    }

    public ShareImageBackListener(ShareImage shareImage) {
        this.shareImage = shareImage;
    }
}
