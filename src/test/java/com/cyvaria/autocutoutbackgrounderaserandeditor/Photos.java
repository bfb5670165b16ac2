/*
 * Builds test photos with a known layout, saves them as PNG files, and turns them into file URIs
 * in the app's cache folder. It also sends single touch events to views and searches a view tree
 * for a TextView with exact text. Other tests in this package use subject() because they can
 * predict its pixels: a white background with a red square in the middle. They pass the result to
 * save() or photoUri() to hand a real file to a screen.
 */
package com.cyvaria.autocutoutbackgrounderaserandeditor;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Test helpers: made photos saved as files, touches and text look-ups. */
public final class Photos {
    /** A w x h photo: a red square of half the size in the middle of a white background. */
    public static Bitmap subject(int w, int h) {
        // ARGB_8888 gives every pixel an alpha channel, which the mask tests read back.
        Bitmap photo = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(photo);
        canvas.drawColor(Color.WHITE);
        Paint red = new Paint();
        red.setColor(Color.RED);
        // w * 3 is integer math before the float division. For 200 x 100 the square runs from x 50
        // to 150 and from y 25 to 75.
        canvas.drawRect(w / 4f, h / 4f, w * 3 / 4f, h * 3 / 4f, red);
        return photo;
    }

    public static File save(Bitmap bitmap, File file) throws IOException {
        // The file must have a parent folder, because getParentFile() is used without a null
        // check. The result of mkdirs() is ignored, so a folder that already exists is fine.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless and ignores the quality value. The try block closes the stream even
            // if compress throws.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    public static Uri photoUri(Bitmap bitmap) throws IOException {
        // The file name is fixed, so each call overwrites the photo written by the last call.
        return Uri.fromFile(save(bitmap, new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png")));
    }

    public static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // The down time and the event time are the same instant, and the coordinates are in the
        // view's own frame.
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        // The event goes back to the pool only after dispatch has returned, so it must not be used
        // afterwards.
        event.recycle();
    }

    public static TextView findText(View view, String text) {
        // The view itself is checked before its children, so a match at the root wins. The
        // comparison is exact and case-sensitive.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            // The search is depth-first in child order. It returns the first match, or null if no
            // view matches.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
