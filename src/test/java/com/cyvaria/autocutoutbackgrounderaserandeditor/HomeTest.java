/*
 * Covers the home screen, the next-steps screen, the more-apps screen, the app list adapter, the
 * app-open ad manager and the position database under Robolectric. Tests press buttons, capture
 * the intents each screen starts through shadowOf, and check the target activity and the extras it
 * carries; no started activity is actually launched. The next-steps tests write the Temp folder of
 * cut-outs themselves before creating that screen, which reads it as it opens.
 */
package com.cyvaria.autocutoutbackgrounderaserandeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.cyvaria.autocutoutbackgrounderaserandeditor.Activity.CropView_auto;
import com.cyvaria.autocutoutbackgrounderaserandeditor.Activity.MainActivity;

import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.lifecycle.ProcessLifecycleOwnerInitializer;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvaria.autocutoutbackgrounderaserandeditor.Activity.CropView;
import com.cyvaria.autocutoutbackgrounderaserandeditor.Activity.Database;
import com.cyvaria.autocutoutbackgrounderaserandeditor.Activity.ImageSelectionActivity;
import com.cyvaria.autocutoutbackgrounderaserandeditor.Activity.MainHome;
import com.cyvaria.autocutoutbackgrounderaserandeditor.Activity.MoreActivity;
import com.cyvaria.autocutoutbackgrounderaserandeditor.Activity.ThanksActivity;
import com.cyvaria.autocutoutbackgrounderaserandeditor.Activity.appmodel;
import com.cyvaria.autocutoutbackgrounderaserandeditor.Adapter.AppAdapter;
import com.cyvaria.autocutoutbackgrounderaserandeditor.MyCreationImage.MyCreationActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    @Test
    public void appStartsAndHomeShowsItsButtons() {
        // The application object is expected to be AppCheck, which Robolectric creates before each
        // test.
        assertTrue(RuntimeEnvironment.getApplication() instanceof AppCheck);
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(home.findViewById(R.id.pick_photo).isShown());
        assertTrue(home.findViewById(R.id.my_creations).isShown());
        assertTrue(home.findViewById(R.id.more_apps).isShown());
    }

    @Test
    public void pickedPhotoOpensRatioCrop() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(R.id.pick_photo).performClick();
        // Picking is a started-for-result ACTION_PICK; the test answers RESULT_OK with a media URI
        // as the chosen photo.
        Intent pick = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        Uri photo = Uri.parse("content://media/external/images/media/7");
        shadowOf(home).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(photo));
        Intent crop = shadowOf(home).getNextStartedActivity();
        assertEquals(CropView_auto.class.getName(), crop.getComponent().getClassName());
        // The chosen URI is forwarded as a string in the "Auto_image_Uri" extra.
        assertEquals(photo.toString(), crop.getStringExtra("Auto_image_Uri"));
    }

    @Test
    public void homeButtonsOpenMyCreationsAndMoreApps() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(R.id.my_creations).performClick();
        assertEquals(MyCreationActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        home.findViewById(R.id.more_apps).performClick();
        assertEquals(MoreActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void nextStepsUseTheNewestCroppedImage() throws Exception {
        File temp = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(Environment.DIRECTORY_PICTURES), "Temp");
        temp.mkdirs();
        File older = new File(temp, "cut_out_1.png"), newer = new File(temp, "cut_out_2.png");
        for (File file : new File[]{older, newer}) {
            try (FileOutputStream out = new FileOutputStream(file)) {
                Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
        // Modification times of 1000 and 2000 ms make cut_out_2 the newest; every button below is
        // expected to pass its URI.
        older.setLastModified(1000);
        newer.setLastModified(2000);
        MainHome next = Robolectric.buildActivity(MainHome.class).setup().get();
        String uri = Uri.fromFile(newer).toString();
        next.findViewById(R.id.auto_cut).performClick();
        Intent auto = shadowOf(next).getNextStartedActivity();
        assertEquals(ImageSelectionActivity.class.getName(), auto.getComponent().getClassName());
        // A default of 2 makes a missing extra fail, since the expected values are 0 and 1.
        assertEquals(0, auto.getIntExtra("Auto_crop", 2));
        assertEquals(uri, auto.getStringExtra("image_Uri"));
        next.findViewById(R.id.manual_erase).performClick();
        Intent manual = shadowOf(next).getNextStartedActivity();
        assertEquals(1, manual.getIntExtra("manual_crop", 2));
        assertEquals(uri, manual.getStringExtra("image_Uri"));
        next.findViewById(R.id.free_crop).performClick();
        Intent free = shadowOf(next).getNextStartedActivity();
        // Free crop goes to CropView with the same URI; no mode extra is checked here.
        assertEquals(CropView.class.getName(), free.getComponent().getClassName());
        assertEquals(uri, free.getStringExtra("image_Uri"));
    }

    @Test
    public void nextStepsWithoutACroppedImageSaySo() {
        MainHome next = Robolectric.buildActivity(MainHome.class).setup().get();
        // With no Temp folder, the screen shows a status text and hides the next-steps group.
        assertEquals("No cropped image found", ((TextView) next.findViewById(R.id.home_status)).getText().toString());
        assertEquals(View.GONE, next.findViewById(R.id.next_steps).getVisibility());
    }

    @Test
    public void moreAppsBackShowsTheOverlayThenThanks() {
        MoreActivity more = Robolectric.buildActivity(MoreActivity.class).setup().get();
        // The overlay starts invisible; the first back press only shows it and starts nothing.
        assertEquals(View.INVISIBLE, more.adsLayout.getVisibility());
        more.onBackPressed();
        assertEquals(View.VISIBLE, more.adsLayout.getVisibility());
        assertEquals(null, shadowOf(more).getNextStartedActivity());
        // A second press within the five seconds opens the thanks screen once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        more.onBackPressed();
        // Idling five seconds lets the delayed start run; the five seconds after that must start
        // nothing further.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(ThanksActivity.class.getName(), shadowOf(more).getNextStartedActivity().getComponent().getClassName());
        assertTrue(more.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(null, shadowOf(more).getNextStartedActivity());
    }

    @Test
    public void appRowsBindAndAskTheStoreForTheirPackage() {
        MoreActivity more = Robolectric.buildActivity(MoreActivity.class).setup().get();
        // Two rows with made-up package names; only position 1 is bound.
        AppAdapter adapter = new AppAdapter(more, new ArrayList<>(Arrays.asList(
                new appmodel(R.drawable.img1, "First", "4.5", "Free", "org.example.first"),
                new appmodel(R.drawable.img2, "Second", "4.0", "Paid", "org.example.second"))));
        // Creates the holder with a throwaway FrameLayout parent and view type 0.
        RecyclerView.ViewHolder row = adapter.createViewHolder(new FrameLayout(more), 0);
        adapter.bindViewHolder((AppAdapter.AppViewHolder) row, 1);
        assertEquals("Second", ((TextView) row.itemView.findViewById(R.id.app_name)).getText().toString());
        assertEquals("Paid", ((TextView) row.itemView.findViewById(R.id.app_paid)).getText().toString());
        row.itemView.performClick();
        Intent store = shadowOf(more).getNextStartedActivity();
        // Clicking a row opens a market details link for that row's package, pinned to the
        // com.android.vending package.
        assertEquals("market://details?id=org.example.second", store.getDataString());
        assertEquals("com.android.vending", store.getPackage());
    }

    @Test
    public void processStartAsksForAnAppOpenAd() {
        // Starts ProcessLifecycleOwner by hand, as its manifest initializer would, so the manager
        // can observe the process lifecycle.
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class);
        AppOpenManager manager = new AppOpenManager((AppCheck) RuntimeEnvironment.getApplication());
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Creating an activity makes it the manager's current one, and a set load callback shows
        // an ad was requested; no ad arrives in the test, so appOpenAd stays null.
        assertEquals(home, manager.currentActivity);
        assertTrue(manager.loadCallback != null);
        assertEquals(null, manager.appOpenAd);
    }

    @Test
    public void databaseKeepsEachPositionOnce() {
        Database database = new Database(RuntimeEnvironment.getApplication());
        // Adding position 3 twice stores it once; the returned order is not relied on, so the
        // images are sorted before comparing.
        database.addimageposition(3);
        database.addimageposition(3);
        database.addimageposition(1);
        // Sticker positions are kept apart from image positions, so 7 shows up only in the sticker
        // list.
        database.addstickerposition(7);
        int[] images = database.retriveimageposition();
        Arrays.sort(images);
        assertEquals("[1, 3]", Arrays.toString(images));
        assertEquals("[7]", Arrays.toString(database.retrivestickerposition()));
    }
}
