/*
 * Records one finger stroke over the photo and draws it as a dashed white outline. onTouchEvent
 * writes the touch points and the closed flag, and onDraw reads them back each time the view is
 * invalidated. Both are static, so they are shared by every instance and can be read without a
 * reference to the view; the constructor resets them so a new view never starts with an old
 * stroke. The bitmap is drawn unscaled at the view's origin, so touch coordinates match bitmap
 * pixels only while the view itself is not scaled or scrolled.
 */
package com.cyvaria.autocutoutbackgrounderaserandeditor.Activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the photo at its pixel size and records the finger's outline over it, in bitmap pixels.
 * An outline that ends back near its start is closed: the crop keeps what is inside it. An open
 * one keeps what lies outside the shape it spans.
 */
public class FreeCropView extends View {
    /**
     * Distance in view pixels between the last point and the first at or below which the stroke
     * counts as closed; e.g. starting at (100, 70) and ending at (140, 100) gives a hypot of 50,
     * so the stroke is closed.
     */
    public static final float CLOSE_DISTANCE = 50f;
    public static List<PointF> points = new ArrayList<>();
    public static boolean closed;
    public final Bitmap bitmap;
    public final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public FreeCropView(Context context, Bitmap bitmap) {
        super(context);
        this.bitmap = bitmap;
        // Reset here because points and closed are static and would otherwise still hold the
        // previous view's stroke.
        points = new ArrayList<>();
        closed = false;
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(5f);
        linePaint.setColor(Color.WHITE);
        // Dashes 10 pixels long with 20-pixel gaps, starting at phase 0.
        linePaint.setPathEffect(new DashPathEffect(new float[]{10, 20}, 0));
    }

    public static boolean isCropInside() {
        return closed;
    }

    @Override
    public void onDraw(Canvas canvas) {
        canvas.drawBitmap(bitmap, 0, 0, null);
        // The path is rebuilt from the whole point list on every draw, so each new point costs a
        // full redraw of the outline.
        Path path = new Path();
        for (int i = 0; i < points.size(); i++) {
            if (i == 0) {
                path.moveTo(points.get(i).x, points.get(i).y);
            } else {
                path.lineTo(points.get(i).x, points.get(i).y);
            }
        }
        // Adds the segment from the last point back to the first, but only when ACTION_UP judged
        // the stroke closed.
        if (closed) {
            path.close();
        }
        canvas.drawPath(path, linePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        PointF point = new PointF(event.getX(), event.getY());
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A new touch discards the previous outline and starts the stroke afresh.
                points.clear();
                closed = false;
                points.add(point);
                break;
            case MotionEvent.ACTION_MOVE:
                points.add(point);
                break;
            case MotionEvent.ACTION_UP:
                points.add(point);
                PointF first = points.get(0);
                // More than two points are required, so a plain tap (one down point and one up
                // point) never counts as closed, even though its ends lie within CLOSE_DISTANCE.
                closed = points.size() > 2 && Math.hypot(point.x - first.x, point.y - first.y) <= CLOSE_DISTANCE;
                break;
            default:
                // Other actions, such as cancel, leave the points as they are and skip the redraw.
                return false;
        }
        invalidate();
        return true;
    }
}
