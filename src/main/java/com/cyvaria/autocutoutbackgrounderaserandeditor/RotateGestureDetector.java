package com.cyvaria.autocutoutbackgrounderaserandeditor;

import android.content.Context;
import android.view.MotionEvent;

/**
 * Tells by how many degrees the line through the first two pointers turned since the last event;
 * a clockwise turn on screen gives a negative delta.
 */
public class RotateGestureDetector {
    public final Context context;
    public final SimpleOnRotateGestureListener listener;
    public float lastAngle = Float.NaN;
    public float rotationDegreesDelta;

    public RotateGestureDetector(Context context, SimpleOnRotateGestureListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (event.getPointerCount() < 2 || action == MotionEvent.ACTION_POINTER_UP || action == MotionEvent.ACTION_UP) {
            lastAngle = Float.NaN;
            return false;
        }
        float angle = (float) Math.toDegrees(Math.atan2(event.getY(1) - event.getY(0), event.getX(1) - event.getX(0)));
        boolean handled = false;
        if (action == MotionEvent.ACTION_MOVE && !Float.isNaN(lastAngle)) {
            float delta = lastAngle - angle;
            // The shorter way round: 350 degrees one way is 10 the other.
            if (delta > 180) {
                delta -= 360;
            } else if (delta < -180) {
                delta += 360;
            }
            rotationDegreesDelta = delta;
            handled = listener.onRotate(this);
        }
        lastAngle = angle;
        return handled;
    }

    public float getRotationDegreesDelta() {
        return rotationDegreesDelta;
    }

    public static class SimpleOnRotateGestureListener {
        public boolean onRotate(RotateGestureDetector detector) {
            return false;
        }
    }
}
