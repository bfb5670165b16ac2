/*
 * Every touch on a text sticker first goes to a GestureDetector for double taps. It then makes
 * that sticker the editor's textView, resets the bottom buttons' backgrounds, hides the picture
 * list, shows the text tools and hides every other sticker's handles. Down and move events also
 * move the sticker by changing its RelativeLayout margins, with the grab point kept in the
 * editor's static dx and dy.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.cyvaria.autocutoutbackgrounderaserandeditor.ImageEditActivity;
import com.cyvaria.autocutoutbackgrounderaserandeditor.R;
import com.cyvaria.autocutoutbackgrounderaserandeditor.Sticker.StickerImageView;
import com.cyvaria.autocutoutbackgrounderaserandeditor.Sticker.StickerTextView;

/**
 * Touch on a text sticker, as on the ones the text button adds: a double tap opens the text
 * dialog; a touch chooses the sticker, shows only its handles, and a drag moves it.
 */
public final class StickerTextTouchListener implements View.OnTouchListener {
    public final ImageEditActivity activity;
    public final GestureDetector gestureDetector;

    public StickerTextTouchListener(ImageEditActivity activity) {
        this.activity = activity;
        gestureDetector = new GestureDetector(activity, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                ImageEditActivity.linearLayout.setVisibility(View.VISIBLE);
                activity.showDialog();
                return true;
            }
        });
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        // The detector sees every event, so after a double tap the selection and drag steps below
        // still run for the same event.
        gestureDetector.onTouchEvent(event);
        activity.textView = (StickerTextView) view;
        activity.addTextButton.setBackgroundResource(R.drawable.cut_add_text_1);
        activity.stickersButton.setBackgroundResource(R.drawable.sticker);
        activity.backgroundButton.setBackgroundResource(R.drawable.background);
        ImageEditActivity.image_recyclerview.setVisibility(View.INVISIBLE);
        ImageEditActivity.linearLayout.setVisibility(View.VISIBLE);
        RelativeLayout layout = ImageEditActivity.rootLayout;
        // The loop starts at index 1, so the first child of rootLayout is left as it is.
        for (int i = 1; i < layout.getChildCount(); i++) {
            View child = layout.getChildAt(i);
            if (child instanceof StickerTextView) {
                ((StickerTextView) child).setControlItemsHidden(true);
            } else if (child instanceof StickerImageView) {
                ((StickerImageView) child).setControlItemsHidden1(true);
            }
        }
        activity.textView.setControlItemsHidden(false);
        activity.textControlsActive = true;
        int action = event.getAction();
        // dx and dy store where the finger went down within the view, so on this down event the
        // offsets added below are zero.
        if (action == MotionEvent.ACTION_DOWN) {
            ImageEditActivity.dx = event.getX();
            ImageEditActivity.dy = event.getY();
            ImageEditActivity.scaleView(view, 1.2f, 1.00f);
        }
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
            // getX and getY are relative to the view, so adding the distance from the grab point
            // moves the view by that much. Example: down at (30, 40) and a move to (35, 48) make
            // leftMargin grow by 5 and topMargin by 8.
            params.topMargin += (event.getY() - ImageEditActivity.dy);
            params.leftMargin += (event.getX() - ImageEditActivity.dx);
            view.setLayoutParams(params);
        }
        // Returning true keeps the touch stream, so the move events after a down reach this
        // listener.
        return true;
    }
}
