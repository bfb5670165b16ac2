/*
 * Drives the image editor screen under Robolectric, each test starting from a fresh editor opened
 * on a 100 px square cut-out whose left half is red and right half blue. Tests press the editor's
 * buttons, send synthetic touches through fingers or Photos.touch, and read results back from the
 * activity's fields and static views. Each check depends on setUp having run and on the main
 * looper being idled after work the editor posts.
 */
package com.cyvaria.autocutoutbackgrounderaserandeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvaria.autocutoutbackgrounderaserandeditor.Activity.ShareImage;
import com.cyvaria.autocutoutbackgrounderaserandeditor.MyCreationImage.AppClass;
import com.cyvaria.autocutoutbackgrounderaserandeditor.Sticker.StickerTextView;
import com.cyvaria.autocutoutbackgrounderaserandeditor.layoutImage.LayoutImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class EditorTest {
    public ImageEditActivity editor;

    @Before
    public void setUp() throws Exception {
        // Installed first so any save the editor makes lands in the recorded rows list.
        DeviceMediaStore.install();
        Bitmap cutOut = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        cutOut.eraseColor(Color.BLUE);
        // Columns 0 to 49 become red, so a horizontal flip shows up as a colour swap: x 10 starts
        // red and x 90 starts blue.
        for (int y = 0; y < 100; y++) {
            for (int x = 0; x < 50; x++) {
                cutOut.setPixel(x, y, Color.RED);
            }
        }
        // The editor reads its picture from the "imageToShare-uri" extra, the same key the
        // eraser's save passes on.
        Intent intent = new Intent().putExtra("imageToShare-uri", Photos.photoUri(cutOut).toString());
        editor = Robolectric.buildActivity(ImageEditActivity.class, intent).setup().get();
        // Runs work the editor posted during setup so its views are ready before a test touches
        // them.
        shadowOf(Looper.getMainLooper()).idle();
    }

    public void clickItem(int position) {
        RecyclerView list = ImageEditActivity.image_recyclerview;
        // A RecyclerView creates no view holders until measured and laid out; in this fixed 320 by
        // 100 px frame, a position that falls outside returns null here and the click throws a
        // NullPointerException.
        list.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 320, 100);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    @Test
    public void pickedBackgroundBecomesTheBottomImage() {
        editor.backgroundButton.performClick();
        assertEquals(View.VISIBLE, ImageEditActivity.image_recyclerview.getVisibility());
        // Position 4 is the fifth entry, which the assertion expects to be img5.
        clickItem(4);
        Bitmap background = ((BitmapDrawable) ImageEditActivity.bottom.getBackground()).getBitmap();
        Bitmap img5 = BitmapFactory.decodeResource(editor.getResources(), R.drawable.img5);
        assertEquals(img5.getPixel(1, 1), background.getPixel(1, 1));
    }

    @Test
    public void flipMirrorsTheCutOut() {
        editor.flipButton.performClick();
        Bitmap shown = ((BitmapDrawable) editor.topImage.getDrawable()).getBitmap();
        // A horizontal mirror maps x to 99 - x, so x 10 now shows old x 89, which was blue, and x
        // 90 shows old x 9, which was red.
        assertEquals(Color.BLUE, shown.getPixel(10, 50));
        assertEquals(Color.RED, shown.getPixel(90, 50));
    }

    /**
     * Builds one finger event from x,y pairs: pointer i gets id i and the values at 2i and 2i+1,
     * so four numbers make two pointers; an odd trailing value is ignored.
     */
    public MotionEvent fingers(int action, float... xy) {
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = i;
            props[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
            coords[i].pressure = 1;
            coords[i].size = 1;
        }
        long now = SystemClock.uptimeMillis();
        // Down time and event time are both now; the trailing values are meta state, button state,
        // x and y precision, device id, edge flags, source and flags.
        return MotionEvent.obtain(now, now, action, count, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    @Test
    public void moveScaleAndRotateChangeTheCutOutsMatrix() {
        View top = editor.topImage;
        top.dispatchTouchEvent(fingers(MotionEvent.ACTION_DOWN, 50, 50));
        top.dispatchTouchEvent(fingers(MotionEvent.ACTION_MOVE, 80, 70));
        top.dispatchTouchEvent(fingers(MotionEvent.ACTION_UP, 80, 70));
        // A single-finger drag from (50, 50) to (80, 70) is expected to move the focus by the same
        // 30 and 20.
        assertEquals(50 + 30, editor.mFocusX, 0.01);
        assertEquals(50 + 20, editor.mFocusY, 0.01);
        top.dispatchTouchEvent(fingers(MotionEvent.ACTION_DOWN, 20, 100));
        // Pointer index 1 is packed into the action's index bits, marking the second finger at
        // (220, 100) as the one going down; the pair starts 200 px apart on a level line.
        top.dispatchTouchEvent(fingers(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 20, 100, 220, 100));
        for (int step = 1; step <= 5; step++) {
            // Each step turns the second finger 6 degrees about the first and lengthens the gap by
            // 20 px, ending on step 5 at 30 degrees and 300 px, 1.5 times the starting spread;
            // screen y grows downward, so a positive angle is clockwise.
            double angle = Math.toRadians(step * 6);
            float radius = 200 + step * 20;
            top.dispatchTouchEvent(fingers(MotionEvent.ACTION_MOVE, 20, 100, 20 + radius * (float) Math.cos(angle), 100 + radius * (float) Math.sin(angle)));
        }
        // Fingers that spread and turn clockwise enlarge the cut-out and turn it clockwise.
        assertTrue(editor.mScaleFactor > 0.8f);
        assertEquals(30, editor.mRotationDegrees, 0.1);
        float[] turned = new float[9];
        editor.imageMatrix.getValues(turned);
        // A turned matrix has a nonzero MSKEW_X term, the negative sine of the angle times the
        // scale, which a pure move or scale leaves at zero.
        assertNotEquals(0, turned[Matrix.MSKEW_X], 0.01);
    }

    @Test
    public void textStickerTakesTextColourFontStyleSizeAndShadow() {
        editor.addTextButton.performClick();
        StickerTextView sticker = editor.textView;
        // The new text sticker is expected as the last, topmost child of the root layout.
        assertEquals(sticker, ImageEditActivity.rootLayout.getChildAt(ImageEditActivity.rootLayout.getChildCount() - 1));
        sticker.editView.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.textEdit_update)).setText("Hello");
        // Confirming the dialog copies the typed text into the sticker.
        dialog.findViewById(R.id.setText_inStickerView).performClick();
        assertEquals("Hello", sticker.getText());
        editor.findViewById(R.id.color3).performClick();
        assertEquals(Color.RED, sticker.textView.getCurrentTextColor());

        editor.fontChangingButton.performClick();
        // The font picker runs as a separate activity for result; Robolectric does not launch it,
        // so the test builds it from the captured request and hands its result back by hand.
        Intent fontRequest = shadowOf(editor).getNextStartedActivityForResult().intent;
        FontCategory_withText fonts = Robolectric.buildActivity(FontCategory_withText.class, fontRequest).setup().get();
        ListView list = fonts.findViewById(R.id.fontsListtext);
        // Clicks row 3 using a freshly made view for it; the picker is expected to answer with
        // result code 101, which is then delivered to the editor.
        list.performItemClick(list.getAdapter().getView(3, null, list), 3, 3);
        assertEquals(101, shadowOf(fonts).getResultCode());
        shadowOf(editor).receiveResult(fontRequest, 101, shadowOf(fonts).getResultIntent());
        Typeface font = sticker.getFontType();
        assertNotEquals(Typeface.DEFAULT, font);

        editor.boldButton.performClick();
        // Bold is expected to replace the chosen font with the default bold face.
        assertEquals(Typeface.DEFAULT_BOLD, sticker.getFontType());
        int flags = sticker.textView.getPaintFlags();
        editor.underlineButton.performClick();
        // Underline toggles only its own paint flag: one press adds it, a second press restores
        // the earlier flags, and anti-aliasing stays on throughout.
        assertEquals(flags | Paint.UNDERLINE_TEXT_FLAG, sticker.textView.getPaintFlags());
        assertTrue((flags & Paint.ANTI_ALIAS_FLAG) != 0);
        editor.underlineButton.performClick();
        assertEquals(flags, sticker.textView.getPaintFlags());
        ImageEditActivity.seekBar.setProgress(40);
        // The size seek bar's progress becomes the sticker's maximum text size directly, 40 giving
        // 40.
        assertEquals(40f, sticker.textView.maxTextSize, 0.01);
        editor.findViewById(R.id.shadow_color2).performClick();
        // Picks shadow colour 2, expected to be blue, then a shadow width equal to the seek bar
        // progress of 7.
        ImageEditActivity.shadow_seekbar.setProgress(7);
        assertEquals(Color.BLUE, sticker.getShadowColor());
        assertEquals(7, sticker.getShadowWidth());
    }

    @Test
    public void imageStickerIsAddedMovedAndDeleted() throws Exception {
        editor.stickersButton.performClick();
        clickItem(0);
        // The sticker arrives through posted work, so this waits up to 300 rounds of 10 ms, idling
        // the main looper each round, until the list fills.
        for (int i = 0; i < 300 && editor.layoutImageViews.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        LayoutImageView sticker = (LayoutImageView) editor.layoutImageViews.get(0);
        assertEquals(editor.currentLayoutImage, sticker);
        // Lets delayed posts run so the sticker's corners reflect its laid-out position before the
        // drag.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        float[] before = sticker.corners();
        // Slots 0,1 and 4,5 hold opposite corners, so their midpoint is the sticker's centre, a
        // point that drags rather than hitting the corner that deletes.
        float cx = (before[0] + before[4]) / 2, cy = (before[1] + before[5]) / 2;
        Photos.touch(sticker, MotionEvent.ACTION_DOWN, cx, cy);
        Photos.touch(sticker, MotionEvent.ACTION_MOVE, cx + 30, cy + 10);
        Photos.touch(sticker, MotionEvent.ACTION_UP, cx + 30, cy + 10);
        float[] after = sticker.corners();
        // A 30 by 10 drag moves the first corner by exactly 30 and 10, with no scaling or turning.
        assertEquals(before[0] + 30, after[0], 0.01);
        assertEquals(before[1] + 10, after[1], 0.01);
        // A press on the first corner removes the sticker from both the editor's list and its
        // parent view.
        Photos.touch(sticker, MotionEvent.ACTION_DOWN, after[0], after[1]);
        assertTrue(editor.layoutImageViews.isEmpty());
        assertEquals(null, sticker.getParent());
    }

    @Test
    public void saveWritesTheSquareAndOpensShare() {
        Photos.findText(editor.getWindow().getDecorView(), "Save").performClick();
        // Presses iv_no in the dialog that Save opens, then idles three seconds so delayed work
        // reaches the share screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.iv_no).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent share = shadowOf(editor).getNextStartedActivity();
        assertEquals(ShareImage.class.getName(), share.getComponent().getClassName());
        File saved = new File(Uri.parse(share.getStringExtra("imageToShare-uri")).getPath());
        // The saved file is expected directly inside the app's output folder, square, with the
        // editor finished after starting the share screen.
        assertEquals(new File(AppClass.getOutputPath(editor)), saved.getParentFile());
        Bitmap square = BitmapFactory.decodeFile(saved.getPath());
        assertEquals(square.getWidth(), square.getHeight());
        assertTrue(editor.isFinishing());
    }

    @Test
    public void backAsksFirst() {
        // Back alone only asks; the editor finishes only after the yes button.
        editor.onBackPressed();
        assertTrue(!editor.isFinishing());
        ShadowDialog.getLatestDialog().findViewById(R.id.dialogButtonyes).performClick();
        assertTrue(editor.isFinishing());
    }
}
