/*
 * Hands the rate button's click on the display screen to ImageDisplayActivity.launchMarket, the
 * call RateYesListener makes on ShareImage.
 */
package unnamed;

import android.view.View;
import android.widget.RatingBar;
import com.cyvaria.autocutoutbackgrounderaserandeditor.MyCreationImage.ImageDisplayActivity;

/**
 * Takes the rating to the store page.
 */
public final class RateClickListener implements View.OnClickListener {
    public final ImageDisplayActivity activity;
    public final RatingBar ratingBar;

    public RateClickListener(ImageDisplayActivity activity, RatingBar ratingBar) {
        this.activity = activity;
        this.ratingBar = ratingBar;
    }

    @Override
    public final void onClick(View view) {
        activity.launchMarket();
    }
}
