/*
 * Finds the most recent ratio-cropped image in the Temp folder, previews it and passes its file
 * URI to whichever editing screen the user picks. From Android 11 (R) on, Temp is inside the app's
 * own pictures directory; on older versions it sits at the external storage root. croppedUri is
 * set once in onCreate and read by open for every button. When no file matches, the button
 * container is hidden and the listeners are never attached, so open is not reached with a null
 * croppedUri.
 */
package com.cyvaria.autocutoutbackgrounderaserandeditor.Activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.cyvaria.autocutoutbackgrounderaserandeditor.R;

import java.io.File;

/**
 * After the ratio crop: takes the newest cut_out file in Temp and offers the automatic cut-out,
 * the manual eraser and the free-hand crop.
 */
public class MainHome extends AppCompatActivity {
    public Uri croppedUri;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_home);
        File cropped = newestCutOut(Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
                ? new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "Temp")
                : new File(Environment.getExternalStorageDirectory(), "Temp"));
        if (cropped == null) {
            ((TextView) findViewById(R.id.home_status)).setText("No cropped image found");
            findViewById(R.id.next_steps).setVisibility(View.GONE);
            return;
        }
        croppedUri = Uri.fromFile(cropped);
        ((ImageView) findViewById(R.id.cropped_preview)).setImageURI(croppedUri);
        // The automatic cut and the eraser both go to ImageSelectionActivity; the extra key
        // (Auto_crop or manual_crop) and its value, 0 or 1, tell them apart.
        findViewById(R.id.auto_cut).setOnClickListener(v -> open(ImageSelectionActivity.class, "Auto_crop", 0));
        findViewById(R.id.manual_erase).setOnClickListener(v -> open(ImageSelectionActivity.class, "manual_crop", 1));
        // The free-hand crop gets no mode extra, so open skips putExtra for it.
        findViewById(R.id.free_crop).setOnClickListener(v -> open(CropView.class, null, 0));
    }

    /**
     * Each screen gets the cropped image under image_Uri; a null modeExtra adds nothing else.
     */
    public void open(Class<?> screen, String modeExtra, int mode) {
        Intent intent = new Intent(this, screen).putExtra("image_Uri", croppedUri.toString());
        if (modeExtra != null) {
            intent.putExtra(modeExtra, mode);
        }
        startActivity(intent);
    }

    public static File newestCutOut(File dir) {
        File newest = null;
        // Only names made of cut_out_, one or more digits and .png match, e.g. cut_out_17.png but
        // not cut_out_.png or cut_out_17.jpg.
        File[] files = dir.listFiles((d, name) -> name.matches("cut_out_\\d+\\.png"));
        // listFiles returns null when the folder is missing or unreadable, and the method then
        // returns null.
        if (files != null) {
            for (File file : files) {
                // The strict greater-than keeps the first file found when modification times are
                // equal.
                if (newest == null || file.lastModified() > newest.lastModified()) {
                    newest = file;
                }
            }
        }
        return newest;
    }
}
