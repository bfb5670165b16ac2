/*
 * Static helpers that resize a bitmap to a target size. scaleBitmap picks a case by comparing the
 * bitmap's sides with the target. It crops around the centre when one side is too big, and scales
 * by the larger of the two ratios and then centre-crops when both are. When both fit, it
 * stretches. scaleBitmapByFactor and createClippedBitmap are the steps it chains, and
 * tfResizeBilinear stretches a picture to any given size.
 */
package com.cyvaria.autocutoutbackgrounderaserandeditor.Activity;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;

public class Activity_ImageUtil
{
    /**
     * Scales the region (0,0,w,h) of the source by the same factor on both axes. Callers pass the
     * bitmap's own size, so the whole picture is scaled; for example, 2000x1000 at 0.5 gives
     * 1000x500.
     */
    public  static Bitmap scaleBitmapByFactor(Bitmap bitmap, float scalefactor, int w, int h) {
        Matrix matrix = new Matrix();
        matrix.postScale(scalefactor,scalefactor);
        bitmap = bitmap.createBitmap(bitmap,0,0,w,h,matrix,true);
        return  bitmap;
    }

    /**
     * Copies a cropw x croph window that starts at (clip_x, clip_y). A null source gives null, and
     * the window must lie inside the source or createBitmap throws.
     */
    public  static Bitmap createClippedBitmap(Bitmap bitmap, int clip_x, int clip_y, int cropw, int croph) {
        if (bitmap == null) {
            return null;
        }
        return Bitmap.createBitmap(bitmap,clip_x,clip_y,cropw,croph);
    }

    public  static Bitmap scaleBitmap(Bitmap bitmap, int resW, int resH) {
        if (bitmap == null){
            return null;
        }
        else if (resW > 0 && resH > 0) {
            int w = bitmap.getWidth();
            int h = bitmap.getHeight();
            if (w > resW) {        // bitmap width > resW
                if (h > resH) {    // bitmap height > resH
                    float factor = (float) resW / (float) w; //factor < 1.0
                    float factor_h = (float) resH / (float) h; //factor < 1.0
                    // The larger factor is used, so both scaled sides stay at or above the target
                    // and only the overflowing side is cropped around its centre. Example:
                    // 2000x1000 into 500x500 gives factors 0.25 and 0.5, so it scales by 0.5 to
                    // 1000x500 and crops from x = 250.
                    if (factor > factor_h) {
                        //自适应按照宽来缩放，并计算裁剪出需要显示的bitmap
                        Bitmap scale_bitmap = scaleBitmapByFactor(bitmap,factor,w,h);
                        if (scale_bitmap != null) {
                            return createClippedBitmap(scale_bitmap,0, (scale_bitmap.getHeight()-resH)/2, resW, resH);
                        }
                    } else {
                        //自适应按照高来缩放，并计算裁剪出需要显示的bitmap
                        Bitmap scale_bitmap = scaleBitmapByFactor(bitmap,factor_h,w,h);
                        if (scale_bitmap != null) {
                            return createClippedBitmap(scale_bitmap,(scale_bitmap.getWidth()-resW)/2, 0, resW, resH);
                        }
                    }
                } else {    //bitmap height <= resH then clip the width only
                    // The height stays h, so the result is resW wide but may be shorter than resH.
                    return createClippedBitmap(bitmap, (bitmap.getWidth() - resW)/2, 0, resW, h);
                }
            } else if (w <= resW) {    // bitmap width <= resW
                if (h > resH) {    // bitmap height > resH
                    // The width stays w, so the result is resH tall but may be narrower than resW.
                    return createClippedBitmap(bitmap,0, (bitmap.getHeight() - resH)/2, w, resH);
                } else {        //stretch bitmap to resW x resH

                    // Both sides fit, so the picture is stretched to exactly resW x resH without
                    // keeping its aspect ratio; for example, 100x200 becomes 300x300.
                    Bitmap resizeBitmap = Bitmap.createBitmap(resW, resH, bitmap.getConfig());
                    Canvas canvas = new Canvas(resizeBitmap);
                    Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                    Rect rectSrc = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
                    Rect rectDest = new Rect(0, 0, resW, resH);
                    canvas.drawBitmap(bitmap, rectSrc, rectDest, paint);
                    return resizeBitmap;
                }
            }
        }
        // Reached for a target side of zero or less, which returns the input unchanged, or when a
        // scaled copy is null.
        return bitmap;
    }

    /**
     * Draws the whole source, stretched and with no paint, into a new ARGB_8888 bitmap of w x h,
     * ignoring the aspect ratio. Null input gives null.
     */
    public  static Bitmap tfResizeBilinear(Bitmap source, int w, int h) {
        if (source == null){
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Rect rectSrc = new Rect(0, 0, source.getWidth(), source.getHeight());
        Rect rectDest = new Rect(0, 0, w, h);
        canvas.drawBitmap(source, rectSrc, rectDest, null);
        return bitmap;
    }


}
