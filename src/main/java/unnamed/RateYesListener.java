/*
 * The yes button of the share screen's rate dialog calls ShareImage.launchMarket; this listener
 * does not dismiss the dialog itself.
 */
package unnamed;

import android.view.View;
import android.widget.RatingBar;
import com.cyvaria.autocutoutbackgrounderaserandeditor.Activity.ShareImage;

/**
 * Takes the rating to the store page.
 */
public final class RateYesListener implements View.OnClickListener {
    public final ShareImage activity;
    public final RatingBar ratingBar;

    public RateYesListener(ShareImage activity, RatingBar ratingBar) {
        this.activity = activity;
        this.ratingBar = ratingBar;
    }

    @Override
    public final void onClick(View view) {
        activity.launchMarket();
    }
}
