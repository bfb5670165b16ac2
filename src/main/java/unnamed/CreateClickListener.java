/*
 * Opens MainActivity and then finishes this screen, so it is not left on the back stack behind
 * home.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import com.cyvaria.autocutoutbackgrounderaserandeditor.Activity.MainActivity;
import com.cyvaria.autocutoutbackgrounderaserandeditor.MyCreationImage.MyCreationActivity;

/**
 * Goes home to create a picture.
 */
public final class CreateClickListener implements View.OnClickListener {
    public final MyCreationActivity activity;

    public CreateClickListener(MyCreationActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.startActivity(new Intent(activity, MainActivity.class));
        // finish() runs after startActivity, so the next screen is already requested when this one
        // closes.
        activity.finish();
    }
}
