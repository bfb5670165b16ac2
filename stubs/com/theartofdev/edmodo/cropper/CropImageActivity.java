// Stand-in for the android-image-cropper library, which is not served here: a small working cropper.
package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;

import java.io.File;
import java.io.FileOutputStream;

/** Crops the given image to the asked ratio, saves it and returns its Uri. */
public class CropImageActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent in = getIntent();
        Intent result = new Intent();
        try {
            Bitmap bitmap = CropImageView.decode(this, (Uri) in.getParcelableExtra(CropImage.EXTRA_SOURCE));
            if (in.getBooleanExtra(CropImage.EXTRA_FIXED, false)) {
                bitmap = CropImageView.crop(bitmap, in.getIntExtra(CropImage.EXTRA_RATIO_X, 1), in.getIntExtra(CropImage.EXTRA_RATIO_Y, 1));
            }
            File file = new File(getCacheDir(), "cropped" + System.currentTimeMillis() + ".jpg");
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            setResult(RESULT_OK, result.putExtra(CropImage.EXTRA_RESULT, Uri.fromFile(file)));
        } catch (Exception e) {
            setResult(CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE, result.putExtra(CropImage.EXTRA_ERROR, e));
        }
        finish();
    }
}
