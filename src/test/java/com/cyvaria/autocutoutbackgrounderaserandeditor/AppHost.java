package com.cyvaria.autocutoutbackgrounderaserandeditor;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import androidx.lifecycle.ProcessLifecycleOwnerInitializer;

import com.cyvaria.autocutoutbackgrounderaserandeditor.Activity.MainActivity;
import com.squareup.picasso.PicassoProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app in its host, Robolectric, as a device would: the application (AppCheck), the
 * library providers, then the launcher activity; saves a picture of the screen as target/home.png.
 * Run it with: mvn test -Dtest=AppHost
 */
@RunWith(RobolectricTestRunner.class)
public class AppHost {
    @Test
    public void start() throws Exception {
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class);
        Robolectric.setupContentProvider(PicassoProvider.class);
        Activity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        View screen = home.getWindow().getDecorView();
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        try (FileOutputStream out = new FileOutputStream(new File("target", "home.png"))) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
