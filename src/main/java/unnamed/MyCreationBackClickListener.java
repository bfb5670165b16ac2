/*
 * Routes the My Creations back button through onBackPressed, so it behaves as the system back key
 * does on that screen.
 */
package unnamed;

import android.view.View;
import com.cyvaria.autocutoutbackgrounderaserandeditor.MyCreationImage.MyCreationActivity;

public final class MyCreationBackClickListener implements View.OnClickListener {
    public final MyCreationActivity activity;

    public MyCreationBackClickListener(MyCreationActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.onBackPressed();
    }
}
