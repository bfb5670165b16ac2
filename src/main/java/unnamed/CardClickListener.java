/*
 * Opens ImageDisplayActivity for the card's file path. The path is sent under the
 * "imageToShare-uri" extra, so the receiving screen must read that key.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import com.cyvaria.autocutoutbackgrounderaserandeditor.MyCreationImage.ImageAdapter;
import com.cyvaria.autocutoutbackgrounderaserandeditor.MyCreationImage.ImageDisplayActivity;

/**
 * Opens the picture of the card.
 */
public final class CardClickListener implements View.OnClickListener {
    public final ImageAdapter adapter;
    public final String path;

    public CardClickListener(ImageAdapter adapter, String path) {
        this.adapter = adapter;
        this.path = path;
    }

    @Override
    public final void onClick(View view) {
        // Uses the adapter's context to start the activity.
        adapter.context.startActivity(new Intent(adapter.context, ImageDisplayActivity.class).putExtra("imageToShare-uri", path));
    }
}
