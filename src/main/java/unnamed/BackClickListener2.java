package unnamed;

import android.view.View;
import com.cyvaria.autocutoutbackgrounderaserandeditor.MyCreationImage.MyCreationActivity;

public final class BackClickListener2 implements View.OnClickListener {
    public final MyCreationActivity activity;

    public BackClickListener2(MyCreationActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.onBackPressed();
    }
}
