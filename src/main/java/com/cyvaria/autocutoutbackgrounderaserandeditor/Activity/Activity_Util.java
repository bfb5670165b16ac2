package com.cyvaria.autocutoutbackgrounderaserandeditor.Activity;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;

/**
 * Bitmap helpers of the eraser screen. Sizes are given for a 1080 x 1920 screen and scaled to
 * this one.
 */
public class Activity_Util {
    public static int w(int size) {
        return size * Resources.getSystem().getDisplayMetrics().widthPixels / 1080;
    }

    public static int h(int size) {
        return size * Resources.getSystem().getDisplayMetrics().heightPixels / 1920;
    }

    /** The source, with the transparency of the mask stretched over it. */
    public static Bitmap getMask(Bitmap source, Bitmap mask) {
        Bitmap result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(source, 0, 0, null);
        Paint paint = new Paint();
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        canvas.drawBitmap(mask, null, new Rect(0, 0, source.getWidth(), source.getHeight()), paint);
        return result;
    }

    /** Scales the bitmap to fit inside width x height, keeping its aspect. */
    public static Bitmap getBitmapResize(Bitmap bitmap, int width, int height) {
        float scale = Math.min((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight());
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
    }
}
