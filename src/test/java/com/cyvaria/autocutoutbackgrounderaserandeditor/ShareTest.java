/*
 * Robolectric tests cover sharing, setting a wallpaper, deleting and rating from ShareImage, and
 * the card list in MyCreationActivity with ImageDisplayActivity. setUp() clears FileProvider's
 * cached roots and saves one 60 x 40 picture as cut_out1.png in the app's output folder, and every
 * test starts from that file. share() opens ShareImage on the picture, and chosen() unwraps a
 * chooser intent. creations() and loaded() wait for the list to finish loading, then lay the list
 * out so its cards exist. Each share is expected to carry a content URI under PROVIDER.
 */
package com.cyvaria.autocutoutbackgrounderaserandeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvaria.autocutoutbackgrounderaserandeditor.Activity.MainActivity;
import com.cyvaria.autocutoutbackgrounderaserandeditor.Activity.ShareImage;
import com.cyvaria.autocutoutbackgrounderaserandeditor.MyCreationImage.AppClass;
import com.cyvaria.autocutoutbackgrounderaserandeditor.MyCreationImage.ImageAdapter;
import com.cyvaria.autocutoutbackgrounderaserandeditor.MyCreationImage.ImageDisplayActivity;
import com.cyvaria.autocutoutbackgrounderaserandeditor.MyCreationImage.MyCreationActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {
    /**
     * This is the prefix of content URIs from the app's file provider. Shared pictures are
     * expected to use it and not file URIs.
     */
    public static final String PROVIDER = "content://com.cyvaria.autocutoutbackgrounderaserandeditor.provider/";
    public File picture;

    @Before
    public void setUp() throws Exception {
        DeviceMediaStore.install();
        // FileProvider keeps its roots in a static cache; each test has other folders.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        // The output folder and the name cut_out1.png are where the creations list looks in these
        // tests.
        picture = Photos.save(Photos.subject(60, 40), new File(AppClass.getOutputPath(RuntimeEnvironment.getApplication()), "cut_out1.png"));
    }

    public ShareImage share() {
        Intent intent = new Intent().putExtra("imageToShare-uri", Uri.fromFile(picture).toString());
        return Robolectric.buildActivity(ShareImage.class, intent).setup().get();
    }

    public static Intent chosen(Intent chooser) {
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // A chooser wraps the real send intent in EXTRA_INTENT. The assertion fails if the started
        // intent is not a chooser.
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    @Test
    public void sharePictureThroughTheChooser() {
        ShareImage screen = share();
        assertNotNull(((android.widget.ImageView) screen.findViewById(R.id.shareimageview)).getDrawable());
        screen.multipleButton.performClick();
        Intent send = chosen(shadowOf(screen).getNextStartedActivity());
        assertTrue(send.getParcelableExtra(Intent.EXTRA_STREAM).toString().startsWith(PROVIDER));
    }

    @Test
    public void facebookShareNeedsTheAppInstalled() {
        ShareImage screen = share();
        screen.facebookButton.performClick();
        // Before the package is installed, tapping the button only shows this toast.
        assertEquals("Facebook App is not installed", ShadowToast.getTextOfLatestToast());
        PackageInfo facebook = new PackageInfo();
        facebook.packageName = "com.facebook.katana";
        shadowOf(screen.getPackageManager()).installPackage(facebook);
        // The display screen reads the extra as a plain path, not as a URI.
        Intent intent = new Intent().putExtra("imageToShare-uri", picture.getPath());
        ImageDisplayActivity display = Robolectric.buildActivity(ImageDisplayActivity.class, intent).setup().get();
        display.facebookButton.performClick();
        Intent send = chosen(shadowOf(display).getNextStartedActivity());
        // Once the package is installed, the send intent is addressed to it and still carries a
        // provider URI.
        assertEquals("com.facebook.katana", send.getPackage());
        assertTrue(send.getParcelableExtra(Intent.EXTRA_STREAM).toString().startsWith(PROVIDER));
    }

    @Test
    public void wallpaperIsSetFromThePicture() {
        // The permission is granted before the tap so that setting the wallpaper can go ahead.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.SET_WALLPAPER);
        ShareImage screen = share();
        screen.wallpaperButton.performClick();
        Bitmap wallpaper = shadowOf(WallpaperManager.getInstance(screen)).getBitmap(WallpaperManager.FLAG_SYSTEM);
        // A width of 60 matches subject(60, 40), which shows the picture itself became the
        // wallpaper.
        assertEquals(60, wallpaper.getWidth());
    }

    @Test
    public void deleteRemovesThePictureAndGoesHome() {
        ShareImage screen = share();
        screen.deleteButton.performClick();
        assertFalse(picture.exists());
        // After the file is deleted, the next started activity is MainActivity.
        assertEquals(MainActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void everyFifthBackAsksForARating() {
        // The back count lives in SharedPref under "count" and so outlasts each ShareImage
        // instance. Presses one to four each go home.
        for (int press = 1; press <= 4; press++) {
            ShareImage screen = share();
            screen.onBackPressed();
            assertEquals(MainActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        }
        ShareImage screen = share();
        screen.onBackPressed();
        // On the fifth press the screen stays open and shows the rating dialog instead.
        assertFalse(screen.isFinishing());
        Dialog rate = ShadowDialog.getLatestDialog();
        rate.findViewById(R.id.txt_yes).performClick();
        assertEquals("market://details?id=" + screen.getPackageName(), shadowOf(screen).getNextStartedActivity().getDataString());
        // Tapping yes opens the store page and resets the stored count to 0.
        assertEquals(0, SharedPref.getInt(screen, "count", -1));
    }

    public MyCreationActivity creations() throws Exception {
        return loaded(Robolectric.buildActivity(MyCreationActivity.class).setup().get());
    }

    public static MyCreationActivity loaded(MyCreationActivity screen) throws Exception {
        // This waits at most 300 x 10 ms = 3 s for the progress bar to stop being VISIBLE. It
        // idles the main looper each round so results posted there arrive. If the time runs out,
        // it carries on without failing.
        for (int i = 0; i < 300 && screen.progressBar.getVisibility() == View.VISIBLE; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // A fixed 320 x 470 layout makes the RecyclerView bind its children, so
        // findViewHolderForAdapterPosition() can return cards.
        screen.recyclerView.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(470, View.MeasureSpec.EXACTLY));
        screen.recyclerView.layout(0, 0, 320, 470);
        return screen;
    }

    @Test
    public void myCreationsListsNewestFirstOrSaysThereAreNone() throws Exception {
        File newer = Photos.save(Photos.subject(60, 40), new File(picture.getParentFile(), "cut_out2.png"));
        picture.setLastModified(1000);
        // cut_out2 is the newer file, so it is expected at position 0. This list is newest first,
        // the reverse of FileHelper.loadFiles() in RulesTest.
        newer.setLastModified(2000);
        ImageAdapter adapter = (ImageAdapter) creations().recyclerView.getAdapter();
        assertEquals(2, adapter.getItemCount());
        assertEquals(newer.getPath(), adapter.imageList.get(0).getPath());
        picture.delete();
        newer.delete();
        // With both files deleted, a fresh screen shows the tv_error view.
        assertEquals(View.VISIBLE, creations().findViewById(R.id.tv_error).getVisibility());
    }

    @Test
    public void cardOpensThePictureWhoseDeleteRemovesItFromTheList() throws Exception {
        File other = Photos.save(Photos.subject(60, 40), new File(picture.getParentFile(), "cut_out2.png"));
        other.setLastModified(1000);
        // The saved picture is made the newer file, so it becomes the card at position 0.
        picture.setLastModified(2000);
        ActivityController<MyCreationActivity> controller = Robolectric.buildActivity(MyCreationActivity.class).setup();
        MyCreationActivity screen = loaded(controller.get());
        screen.recyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.card2).performClick();
        Intent open = shadowOf(screen).getNextStartedActivity();
        assertEquals(ImageDisplayActivity.class.getName(), open.getComponent().getClassName());
        // The card passes a plain path to the display screen.
        assertEquals(picture.getPath(), open.getStringExtra("imageToShare-uri"));
        ImageDisplayActivity display = Robolectric.buildActivity(ImageDisplayActivity.class, open).setup().get();
        display.deleteButton.performClick();
        assertFalse(picture.exists());
        // Deleting from the display screen also closes it.
        assertTrue(display.isFinishing());
        // Taking the list screen through stop and restart is expected to reload it without the
        // deleted file.
        controller.pause().stop().restart().resume();
        ImageAdapter adapter = (ImageAdapter) loaded(screen).recyclerView.getAdapter();
        assertEquals(1, adapter.getItemCount());
        assertEquals(other.getPath(), adapter.imageList.get(0).getPath());
        // The reload must not add a second item decoration.
        assertEquals(1, screen.recyclerView.getItemDecorationCount());
    }

    @Test
    public void cardShareAndDeleteFromTheListUntilNoneIsLeft() throws Exception {
        // Only the picture from setUp() exists here, so the list has one card.
        MyCreationActivity screen = creations();
        RecyclerView.ViewHolder card = screen.recyclerView.findViewHolderForAdapterPosition(0);
        card.itemView.findViewById(R.id.share).performClick();
        Intent send = chosen(shadowOf(screen).getNextStartedActivity());
        assertTrue(send.getParcelableExtra(Intent.EXTRA_STREAM).toString().startsWith(PROVIDER));
        // The same card is used again after sharing. Delete must remove the file, empty the
        // adapter, show tv_error and hide the list.
        card.itemView.findViewById(R.id.deleteic).performClick();
        assertFalse(picture.exists());
        assertEquals(0, screen.recyclerView.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tv_error).getVisibility());
        assertEquals(View.GONE, screen.recyclerView.getVisibility());
    }
}
