/*
 * Takes the bitmap field of a ShareImage, or otherwise of an ImageDisplayActivity, and sets it
 * through WallpaperManager. It shows one toast on success and another when setBitmap throws
 * IOException.
 */
package unnamed;

import android.app.Activity;
import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.Toast;
import com.cyvaria.autocutoutbackgrounderaserandeditor.Activity.ShareImage;
import com.cyvaria.autocutoutbackgrounderaserandeditor.MyCreationImage.ImageDisplayActivity;
import java.io.IOException;

/**
 * Sets the screen's picture as the wallpaper.
 */
public final class WallpaperClickListener implements View.OnClickListener {
    public final Activity activity;

    public WallpaperClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Only these two activity types may be passed; any other type fails the cast.
        Bitmap bitmap = activity instanceof ShareImage ? ((ShareImage) activity).bitmap : ((ImageDisplayActivity) activity).bitmap;
        try {
            WallpaperManager.getInstance(activity).setBitmap(bitmap);
            Toast.makeText(activity, "Wallpaper set", Toast.LENGTH_SHORT).show();
        } catch (IOException e) {
            Toast.makeText(activity, "Wallpaper not set", Toast.LENGTH_SHORT).show();
        }
    }
}
