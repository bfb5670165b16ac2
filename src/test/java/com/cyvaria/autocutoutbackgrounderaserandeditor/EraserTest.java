/*
 * Exercises the eraser screen under Robolectric: open starts it on a generated photo in automatic
 * or manual mode, and the tests drive it through touches, toolbar buttons and dialogs, then read
 * back the view's bitmaps. The automatic cut-out finishes later than setup, so cutOut polls until
 * the progress layout is gone before reading the result. Static mode flags on the activity are
 * reset before every test because they outlive a single test.
 */
package com.cyvaria.autocutoutbackgrounderaserandeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.cyvaria.autocutoutbackgrounderaserandeditor.Activity.ImageSelectionActivity;
import com.squareup.picasso.PicassoProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import org.apache.commons.io.FileUtils;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class EraserTest {
    @Before
    public void setUp() {
        // Picasso's provider is registered by hand so Picasso has a context when the screen loads
        // pictures through it.
        Robolectric.setupContentProvider(PicassoProvider.class);
        DeviceMediaStore.install();
        // These static flags carry over between tests, so each test starts with zoom and erase set
        // and automatic erase off.
        ImageSelectionActivity.flag_zoom = true;
        ImageSelectionActivity.flag_erase = true;
        ImageSelectionActivity.Auto_Erase = false;
    }

    public ImageSelectionActivity open(String mode, Bitmap photo) throws Exception {
        // The mode name doubles as the extra key: "Auto_crop" gets 0 and any other name, such as
        // "manual_crop", gets 1, the same values the home screen sends.
        Intent intent = new Intent().putExtra(mode, mode.equals("Auto_crop") ? 0 : 1).putExtra("image_Uri", Photos.photoUri(photo).toString());
        ImageSelectionActivity eraser = Robolectric.buildActivity(ImageSelectionActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return eraser;
    }

    public Bitmap cutOut(Bitmap photo) throws Exception {
        ImageSelectionActivity eraser = open("Auto_crop", photo);
        // Waits up to 500 rounds of 10 ms, about five seconds, running posted main-thread work
        // each round; if it never finishes, the current baseBitmap is returned anyway and the
        // assertions fail.
        for (int i = 0; i < 500 && eraser.progressLayout.getVisibility() != View.GONE; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return eraser.imageview.baseBitmap;
    }

    @Test
    public void automaticCutOutClearsTheBackgroundAndKeepsTheSubject() throws Exception {
        Bitmap cut = cutOut(Photos.subject(200, 200));
        // For a 200 px result these probes sit at (20, 20) for the background, and at (100, 100)
        // and (60, 140) for the subject.
        assertEquals(0, Color.alpha(cut.getPixel(cut.getWidth() / 10, cut.getHeight() / 10)));
        assertEquals(Color.RED, cut.getPixel(cut.getWidth() / 2, cut.getHeight() / 2));
        assertEquals(Color.RED, cut.getPixel(cut.getWidth() * 3 / 10, cut.getHeight() * 7 / 10));
    }

    @Test
    public void automaticCutOutKeepsASubjectThatReachesTheEdge() throws Exception {
        Bitmap photo = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.WHITE);
        // The blue block spans x 60 to 139 and y 50 down to the last row 199, so it touches the
        // lower edge.
        for (int x = 60; x < 140; x++) {
            for (int y = 50; y < 200; y++) {
                photo.setPixel(x, y, Color.BLUE);
            }
        }
        Bitmap cut = cutOut(photo);
        int w = cut.getWidth(), h = cut.getHeight();
        // For a 200 px result the probes are (80, 70) inside the block, (130, 199) on its bottom
        // edge, (20, 199) on the white bottom edge and (100, 20) above the block.
        assertEquals(Color.BLUE, cut.getPixel(w * 2 / 5, h * 7 / 20));
        assertEquals(Color.BLUE, cut.getPixel(w * 13 / 20, h - 1));
        assertEquals(0, Color.alpha(cut.getPixel(w / 10, h - 1)));
        assertEquals(0, Color.alpha(cut.getPixel(w / 2, h / 10)));
    }

    /**
     * A 20 px horizontal drag from x 100 to 120 at height y.
     */
    public void stroke(View view, float y) {
        Photos.touch(view, MotionEvent.ACTION_DOWN, 100, y);
        Photos.touch(view, MotionEvent.ACTION_MOVE, 120, y);
        Photos.touch(view, MotionEvent.ACTION_UP, 120, y);
    }

    @Test
    public void eraseUnderTheOffsetBrushThenUndoAndRedo() throws Exception {
        ImageSelectionActivity eraser = open("manual_crop", Photos.subject(200, 200));
        // The stroke follows a press of the zoom button; the assertions below expect that touch to
        // erase.
        eraser.findViewById(R.id.zoom).performClick();
        stroke(eraser.imageview, 140);
        // The brush works 100 px above the finger: the white above is gone, the red beneath stays.
        Bitmap erased = eraser.imageview.getBitmap2();
        // A stroke at y 140 across x 100 to 120 therefore clears x 110 at y 40 and leaves it red
        // at y 140.
        assertEquals(0, Color.alpha(erased.getPixel(110, 40)));
        assertEquals(Color.RED, erased.getPixel(110, 140));
        // Undo restores the white pixel and redo clears it again.
        eraser.findViewById(R.id.undo).performClick();
        assertEquals(Color.WHITE, eraser.imageview.getBitmap2().getPixel(110, 40));
        eraser.findViewById(R.id.redo).performClick();
        assertEquals(0, Color.alpha(eraser.imageview.getBitmap2().getPixel(110, 40)));
    }

    @Test
    public void autoEraseTapClearsTheColourWithinTheThreshold() throws Exception {
        Bitmap photo = Photos.subject(200, 200);
        // eraseColor repaints the whole photo light grey (240, 240, 240); then the first 20 px of
        // row 190 become pure white and of row 195 Color.GRAY.
        photo.eraseColor(Color.rgb(240, 240, 240));
        for (int x = 0; x < 20; x++) {
            photo.setPixel(x, 190, Color.WHITE);
            photo.setPixel(x, 195, Color.GRAY);
        }
        ImageSelectionActivity eraser = open("manual_crop", photo);
        eraser.ThresholdVisible(null);
        // A tap at (20, 120) is expected to clear (20, 20), 100 px above, along with every pixel
        // whose colour is close enough to the one there.
        Photos.touch(eraser.imageview, MotionEvent.ACTION_DOWN, 20, 120);
        Photos.touch(eraser.imageview, MotionEvent.ACTION_UP, 20, 120);
        Bitmap result = eraser.imageview.baseBitmap;
        assertEquals(0, Color.alpha(result.getPixel(20, 20)));
        // White at (5, 190) is close enough to the light grey to go, while the darker Color.GRAY
        // at (5, 195) stays.
        assertEquals(0, Color.alpha(result.getPixel(5, 190)));
        assertEquals(Color.GRAY, result.getPixel(5, 195));
        // Undo without the saved steps keeps the picture.
        FileUtils.deleteDirectory(new File(eraser.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "Temp"));
        eraser.findViewById(R.id.undo).performClick();
        assertSame(result, eraser.imageview.baseBitmap);
    }

    @Test
    public void pictureOnlyPicassoReadsStillShowsAndANonPictureClosesTheScreen() throws Exception {
        // An image from the app's assets, read through Picasso, is passed as the picture.
        Intent asset = new Intent().putExtra("manual_crop", 1).putExtra("image_Uri", "file:///android_asset/crop_press/ratio_00.png");
        ImageSelectionActivity eraser = Robolectric.buildActivity(ImageSelectionActivity.class, asset).setup().get();
        // The view appears only once the picture has loaded, so this waits up to 300 rounds of a
        // 10 ms sleep plus 50 ms of looper time.
        for (int i = 0; i < 300 && eraser.imageview == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertEquals(eraser.imageview, ((ViewGroup) eraser.findViewById(R.id.paintlayout)).getChildAt(0));
        // The bitmap is expected to keep the asset's width of 96 px.
        assertEquals(96, eraser.imageview.baseBitmap.getWidth());
        File note = new File(eraser.getCacheDir(), "note.txt");
        Files.write(note.toPath(), "not a picture".getBytes());
        Intent text = new Intent().putExtra("manual_crop", 1).putExtra("image_Uri", Uri.fromFile(note).toString());
        // A text file that does not decode as a picture makes the screen finish during setup.
        assertTrue(Robolectric.buildActivity(ImageSelectionActivity.class, text).setup().get().isFinishing());
    }

    @Test
    public void eraserViewInflatesFromALayout() throws Exception {
        ImageSelectionActivity eraser = open("manual_crop", Photos.subject(20, 20));
        // The constructor taking an attribute set, the one used when inflating from a layout,
        // leaves baseBitmap null until a picture is set.
        assertEquals(null, new ScaleImageView(eraser, Robolectric.buildAttributeSet().build()).baseBitmap);
    }

    @Test
    public void saveWritesAPngAndOpensTheEditor() throws Exception {
        ImageSelectionActivity eraser = open("manual_crop", Photos.subject(200, 200));
        Photos.findText(eraser.getWindow().getDecorView(), "Save").performClick();
        // One second of idling lets the save finish and start the editor.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent next = shadowOf(eraser).getNextStartedActivity();
        assertEquals(ImageEditActivity.class.getName(), next.getComponent().getClassName());
        Bitmap saved = BitmapFactory.decodeFile(Uri.parse(next.getStringExtra("imageToShare-uri")).getPath());
        // The saved PNG keeps the photo's 200 px width, and the progress dialog is dismissed once
        // saving is done.
        assertEquals(200, saved.getWidth());
        assertFalse(eraser.progressDialog.isShowing());
    }

    @Test
    public void backAsksFirst() throws Exception {
        ImageSelectionActivity eraser = open("manual_crop", Photos.subject(200, 200));
        // The toolbar back asks through a dialog; "no" closes it and keeps the screen, while the
        // system back followed by "yes" finishes it.
        eraser.findViewById(R.id.back).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.dialogButton_no).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(eraser.isFinishing());
        eraser.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialogButtonyes).performClick();
        assertTrue(eraser.isFinishing());
    }
}
