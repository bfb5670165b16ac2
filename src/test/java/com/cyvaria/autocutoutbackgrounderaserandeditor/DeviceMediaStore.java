/*
 * Registers a provider under the "media" authority that appends every inserted row to one static
 * list, so tests can check what the app wrote and which file paths it removed. Queries return an
 * empty cursor, and update and getType do nothing.
 */
package com.cyvaria.autocutoutbackgrounderaserandeditor;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

/**
 * The device's media store for the tests. Robolectric's own refuses every insert that names a
 * file path (_data), which the app's saves do; this one records the rows.
 */
public class DeviceMediaStore extends ContentProvider {
    /**
     * Static, so rows outlive a single test until install clears them again.
     */
    public static final List<ContentValues> rows = new ArrayList<>();

    public static void install() {
        rows.clear();
        Robolectric.setupContentProvider(DeviceMediaStore.class, "media");
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        rows.add(values);
        // The id is the list size after the add, so the third insert gets id 3; ids can repeat
        // after a delete.
        return ContentUris.withAppendedId(uri, rows.size());
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int before = rows.size();
        // Only the first selection argument is compared with each row's _data; null arguments
        // remove nothing.
        rows.removeIf(row -> selectionArgs != null && selectionArgs[0].equals(row.getAsString("_data")));
        return before - rows.size();
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return new MatrixCursor(projection == null ? new String[]{"_id"} : projection);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
