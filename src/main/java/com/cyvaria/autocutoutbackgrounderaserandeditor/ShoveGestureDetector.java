/*
 * Tracks the vertical positions of pointers 0 and 1 from one MotionEvent to the next and reports
 * their shared move to the listener. A NaN lastY0 means there is no baseline yet. Any event with
 * fewer than two pointers, or with a pointer lifting, clears the baseline. The first two-pointer
 * event after a reset only records positions, so the first report always compares two real MOVE
 * events.
 */
package com.cyvaria.autocutoutbackgrounderaserandeditor;

import android.content.Context;
import android.view.MotionEvent;

/**
 * Tells how far two fingers moved up or down together since the last event (a shove); fingers
 * that move apart vertically make no shove.
 */
public class ShoveGestureDetector {
    public final Context context;
    public final SimpleOnShoveGestureListener listener;
    /**
     * lastY1 is only read while lastY0 is not NaN, so its first value does not matter.
     */
    public float lastY0 = Float.NaN, lastY1;
    public float shovePixelsDelta;

    public ShoveGestureDetector(Context context, SimpleOnShoveGestureListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        // Clearing the baseline here stops the next two-finger gesture from producing a jump
        // measured against old positions.
        if (event.getPointerCount() < 2 || action == MotionEvent.ACTION_POINTER_UP || action == MotionEvent.ACTION_UP) {
            lastY0 = Float.NaN;
            return false;
        }
        float y0 = event.getY(0), y1 = event.getY(1);
        boolean handled = false;
        if (action == MotionEvent.ACTION_MOVE && !Float.isNaN(lastY0)) {
            float d0 = y0 - lastY0, d1 = y1 - lastY1;
            // Both fingers must move in the same direction. For d0=4 and d1=6, delta is 5. For
            // d0=4 and d1=-2, or d0=0 and d1=3, the signs differ and nothing is reported.
            if (Math.signum(d0) == Math.signum(d1) && d0 != 0) {
                shovePixelsDelta = (d0 + d1) / 2;
                handled = listener.onShove(this);
            }
        }
        // The baseline advances on every two-pointer event, even one with no shove, so each delta
        // covers one step only.
        lastY0 = y0;
        lastY1 = y1;
        return handled;
    }

    public float getShovePixelsDelta() {
        return shovePixelsDelta;
    }

    public static class SimpleOnShoveGestureListener {
        public boolean onShove(ShoveGestureDetector detector) {
            return false;
        }
    }
}
