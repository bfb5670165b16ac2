/*
 * Robolectric tests check FileHelper's listing, naming and size formatting, the cutter's
 * seed-point mask, the masking and fitting in Activity_Util, and the shrinking in
 * AutoResizeTextView. Each test builds its own input and calls the code under test directly, with
 * no screen in between.
 */
package com.cyvaria.autocutoutbackgrounderaserandeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PointF;
import android.view.View;

import com.cyvaria.autocutoutbackgrounderaserandeditor.Activity.Activity_ImageCutter;
import com.cyvaria.autocutoutbackgrounderaserandeditor.Activity.Activity_Util;
import com.cyvaria.autocutoutbackgrounderaserandeditor.MyCreationImage.FileHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;

@RunWith(RobolectricTestRunner.class)
public class RulesTest {
    @Test
    public void savedPicturesListOnlyImagesOldestFirstWithReadableSizes() throws Exception {
        File dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "saved");
        File newer = Photos.save(Photos.subject(4, 4), new File(dir, "a.png"));
        File older = Photos.save(Photos.subject(4, 4), new File(dir, "b.jpg"));
        // The file "notes" holds valid PNG data but has no extension. It is still expected to be
        // left out of the listing.
        Photos.save(Photos.subject(4, 4), new File(dir, "notes"));
        // The times are set after all the writes, so the order comes from them and not from write
        // order. a.png was written first but counts as newer.
        newer.setLastModified(2000);
        older.setLastModified(1000);
        assertEquals(Arrays.asList(older.getPath(), newer.getPath()), FileHelper.loadFiles(dir.getPath()));
        assertEquals("a.png", FileHelper.getFileName(newer.getPath()));
        assertEquals("512 B", FileHelper.formatFileSize(512));
        // 1536 / 1024 gives "1.5 KB", 2 * 1024 * 1024 = 2097152 bytes gives "2.0 MB", and 512 is
        // below 1024, so it stays in bytes.
        assertEquals("1.5 KB", FileHelper.formatFileSize(1536));
        assertEquals("2.0 MB", FileHelper.formatFileSize(2 * 1024 * 1024));
    }

    @Test
    public void cutterKeepsTheGivenPointsEvenInTheBackgroundsColour() {
        Bitmap plain = Bitmap.createBitmap(50, 50, Bitmap.Config.ARGB_8888);
        plain.eraseColor(Color.WHITE);
        // The only seed point is (25, 25) in an all-white 50 x 50 image.
        Bitmap mask = new Activity_ImageCutter().execute(plain, new HashSet<>(Collections.singletonList(new PointF(25, 25))));
        assertEquals(255, Color.alpha(mask.getPixel(25, 25)));
        // The neighbour at (24, 25) has the same white colour but comes out transparent, so only
        // the given point is kept.
        assertEquals(0, Color.alpha(mask.getPixel(24, 25)));
    }

    @Test
    public void maskAndResizeKeepTheShapeOfThePicture() {
        Bitmap photo = Photos.subject(200, 100);
        // The mask is 20 x 10, a tenth of the 200 x 100 photo in each direction. Its white block
        // covers x 13 to 17 and y 3 to 7.
        Bitmap mask = Bitmap.createBitmap(20, 10, Bitmap.Config.ARGB_8888);
        mask.eraseColor(Color.TRANSPARENT);
        for (int x = 13; x <= 17; x++) {
            for (int y = 3; y <= 7; y++) {
                mask.setPixel(x, y, Color.WHITE);
            }
        }
        Bitmap masked = Activity_Util.getMask(photo, mask);
        // Photo pixel (155, 55) maps to mask pixel (15.5, 5.5), which lies inside the white block.
        // That photo pixel is white background, since the red square ends at x 150, so the mask
        // and not the colour decides what is kept.
        assertEquals(255, Color.alpha(masked.getPixel(155, 55)));
        // Photo pixel (50, 50) maps to mask pixel (5, 5), which lies outside the block, so it is
        // expected to be transparent.
        assertEquals(0, Color.alpha(masked.getPixel(50, 50)));
        // Width is the limit for 200 x 100 in a 1080 x 1080 box: the scale is 1080 / 200 = 5.4, so
        // the height becomes 100 * 5.4 = 540.
        Bitmap fitted = Activity_Util.getBitmapResize(photo, 1080, 1080);
        assertEquals(1080, fitted.getWidth());
        assertEquals(540, fitted.getHeight());
    }

    @Test
    public void autoResizeTextShrinksLongTextToItsBox() {
        AutoResizeTextView text = new AutoResizeTextView(RuntimeEnvironment.getApplication());
        // Starting at 100 makes the long line too big for the 200 x 60 box, so the view has to
        // shrink it.
        text.setTextSize(100f);
        text.setText("A rather long line of sticker text");
        // An exact measure and a layout give the view a fixed box. The text size is expected to
        // fall below 100 but stay at or above MIN_TEXT_SIZE.
        text.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(60, View.MeasureSpec.EXACTLY));
        text.layout(0, 0, 200, 60);
        assertTrue(text.getTextSize() < 100f);
        assertTrue(text.getTextSize() >= AutoResizeTextView.MIN_TEXT_SIZE);
    }
}
