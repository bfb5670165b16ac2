/*
 * Turns touch events into moves of the pointers' average position and reports each move to a
 * listener. onTouchEvent keeps lastFocus and lastPointerCount from one call to the next, and
 * reports a move only when the previous event had the same pointer count. The listener reads the
 * step through getFocusDelta during its onMove call. Up and cancel clear lastFocus, so the next
 * gesture does not start with a jump.
 */
package com.cyvaria.autocutoutbackgrounderaserandeditor;

import android.content.Context;
import android.graphics.PointF;
import android.view.MotionEvent;

/**
 * Tells how far the focus (the mean of the pointers) moved since the last event.
 */
public class MoveGestureDetector {
    public final Context context;
    public final SimpleOnMoveGestureListener listener;
    public PointF lastFocus;
    public int lastPointerCount;
    /**
     * One object is reused for every move, so its value holds only until the next event.
     */
    public final PointF focusDelta = new PointF();

    public MoveGestureDetector(Context context, SimpleOnMoveGestureListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            lastFocus = null;
            return false;
        }
        PointF focus = new PointF();
        int count = event.getPointerCount();
        for (int i = 0; i < count; i++) {
            // On pointer-up the lifting pointer is still part of the event, so it is left out of
            // the mean here.
            if (action == MotionEvent.ACTION_POINTER_UP && i == event.getActionIndex()) {
                continue;
            }
            focus.offset(event.getX(i), event.getY(i));
        }
        // e.g. fingers at x 100 and x 300 give a focus x of 200; on the second finger's pointer-up
        // only the first counts, giving 100 with used 1.
        int used = action == MotionEvent.ACTION_POINTER_UP ? count - 1 : count;
        focus.set(focus.x / used, focus.y / used);
        boolean handled = false;
        // A finger that comes or goes moves the mean without a move: start again from there.
        if (action == MotionEvent.ACTION_MOVE && lastFocus != null && used == lastPointerCount) {
            focusDelta.set(focus.x - lastFocus.x, focus.y - lastFocus.y);
            handled = listener.onMove(this);
        }
        // Stored for every event, including down and pointer changes, as the base for the next
        // move.
        lastFocus = focus;
        lastPointerCount = used;
        return handled;
    }

    public PointF getFocusDelta() {
        return focusDelta;
    }

    public static class SimpleOnMoveGestureListener {
        public boolean onMove(MoveGestureDetector detector) {
            return false;
        }
    }
}
