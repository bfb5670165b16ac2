/*
 * Gives the folder where edited pictures are saved and removes a file's media store entry. From
 * Android 11 (R) on, the folder is inside the app's own pictures directory; on older versions it
 * is at the external storage root.
 */
package com.cyvaria.autocutoutbackgrounderaserandeditor.MyCreationImage;

import android.content.ContentResolver;
import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;

/**
 * Where the editor saves its pictures, and media store clean-up.
 */
public class AppClass {
    public static final String FOLDER = "AutoCutOutBackgroundEraserandEditor";

    public static String getOutputPath(Context context) {
        File dir = Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
                ? new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), FOLDER)
                : new File(Environment.getExternalStorageDirectory(), FOLDER);
        // Runs on every call; the result of mkdirs is ignored, so the path is returned even when
        // the folder could not be made.
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    /** Deletes the media store rows of the file. */
    public static void deleteFileFromMediaStore(Context context, ContentResolver resolver, File file) {
        String path = file.getAbsolutePath();
        // Matches rows whose DATA column equals the absolute path, so only entries stored under
        // that exact path are removed.
        resolver.delete(MediaStore.Files.getContentUri("external"), MediaStore.MediaColumns.DATA + "=?", new String[]{path});
    }
}
