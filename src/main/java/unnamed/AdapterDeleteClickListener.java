/*
 * Deletes one picture from storage through the adapter, removes its row from imageList and tells
 * the RecyclerView about the change. If that was the last row, the list is hidden and the static
 * message view is shown.
 */
package unnamed;

import android.view.View;
import com.cyvaria.autocutoutbackgrounderaserandeditor.MyCreationImage.ImageAdapter;
import com.cyvaria.autocutoutbackgrounderaserandeditor.MyCreationImage.MyCreationActivity;

/**
 * Deletes the picture of the card and drops its row; with the last one gone the empty message shows.
 */
public final class AdapterDeleteClickListener implements View.OnClickListener {
    public final ImageAdapter adapter;
    public final String path;
    public final int position;

    public AdapterDeleteClickListener(ImageAdapter adapter, String path, int position) {
        this.adapter = adapter;
        this.path = path;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        adapter.Delete_Image(adapter.context, path);
        adapter.imageList.remove(position);
        adapter.notifyItemRemoved(position);
        // Rebinds the rows after the removed one so their listeners get the shifted positions.
        // Removing index 2 of 5 leaves a size of 4, so the range is (2, 2), covering the former
        // items 3 and 4.
        adapter.notifyItemRangeChanged(position, adapter.imageList.size() - position);
        if (adapter.imageList.isEmpty()) {
            MyCreationActivity.tvError.setVisibility(View.VISIBLE);
            ((MyCreationActivity) adapter.context).recyclerView.setVisibility(View.GONE);
        }
    }
}
