/*
 * Turns the screen's imageUri string into a file path and tries to delete that file. On success it
 * tells helper_my.refreshGallery about the file and shows a toast. Either way it then opens
 * MainActivity and finishes the share screen.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;
import com.cyvaria.autocutoutbackgrounderaserandeditor.Activity.MainActivity;
import com.cyvaria.autocutoutbackgrounderaserandeditor.Activity.ShareImage;
import com.cyvaria.autocutoutbackgrounderaserandeditor.Helper.helper_my;
import java.io.File;

/**
 * Deletes the shown picture and goes home.
 */
public final class DeleteClickListener implements View.OnClickListener {
    public final ShareImage activity;

    public DeleteClickListener(ShareImage activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // getPath() gives the file-system path for a file URI.
        File file = new File(Uri.parse(activity.imageUri).getPath());
        if (file.delete()) {
            helper_my.refreshGallery(file, activity);
            Toast.makeText(activity, "Delete Successfully", Toast.LENGTH_SHORT).show();
        }
        // The app goes home even when the delete failed.
        activity.startActivity(new Intent(activity, MainActivity.class));
        activity.finish();
    }
}
