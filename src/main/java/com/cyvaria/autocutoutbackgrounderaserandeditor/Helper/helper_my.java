package com.cyvaria.autocutoutbackgrounderaserandeditor.Helper;

import android.content.Context;
import android.media.MediaScannerConnection;

import java.io.File;

/**
 * Asks the media scanner to scan a file, or each file in a folder, so the gallery shows changes.
 */
public class helper_my {
    public static void refreshGallery(File file, Context context) {
        File[] files = file.isDirectory() ? file.listFiles() : new File[]{file};
        if (files == null || files.length == 0) {
            return;
        }
        String[] paths = new String[files.length];
        for (int i = 0; i < files.length; i++) {
            paths[i] = files[i].getAbsolutePath();
        }
        MediaScannerConnection.scanFile(context, paths, null, null);
    }
}
