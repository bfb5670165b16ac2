/*
 * Reads the content URI from the activity's "image_Uri" extra and decodes the photo. It stores the
 * photo on the activity and its size in static fields, then starts blur processing. The points for
 * that processing come from Activity_PointGenerator, built from the photo's centre and a radius.
 * Any exception ends in a toast. This covers a missing extra, where Uri.parse(null) throws, a
 * stream that will not open, and an undecodable photo, where decodeStream returns null.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PointF;
import android.net.Uri;
import android.widget.Toast;
import com.cyvaria.autocutoutbackgrounderaserandeditor.Activity.Activity_ImageCutter;
import com.cyvaria.autocutoutbackgrounderaserandeditor.Activity.Activity_PointGenerator;
import com.cyvaria.autocutoutbackgrounderaserandeditor.Activity.ImageSelectionActivity;
import java.io.InputStream;
import java.util.HashSet;
import java.util.Set;

/**
 * Loads the photo of "image_Uri" and starts the automatic cut-out, keeping a disc at its centre.
 */
public final class AutoCropPostRunnable implements Runnable {
    public final ImageSelectionActivity activity;

    public AutoCropPostRunnable(ImageSelectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // Try-with-resources closes the stream on success and on failure alike.
        try (InputStream in = activity.getContentResolver().openInputStream(Uri.parse(activity.getIntent().getStringExtra("image_Uri")))) {
            Bitmap photo = BitmapFactory.decodeStream(in);
            activity.maskSourceBitmap = photo;
            ImageSelectionActivity.bitwidth = photo.getWidth();
            ImageSelectionActivity.bitheight = photo.getHeight();
            activity.imageCutter = new Activity_ImageCutter();
            Set<PointF> centre = new HashSet<>();
            centre.add(new PointF(photo.getWidth() / 2f, photo.getHeight() / 2f));
            // Integer division. A 1200x800 photo gives 800/20 = 40 px.
            int radius = Math.min(photo.getWidth(), photo.getHeight()) / 20;
            activity.startProcessingAsyncBlur(photo, new Activity_PointGenerator(centre, radius).call());
        } catch (Exception e) {
            Toast.makeText(activity, "selected image is null", Toast.LENGTH_SHORT).show();
        }
    }
}
