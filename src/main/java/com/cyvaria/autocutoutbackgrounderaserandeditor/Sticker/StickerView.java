/*
 * Base FrameLayout for a movable sticker. init adds the subclass's main view, a white border and
 * three 30dp handles to a default 100dp square: scale/rotate at bottom-right, delete at top-right
 * and edit at bottom-left. One touch listener serves both the sticker body and the scale handle,
 * told apart by view tag. Dragging the body moves the sticker by raw pointer deltas. Dragging the
 * scale handle grows or shrinks the sticker along the line to its centre and turns it to face the
 * finger. Any touch brings the sticker to front and shows its controls. Subclasses supply
 * getMainView and getCurrentTextView and may react in onScaling and onRotating.
 */
package com.cyvaria.autocutoutbackgrounderaserandeditor.Sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.cyvaria.autocutoutbackgrounderaserandeditor.R;

import unnamed.EditClickListener;
import unnamed.StickerRemoveListener;

public abstract class StickerView extends FrameLayout {
    private static final String TAG = "DraggableViewGroup";
    public BorderView borderView;
    public ImageView deleteView;
    public ImageView editView;
    /**
     * Sticker centre in raw screen coordinates, recorded when the scale handle is pressed. It
     * serves as the pivot for every angle and distance during that drag.
     */
    public double centerX;
    public double centerY;
    /**
     * Last raw pointer position while dragging the body; -1 until the first down event.
     */
    public float move_orgX = -1.0f;
    public float move_orgY = -1.0f;
    public float rotate_newX = -1.0f;
    public float rotate_newY = -1.0f;
    public float rotate_orgX = -1.0f;
    public float rotate_orgY = -1.0f;
    public double scale_orgHeight = -1.0d;
    public double scale_orgWidth = -1.0d;
    /**
     * Raw pointer position of the previous scale-handle event. It is updated on every move, so
     * each step is measured from the last event, not from the first touch.
     */
    public float scale_orgX = -1.0f;
    public float scale_orgY = -1.0f;
    public ImageView scaleView;
    public float this_orgX = -1.0f;
    public float this_orgY = -1.0f;
    /**
     * Raw coordinates are used because the sticker moves under the finger, which would shift
     * view-relative coordinates. Returning true consumes ACTION_DOWN, which the framework needs
     * before it sends the following move events.
     */
    public final View.OnTouchListener touchListener = new View.OnTouchListener() {
        public boolean onTouch(View view, MotionEvent event) {
            StickerView.this.bringToFront();
            StickerView.this.setControlItemsHidden(false);
            // Only this view and scaleView get this listener, and init tags both, so getTag is not
            // null here.
            if (view.getTag().equals(StickerView.TAG)) {
                switch (event.getAction()) {
                    // All actions but down and move are ignored.
                    case MotionEvent.ACTION_DOWN:
                        StickerView.this.move_orgX = event.getRawX();
                        StickerView.this.move_orgY = event.getRawY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // For example, a down event at (100, 200) and a move to (110, 195) shift
                        // the sticker by (+10, -5). The origin then becomes (110, 195), so the
                        // next move is measured from there.
                        float offset_x = event.getRawX() - StickerView.this.move_orgX;
                        float offset_y = event.getRawY() - StickerView.this.move_orgY;
                        StickerView.this.setX(StickerView.this.getX() + offset_x);
                        StickerView.this.setY(StickerView.this.getY() + offset_y);
                        StickerView.this.move_orgX = event.getRawX();
                        StickerView.this.move_orgY = event.getRawY();
                        break;
                }
            } else if (view.getTag().equals("iv_scale")) {
                int w;
                double step;
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        StickerView.this.this_orgX = StickerView.this.getX();
                        StickerView.this.this_orgY = StickerView.this.getY();
                        StickerView.this.scale_orgX = event.getRawX();
                        StickerView.this.scale_orgY = event.getRawY();
                        StickerView.this.scale_orgWidth = (double) StickerView.this.getLayoutParams().width;
                        StickerView.this.scale_orgHeight = (double) StickerView.this.getLayoutParams().height;
                        StickerView.this.rotate_orgX = event.getRawX();
                        StickerView.this.rotate_orgY = event.getRawY();
                        // Adds only the parent's own offset, so the centre matches raw coordinates
                        // when the parent's container starts at the screen's left and top edges.
                        StickerView.this.centerX = (double) (((StickerView.this.getX() + ((View) StickerView.this.getParent()).getX()) + (((float) StickerView.this.getWidth()) / 2.0f)));
                        int statusBarHeight = 0;
                        // Raw Y includes the status bar, so its height is added. getIdentifier
                        // returns 0 when the resource is missing, which leaves the height at 0.
                        int resourceId = StickerView.this.getResources().getIdentifier("status_bar_height", "dimen", "android");
                        if (resourceId > 0) {
                            statusBarHeight = StickerView.this.getResources().getDimensionPixelSize(resourceId);
                        }
                        StickerView.this.centerY = (double) (StickerView.this.getY() + ((View) StickerView.this.getParent()).getY()) + (double) statusBarHeight + (double) (((float) StickerView.this.getHeight()) / 2.0f);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        StickerView.this.rotate_newX = event.getRawX();
                        StickerView.this.rotate_newY = event.getRawY();
                        // The angle between the pointer's movement and the line from the centre
                        // out to the previous pointer, folded into 0–360 by abs. Moving straight
                        // away from the centre gives about 0, and moving straight toward it gives
                        // about 180.
                        double rotated_angle = Math.abs((Math.atan2((double) (event.getRawY() - StickerView.this.scale_orgY), (double) (event.getRawX() - StickerView.this.scale_orgX)) - Math.atan2((double) StickerView.this.scale_orgY - StickerView.this.centerY, (double) StickerView.this.scale_orgX - StickerView.this.centerX)) * 180.0d) / Math.PI;
                        // The difference of two angles can reach 360°; past 180° it is measured
                        // the other way round.
                        if (rotated_angle > 180.0d) {
                            rotated_angle = 360.0d - rotated_angle;
                        }
                        double prev_line = StickerView.this.getLength(StickerView.this.centerX, StickerView.this.centerY, (double) StickerView.this.scale_orgX, (double) StickerView.this.scale_orgY);
                        double curr_line = StickerView.this.getLength(StickerView.this.centerX, StickerView.this.centerY, (double) event.getRawX(), (double) event.getRawY());
                        // Scaling happens only when the movement lies within 25° of that line in
                        // either direction. For example, dx = 6 and dy = 8 give step 8, so 300×300
                        // grows to 308×308. The same step is added to both sides, so only square
                        // stickers keep their shape.
                        if (curr_line > prev_line && (rotated_angle < 25.0d || Math.abs(rotated_angle - 180.0d) < 25.0d)) {
                            step = Math.round(Math.max(Math.abs(event.getRawX() - StickerView.this.scale_orgX), Math.abs(event.getRawY() - StickerView.this.scale_orgY)));
                            StickerView.this.getLayoutParams().width = (int) (StickerView.this.getLayoutParams().width + step);
                            StickerView.this.getLayoutParams().height = (int) (StickerView.this.getLayoutParams().height + step);
                            StickerView.this.onScaling(true);
                        } else if (curr_line < prev_line && (rotated_angle < 25.0d || Math.abs(rotated_angle - 180.0d) < 25.0d)) {
                            // Shrinking is allowed while both sides exceed 50dp in pixels, for
                            // example 150 px at 480 dpi. The check runs before subtracting, so one
                            // step can go below that.
                            w = StickerView.convertDpToPixel(100.0f, StickerView.this.getContext());
                            if (StickerView.this.getLayoutParams().width > w / 2 && StickerView.this.getLayoutParams().height > w / 2) {
                                step = Math.round(Math.max(Math.abs(event.getRawX() - StickerView.this.scale_orgX), Math.abs(event.getRawY() - StickerView.this.scale_orgY)));
                                StickerView.this.getLayoutParams().width = (int) (StickerView.this.getLayoutParams().width - step);
                                StickerView.this.getLayoutParams().height = (int) (StickerView.this.getLayoutParams().height - step);
                                StickerView.this.onScaling(false);
                            }
                        }
                        // Absolute rotation: the pointer's angle from the centre minus 45°. The
                        // handle sits at the bottom-right corner, which is atan2(+, +) = 45° from
                        // the centre with y pointing down. An unrotated sticker therefore gets
                        // rotation 0 when the finger is on the handle. This runs on every move,
                        // even when no scaling happens.
                        StickerView.this.setRotation((float) ((Math.atan2((double) event.getRawY() - StickerView.this.centerY, ((double) event.getRawX()) - StickerView.this.centerX) * 180.0d) / Math.PI) - 45.0f);
                        StickerView.this.onRotating();
                        StickerView.this.rotate_orgX = StickerView.this.rotate_newX;
                        StickerView.this.rotate_orgY = StickerView.this.rotate_newY;
                        StickerView.this.scale_orgX = event.getRawX();
                        StickerView.this.scale_orgY = event.getRawY();
                        // The width and height in the layout params were changed directly, and
                        // requestLayout is what applies the new size.
                        StickerView.this.postInvalidate();
                        StickerView.this.requestLayout();
                        break;
                }
            }
            return true;
        }
    };

    public abstract StickerTextView getCurrentTextView();

    /**
     * Called from init while the StickerView constructor runs, before the subclass's field
     * initializers. Implementations must not depend on those initializers.
     */
    public abstract View getMainView();

    public StickerView(Context context) {
        super(context);
        init(context);
    }

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public StickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * final because it runs inside the constructors, so subclasses cannot override it.
     */
    public final void init(Context context) {
        borderView = new BorderView(context);
        scaleView = new ImageView(context);
        deleteView = new ImageView(context);
        editView = new ImageView(context);
        scaleView.setImageResource(R.drawable.cut_zoominout);
        deleteView.setImageResource(R.drawable.cut_remove);
        editView.setImageResource(R.drawable.edit);

        // The touch listener compares against this tag.
        setTag(TAG);
        borderView.setTag("iv_border");
        scaleView.setTag("iv_scale");
        deleteView.setTag("iv_delete");
        editView.setTag("iv_edit");

        // 15dp margins inset the main view and the border. A 30dp handle placed in a frame corner
        // then has its centre exactly on a border corner.
        int padding = convertDpToPixel(30.0f, getContext()) / 2;
        int defaultSize = convertDpToPixel(100.0f, getContext());

        // Default sticker size is a 100dp square, for example 300 px at 480 dpi.
        LayoutParams frameWrapContent = new LayoutParams(defaultSize, defaultSize);
        frameWrapContent.gravity = Gravity.CENTER;
        LayoutParams frameMatchParent = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        frameMatchParent.setMargins(padding, padding, padding, padding);
        LayoutParams controlFrameParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        controlFrameParams.setMargins(padding, padding, padding, padding);
        LayoutParams scaleParams = new LayoutParams(convertDpToPixel(30.0f, getContext()), convertDpToPixel(30.0f, getContext()));
        scaleParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        LayoutParams deleteParams = new LayoutParams(convertDpToPixel(30.0f, getContext()), convertDpToPixel(30.0f, getContext()));
        deleteParams.gravity = Gravity.TOP | Gravity.RIGHT;
        LayoutParams editParams = new LayoutParams(convertDpToPixel(30.0f, getContext()), convertDpToPixel(30.0f, getContext()));
        editParams.gravity = Gravity.BOTTOM | Gravity.LEFT;

        setLayoutParams(frameWrapContent);
        // Children added later are drawn on top, so the handles sit above the border and the
        // border sits above the content.
        addView(getMainView(), frameMatchParent);
        addView(borderView, controlFrameParams);
        addView(scaleView, scaleParams);
        addView(deleteView, deleteParams);
        addView(editView, editParams);

        // The body and the scale handle share the touch listener, while delete and edit respond to
        // clicks only.
        setOnTouchListener(touchListener);
        scaleView.setOnTouchListener(touchListener);

        deleteView.setOnClickListener(new StickerRemoveListener(this));
        editView.setOnClickListener(new EditClickListener(this));

    }

    /**
     * Euclidean distance; for example (0, 0) to (3, 4) gives 5.
     */
    public double getLength(double x1, double y1, double x2, double y2) {
        return Math.sqrt(Math.pow(y2 - y1, 2.0d) + Math.pow(x2 - x1, 2.0d));
    }

    public static int convertDpToPixel(float dp, Context context) {
        // Scales by densityDpi / 160 and truncates; for example 30dp at 420 dpi is 78.75, which
        // becomes 78.
        return (int) (dp * (((float) context.getResources().getDisplayMetrics().densityDpi) / 160.0f));
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    /**
     * INVISIBLE keeps each control's layout space, so hiding the controls does not change the
     * sticker's size or the content's position.
     */
    public void setControlItemsHidden(boolean isHidden) {
        if (isHidden) {
            borderView.setVisibility(View.INVISIBLE);
            scaleView.setVisibility(View.INVISIBLE);
            deleteView.setVisibility(View.INVISIBLE);
            editView.setVisibility(View.INVISIBLE);
            return;
        }
        borderView.setVisibility(View.VISIBLE);
        scaleView.setVisibility(View.VISIBLE);
        deleteView.setVisibility(View.VISIBLE);
        editView.setVisibility(View.VISIBLE);
    }

    public void onScaling(boolean scaleUp) {
    }

    public void onRotating() {
    }

    /**
     * Draws a 6 px white stroked rectangle around its own bounds, as the sticker's outline.
     */
    public static class BorderView extends View {
        public BorderView(Context context) {
            super(context);
        }

        @Override
        public void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            LayoutParams lp = (LayoutParams) getLayoutParams();
            Rect rect = new Rect();
            // Inside this frame, getLeft equals the left margin, so left works out to 0 and right
            // to the view's width. The rectangle therefore traces the view's own edges, and half
            // of the stroke falls outside them.
            rect.left = getLeft() - lp.leftMargin;
            rect.top = getTop() - lp.topMargin;
            rect.right = getRight() - lp.rightMargin;
            rect.bottom = getBottom() - lp.bottomMargin;
            Paint paint = new Paint();
            paint.setStrokeWidth(6.0f);
            paint.setColor(Color.WHITE);
            paint.setStyle(Paint.Style.STROKE);
            canvas.drawRect(rect, paint);
        }
    }
}
