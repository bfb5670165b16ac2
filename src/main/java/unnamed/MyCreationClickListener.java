/*
 * From the share screen, starts MyCreationActivity with an explicit intent; nothing here finishes
 * ShareImage, so it stays below the new screen.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import com.cyvaria.autocutoutbackgrounderaserandeditor.Activity.ShareImage;
import com.cyvaria.autocutoutbackgrounderaserandeditor.MyCreationImage.MyCreationActivity;

/**
 * Opens My Creations.
 */
public final class MyCreationClickListener implements View.OnClickListener {
    public final ShareImage activity;

    public MyCreationClickListener(ShareImage activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.startActivity(new Intent(activity, MyCreationActivity.class));
    }
}
