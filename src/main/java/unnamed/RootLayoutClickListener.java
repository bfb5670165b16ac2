/*
 * Holds the editor's panel rules. onClick clears the selection when the editing area is tapped,
 * and the static helpers are shared by the tool buttons: hideTextPanels sets the six text tool
 * panels invisible, togglePanel builds on it to show one panel alone, and showList swaps the text
 * tools for the picture list. All of them work on static views of ImageEditActivity, so they act
 * on whichever editor set those fields last.
 */
package unnamed;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvaria.autocutoutbackgrounderaserandeditor.ImageEditActivity;
import com.cyvaria.autocutoutbackgrounderaserandeditor.R;
import com.cyvaria.autocutoutbackgrounderaserandeditor.Sticker.StickerView;

/**
 * A tap on the editing area hides the stickers' handles and every tool panel.
 */
public final class RootLayoutClickListener implements View.OnClickListener {
    public final ImageEditActivity activity;

    public RootLayoutClickListener(ImageEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        RelativeLayout root = ImageEditActivity.rootLayout;
        // Only children that are StickerView instances lose their handles here; the current layout
        // image is taken out of edit mode separately below.
        for (int i = 0; i < root.getChildCount(); i++) {
            if (root.getChildAt(i) instanceof StickerView) {
                ((StickerView) root.getChildAt(i)).setControlItemsHidden(true);
            }
        }
        if (activity.currentLayoutImage != null) {
            activity.currentLayoutImage.setInEdit(false);
        }
        hideTextPanels();
        ImageEditActivity.linearLayout.setVisibility(View.INVISIBLE);
        ImageEditActivity.image_recyclerview.setVisibility(View.INVISIBLE);
    }

    public static void hideTextPanels() {
        for (View panel : new View[]{ImageEditActivity.getUrColor, ImageEditActivity.getUrFont, ImageEditActivity.forTextFormatLayout,
                ImageEditActivity.seekBar, ImageEditActivity.shadowColorScrollView, ImageEditActivity.shadow_seekbar}) {
            panel.setVisibility(View.INVISIBLE);
        }
    }

    /** Shows the panel alone, or hides it when it was showing. */
    public static void togglePanel(View panel) {
        // Visibility is read before hideTextPanels runs, because that call makes every listed
        // panel read as invisible. Example: a visible seekBar gives show false and ends hidden; an
        // invisible one ends shown.
        boolean show = panel.getVisibility() != View.VISIBLE;
        hideTextPanels();
        panel.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
    }

    /** Shows the picture list with the given pictures, in place of the text tools. */
    public static void showList(ImageEditActivity activity, RecyclerView.Adapter<?> adapter) {
        activity.addTextButton.setBackgroundResource(R.drawable.cut_add_text);
        hideTextPanels();
        ImageEditActivity.linearLayout.setVisibility(View.INVISIBLE);
        RecyclerView list = ImageEditActivity.image_recyclerview;
        // Each call replaces the old layout manager and adapter with a new horizontal manager and
        // the given adapter.
        list.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        list.setAdapter(adapter);
        list.setVisibility(View.VISIBLE);
    }
}
