/*
 * Lists a folder's pictures, oldest first, and formats their names and sizes for display.
 */
package com.cyvaria.autocutoutbackgrounderaserandeditor.MyCreationImage;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Locale;

/**
 * The saved pictures of a folder, and how their names and sizes read.
 */
public class FileHelper {
    /** The image files in the folder, as paths, oldest first. */
    public static ArrayList<String> loadFiles(String folder) {
        ArrayList<String> paths = new ArrayList<>();
        // The extension match ignores case: png, jpg, jpeg or webp, so A.JPEG matches and a.gif
        // does not. Locale.US keeps the lower-casing the same in every locale.
        File[] files = new File(folder).listFiles((dir, name) -> name.toLowerCase(Locale.US).matches(".+\\.(png|jpe?g|webp)"));
        // A missing or unreadable folder gives an empty list, not null.
        if (files != null) {
            // Files with the same modification time are sorted by name, so the order does not
            // change between calls.
            Arrays.sort(files, Comparator.comparingLong(File::lastModified).thenComparing(File::getName));
            for (File file : files) {
                paths.add(file.getAbsolutePath());
            }
        }
        return paths;
    }

    public static String getFileName(String path) {
        return new File(path).getName();
    }

    public static String formatFileSize(long size) {
        if (size < 1024) {
            return size + " B";
        }
        if (size < 1024 * 1024) {
            // e.g. 1536 bytes gives "1.5 KB"; Locale.US keeps the decimal separator a dot.
            return String.format(Locale.US, "%.1f KB", size / 1024.0);
        }
        return String.format(Locale.US, "%.1f MB", size / (1024.0 * 1024.0));
    }
}
