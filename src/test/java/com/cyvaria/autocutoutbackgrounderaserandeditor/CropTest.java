/*
 * Robolectric tests for the two crop screens. Before each test the Picasso provider is registered,
 * DeviceMediaStore is installed and temp points at the Temp folder under the app's external
 * pictures folder. The ratio tests start CropView_auto with a photo Uri. The free tests use
 * freeCrop to start CropView and cropAlong to trace an outline with synthetic touches and press
 * done. Each test then checks what was saved, which activity was started, and what the screen
 * showed or asked for.
 */
package com.cyvaria.autocutoutbackgrounderaserandeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.cyvaria.autocutoutbackgrounderaserandeditor.Activity.CropView;
import com.cyvaria.autocutoutbackgrounderaserandeditor.Activity.CropView_auto;
import com.cyvaria.autocutoutbackgrounderaserandeditor.Activity.ImageSelectionActivity;
import com.cyvaria.autocutoutbackgrounderaserandeditor.Activity.MainHome;
import com.squareup.picasso.PicassoProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class CropTest {
    /**
     * Ratio crops are written here; listFiles returns null while the folder does not exist, which
     * two tests use to show that nothing was saved.
     */
    public File temp;

    @Before
    public void setUp() {
        Robolectric.setupContentProvider(PicassoProvider.class);
        // Its rows list is what ratioCropThatCannotBeWrittenRegistersNothing expects to stay
        // empty.
        DeviceMediaStore.install();
        temp = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(Environment.DIRECTORY_PICTURES), "Temp");
    }

    @Test
    public void chosenRatioCropsSavesAndGoesOn() throws Exception {
        Intent intent = new Intent().putExtra("Auto_image_Uri", Photos.photoUri(Photos.subject(200, 100)).toString());
        CropView_auto crop = Robolectric.buildActivity(CropView_auto.class, intent).setup().get();
        // Idling lets the ratio list lay out its rows, since findViewHolderForAdapterPosition
        // returns null for a row not yet laid out.
        shadowOf(Looper.getMainLooper()).idle();
        crop.ratioRecyclerView.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertTrue(crop.cropImageView.fixAspectRatio);
        int counter = SharedPref.getDefaultInt(crop, SharedPref.AdCounter, adsimp.AdCounter());
        crop.doneButton.performClick();
        // Done must raise the stored AdCounter by exactly one.
        assertEquals(counter + 1, SharedPref.getDefaultInt(crop, SharedPref.AdCounter, 0));
        File[] saved = temp.listFiles();
        assertEquals(1, saved.length);
        Bitmap cropped = BitmapFactory.decodeFile(saved[0].getPath());
        // The 200 by 100 photo comes back 177 wide and 100 high after the ratio at position 2 is
        // chosen.
        assertEquals(177, cropped.getWidth());
        assertEquals(100, cropped.getHeight());
        Intent next = shadowOf(crop).getNextStartedActivity();
        assertEquals(MainHome.class.getName(), next.getComponent().getClassName());
        assertEquals("complete_background", next.getStringExtra("complete_crop"));
    }

    /**
     * Storage permissions are granted only when permitted is true; the 100 by 100 photo is opened
     * and the main looper idled, so posted setup work runs before the caller's touches.
     */
    public CropView freeCrop(boolean permitted) throws Exception {
        if (permitted) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        Intent intent = new Intent().putExtra("image_Uri", Photos.photoUri(Photos.subject(100, 100)).toString());
        CropView crop = Robolectric.buildActivity(CropView.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return crop;
    }

    /** Draws an outline through the points on the photo, then presses done. */
    public void cropAlong(CropView crop, float... xy) {
        View outline = crop.crop_layout.getChildAt(0);
        Photos.touch(outline, MotionEvent.ACTION_DOWN, xy[0], xy[1]);
        for (int i = 2; i < xy.length - 2; i += 2) {
            Photos.touch(outline, MotionEvent.ACTION_MOVE, xy[i], xy[i + 1]);
        }
        Photos.touch(outline, MotionEvent.ACTION_UP, xy[xy.length - 2], xy[xy.length - 1]);
        crop.findViewById(R.id.doneic).performClick();
        // Advancing the looper 200 ms lets work that done posts with a delay run before the
        // checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    @Test
    public void closedOutlineKeepsItsInsideAndOpensTheEraser() throws Exception {
        CropView crop = freeCrop(true);
        // The last point (62, 62) lies next to the first, so the outline closes around the square
        // from 60 to 250.
        cropAlong(crop, 60, 60, 250, 60, 250, 250, 60, 250, 62, 62);
        Intent next = shadowOf(crop).getNextStartedActivity();
        assertEquals(ImageSelectionActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("manual_crop", 2));
        Bitmap saved = BitmapFactory.decodeFile(Uri.parse(next.getStringExtra("image_Uri")).getPath());
        // Pixel (155, 155) inside the outline stays opaque, and (300, 300) outside it is cleared.
        assertEquals(255, Color.alpha(saved.getPixel(155, 155)));
        assertEquals(0, Color.alpha(saved.getPixel(300, 300)));
    }

    @Test
    public void openOutlineKeepsWhatLiesOutside() throws Exception {
        CropView crop = freeCrop(true);
        // The outline ends at (60, 200), away from its start at (60, 40), so it stays open.
        cropAlong(crop, 60, 40, 250, 40, 250, 200, 60, 200);
        // The screen shows the result fitted to the layout: 0.9 times, 16 px in from the left.
        Bitmap saved = BitmapFactory.decodeFile(crop.savedUri.getPath());
        // The first pixel must be cleared and the lower one kept almost opaque.
        assertEquals(0, Color.alpha(saved.getPixel(155, 108)));
        assertTrue(Color.alpha(saved.getPixel(155, 235)) > 200);
    }

    @Test
    public void rotateAndResetLeaveOneOutlineView() throws Exception {
        CropView crop = freeCrop(true);
        crop.findViewById(R.id.rotateic).performClick();
        crop.findViewById(R.id.resetic).performClick();
        // Rotating and then resetting must leave exactly one child in crop_layout, the outline
        // view that cropAlong touches.
        assertEquals(1, crop.crop_layout.getChildCount());
    }

    @Test
    public void tinyPictureOpensAndANonPictureClosesTheScreen() throws Exception {
        Intent tiny = new Intent().putExtra("image_Uri", Photos.photoUri(Photos.subject(5, 5)).toString());
        // The fit loop prints each step: a loop that does not end fails here instead of hanging.
        PrintStream out = System.out;
        // The wrapper makes the 1001st printed line throw.
        System.setOut(new PrintStream(out) {
            public int lines;

            @Override
            public void println(String line) {
                if (++lines > 1000) {
                    throw new AssertionError("the fit loop does not end");
                }
                super.println(line);
            }
        });
        try {
            CropView crop = Robolectric.buildActivity(CropView.class, tiny).setup().get();
            assertEquals(1, crop.crop_layout.getChildCount());
        } finally {
            // Restored in finally, so later tests print to the real stream even when a check
            // fails.
            System.setOut(out);
        }
        File note = new File(RuntimeEnvironment.getApplication().getCacheDir(), "note.txt");
        Files.write(note.toPath(), "not a picture".getBytes());
        Intent text = new Intent().putExtra("image_Uri", Uri.fromFile(note).toString());
        // A file that does not decode as a picture must make the screen finish during setup.
        assertTrue(Robolectric.buildActivity(CropView.class, text).setup().get().isFinishing());
    }

    @Test
    public void ratioCropThatCannotBeWrittenRegistersNothing() throws Exception {
        // A file where the Temp folder should be: no picture can be written in it.
        temp.getParentFile().mkdirs();
        // The parent folder is made first because createNewFile throws when it is missing; the new
        // file then keeps Temp from being a folder.
        assertTrue(temp.createNewFile());
        Intent intent = new Intent().putExtra("Auto_image_Uri", Photos.photoUri(Photos.subject(200, 100)).toString());
        CropView_auto ratio = Robolectric.buildActivity(CropView_auto.class, intent).setup().get();
        ratio.doneButton.performClick();
        assertEquals("Image not saved", ShadowToast.getTextOfLatestToast());
        // A failed save shows the toast and adds no row to the media store.
        assertTrue(DeviceMediaStore.rows.isEmpty());
    }

    @Test
    public void outlineStartsAtItsFirstPointNotAtTheCorner() throws Exception {
        CropView crop = freeCrop(true);
        cropAlong(crop, 200, 20, 300, 20, 300, 300, 200, 300);
        // Photo point (120, 100), far from the outline, is kept.
        Bitmap saved = BitmapFactory.decodeFile(crop.savedUri.getPath());
        // With the 0.9 scale and 16 px offset, x = 16 + 0.9 times 120 = 124 and y = 0.9 times 100
        // = 90.
        assertEquals(255, Color.alpha(saved.getPixel(16 + 108, 90)));
    }

    @Test
    public void doneWithNothingDrawnAsksForACropAndSavesNothing() throws Exception {
        CropView crop = freeCrop(true);
        crop.findViewById(R.id.doneic).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        // Without an outline, done shows Please Select Crop, creates no Temp folder and starts no
        // activity.
        assertNotNull(Photos.findText(crop.getWindow().getDecorView(), "Please Select Crop"));
        assertNull(temp.listFiles());
        assertNull(shadowOf(crop).getNextStartedActivity());
    }

    @Test
    public void doneWithoutPermissionAsksForIt() throws Exception {
        CropView crop = freeCrop(false);
        crop.findViewById(R.id.doneic).performClick();
        // The request uses code 100, and nothing is written while the permission is missing.
        assertEquals(100, shadowOf(crop).getLastRequestedPermission().requestCode);
        assertNull(temp.listFiles());
    }
}
