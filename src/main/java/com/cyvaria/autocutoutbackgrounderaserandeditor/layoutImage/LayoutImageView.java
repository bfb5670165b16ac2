/*
 * Keeps a Matrix that maps bitmap pixels to view coordinates. Drawing, the corner handles and hit
 * tests all read that one matrix. place() sets the first matrix once, as soon as a bitmap and a
 * nonzero width both exist, whichever comes first. Each MOVE event then adds a translate, or a
 * scale and rotate, measured from the previous touch point in lastX and lastY. The
 * OperationListener hears taps on the delete handle and on the picture.
 */
package com.cyvaria.autocutoutbackgrounderaserandeditor.layoutImage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.MotionEvent;
import android.view.View;

import com.cyvaria.autocutoutbackgrounderaserandeditor.R;

/**
 * An image sticker over the editing area. Dragging the picture moves it; dragging the bottom-right
 * handle scales and turns it about its centre; the top-left handle deletes it. Frame and handles
 * show while it is in edit.
 */
public class LayoutImageView extends View {
    /**
     * Gesture modes. ACTION_DOWN picks one, MOVE events apply it, and UP or CANCEL resets it.
     */
    public static final int NONE = 0, MOVE = 1, ROTATE_SCALE = 2;
    public Bitmap bitmap;
    public final Matrix matrix = new Matrix();
    /**
     * placed stops place() from resetting the user's moves when the view resizes. setBitmap clears
     * it so that a new picture is centred again.
     */
    public boolean placed, inEdit;
    public int mode = NONE;
    /**
     * Previous touch point. Every MOVE measures its step from here.
     */
    public float lastX, lastY;
    public OperationListener operationListener;
    public final Bitmap deleteIcon, scaleIcon;
    public final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public interface OperationListener {
        void onDeleteClick();

        void onEdit(LayoutImageView view);

        void onTop(LayoutImageView view);
    }

    public LayoutImageView(Context context) {
        super(context);
        deleteIcon = BitmapFactory.decodeResource(getResources(), R.drawable.cut_remove);
        scaleIcon = BitmapFactory.decodeResource(getResources(), R.drawable.cut_zoominout);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(4f);
        framePaint.setColor(Color.WHITE);
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        placed = false;
        place();
        invalidate();
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        place();
    }

    /** Starts centred, at most half the view's width. */
    public void place() {
        if (placed || bitmap == null || getWidth() == 0) {
            return;
        }
        // The picture is never enlarged. In a 1080-wide view, a 1600-wide bitmap gets min(1,
        // 540/1600) = 0.3375, and a 400-wide bitmap gets min(1, 1.35) = 1.
        float scale = Math.min(1f, getWidth() / 2f / bitmap.getWidth());
        matrix.setScale(scale, scale);
        // Moves the scaled picture so its centre sits on the view's centre. For example, 540 px
        // wide in 1080 gives an x offset of 270.
        matrix.postTranslate((getWidth() - bitmap.getWidth() * scale) / 2, (getHeight() - bitmap.getHeight() * scale) / 2);
        placed = true;
    }

    public void setInEdit(boolean inEdit) {
        this.inEdit = inEdit;
        invalidate();
    }

    public void setOperationListener(OperationListener operationListener) {
        this.operationListener = operationListener;
    }

    /** The picture's corners on screen: top-left, top-right, bottom-right, bottom-left. */
    public float[] corners() {
        // mapPoints rewrites the array in place. After a rotation the four points no longer form
        // an axis-aligned box.
        float w = bitmap.getWidth(), h = bitmap.getHeight();
        float[] points = {0, 0, w, 0, w, h, 0, h};
        matrix.mapPoints(points);
        return points;
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (bitmap == null) {
            return;
        }
        canvas.drawBitmap(bitmap, matrix, null);
        if (inEdit) {
            float[] c = corners();
            // The frame is a path through the mapped corners, so it turns with the picture.
            Path frame = new Path();
            frame.moveTo(c[0], c[1]);
            for (int i = 2; i < 8; i += 2) {
                frame.lineTo(c[i], c[i + 1]);
            }
            frame.close();
            canvas.drawPath(frame, framePaint);
            // The delete icon is centred on the top-left corner (c[0], c[1]) and the scale icon on
            // the bottom-right corner (c[4], c[5]).
            canvas.drawBitmap(deleteIcon, c[0] - deleteIcon.getWidth() / 2f, c[1] - deleteIcon.getHeight() / 2f, null);
            canvas.drawBitmap(scaleIcon, c[4] - scaleIcon.getWidth() / 2f, c[5] - scaleIcon.getHeight() / 2f, null);
        }
    }

    public boolean near(float x, float y, float cx, float cy, Bitmap icon) {
        // Hit radius is the icon's longer side. For a 60x48 icon, any touch within 60 px of the
        // corner counts.
        return Math.hypot(x - cx, y - cy) <= Math.max(icon.getWidth(), icon.getHeight());
    }

    public boolean onPicture(float x, float y) {
        // Maps the touch back into bitmap pixels, so the bounds test stays correct after any scale
        // or turn.
        Matrix inverse = new Matrix();
        matrix.invert(inverse);
        float[] p = {x, y};
        inverse.mapPoints(p);
        return p[0] >= 0 && p[1] >= 0 && p[0] <= bitmap.getWidth() && p[1] <= bitmap.getHeight();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null || !placed) {
            return false;
        }
        float x = event.getX(), y = event.getY();
        float[] c = corners();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The delete handle is tested first, so it wins when the two handles overlap.
                if (inEdit && near(x, y, c[0], c[1], deleteIcon)) {
                    if (operationListener != null) {
                        operationListener.onDeleteClick();
                    }
                    return true;
                }
                if (inEdit && near(x, y, c[4], c[5], scaleIcon)) {
                    mode = ROTATE_SCALE;
                } else if (onPicture(x, y)) {
                    mode = MOVE;
                    if (operationListener != null) {
                        operationListener.onEdit(this);
                        operationListener.onTop(this);
                    }
                } else {
                    // Returning false on ACTION_DOWN means this view gets no more events from that
                    // gesture, so views below can handle it.
                    return false;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mode == MOVE) {
                    matrix.postTranslate(x - lastX, y - lastY);
                } else if (mode == ROTATE_SCALE) {
                    // The midpoint of the diagonal from corner 0 to corner 4 is the picture's
                    // centre under any scale or rotation.
                    float cx = (c[0] + c[4]) / 2, cy = (c[1] + c[5]) / 2;
                    // Scale is the ratio of the finger's distances from the centre. From 100 px to
                    // 150 px gives 1.5. The max(1, ...) keeps the divisor at least one pixel.
                    float scale = (float) (Math.hypot(x - cx, y - cy) / Math.max(1, Math.hypot(lastX - cx, lastY - cy)));
                    // The atan2 difference can jump by about 2π when the finger crosses the left
                    // of the centre. A turn that differs by 360 degrees gives the same matrix, so
                    // this is harmless.
                    double turn = Math.atan2(y - cy, x - cx) - Math.atan2(lastY - cy, lastX - cx);
                    // Both steps pivot on the centre, so the centre stays put whatever the order.
                    matrix.postScale(scale, scale, cx, cy);
                    matrix.postRotate((float) Math.toDegrees(turn), cx, cy);
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mode = NONE;
                break;
        }
        // This also runs on ACTION_DOWN, so the first MOVE is measured from the down point.
        lastX = x;
        lastY = y;
        return true;
    }
}
