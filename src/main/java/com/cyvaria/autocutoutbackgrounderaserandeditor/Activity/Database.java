/*
 * Keeps two single-column SQLite tables, Win_Image and Win_Sticker, in the IMAGEWIN database, each
 * holding integer positions. The add methods insert one row and the retrieve methods return every
 * stored position as an int array. Each method opens and closes its own database handle.
 */
package com.cyvaria.autocutoutbackgrounderaserandeditor.Activity;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import androidx.annotation.Nullable;

public class Database extends SQLiteOpenHelper {


    public static final String DATABASENAME = "IMAGEWIN";
    public static final String IMAGE_COL_0 = "POSITION";
    public static final String STICKER_COL_0 = "POSITION";
    public static final String STICKER_TABLENAME = "Win_Sticker";


    public Database(@Nullable Context context) {
        // Schema version 1. Raising it runs onUpgrade on existing installs.
        super(context, DATABASENAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(CREATE_TABLE_IMAGE);
        db.execSQL(CREATE_TABLE_STICKER);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any version change drops both tables and rebuilds them empty, so all stored positions
        // are lost.
        db.execSQL("DROP TABLE IF EXISTS " + IMAGE_TABLENAME);
        db.execSQL("DROP TABLE IF EXISTS " + STICKER_TABLENAME);
        onCreate(db);
    }

    /**
     * Declared after its uses, which still works because these are compile-time constants.
     * CREATE_TABLE_IMAGE is resolved to the full SQL text at compile time.
     */
    public static final String IMAGE_TABLENAME = "Win_Image";

    /**
     * POSITION is the INTEGER PRIMARY KEY, so each value can be stored only once. Inserting a
     * position that is already present makes db.insert return -1 instead of throwing.
     */
    public static final String CREATE_TABLE_IMAGE = "CREATE TABLE " + IMAGE_TABLENAME +
            "(" + IMAGE_COL_0 + " INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)";

    public static final String CREATE_TABLE_STICKER = "CREATE TABLE " + STICKER_TABLENAME +
            "(" + STICKER_COL_0 + " INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL )";

    /**
     * Stores one image position. The database is closed right after, so each call reopens it.
     */
    public void addimageposition(int position) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues contentValues = new ContentValues();
        contentValues.put(IMAGE_COL_0, position);

        db.insert(IMAGE_TABLENAME, null, contentValues);
        db.close();
    }


    /**
     * Same as addimageposition, but for Win_Sticker.
     */
    public void addstickerposition(int position) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues contentValues = new ContentValues();
        contentValues.put(STICKER_COL_0, position);

        db.insert(STICKER_TABLENAME, null, contentValues);
        db.close();

    }

    /**
     * Returns an array sized to the row count, which is empty rather than null when the table has
     * no rows. Each element is column 0, which is POSITION.
     */
    public int[] retriveimageposition() {
        SQLiteDatabase db = this.getReadableDatabase();
        String query = "SELECT * FROM " + IMAGE_TABLENAME;
        Cursor cursor=db.rawQuery(query, null);
        int[] arr=null;

        try {
            arr = new int[cursor.getCount()];
            cursor.moveToFirst();
            int a=0;
            // The count check keeps the loop away from an empty cursor, whose moveToFirst has no
            // row to land on.
            if (cursor.getCount() > 0) {
                while(!cursor.isAfterLast()) {
                    arr[a]=cursor.getInt(0);
                    a++;
                    cursor.moveToNext();
                }

            }

        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        cursor.close();
        db.close();

        return arr;
    }



    /**
     * Same as retriveimageposition, but reads Win_Sticker.
     */
    public int[] retrivestickerposition() {
        SQLiteDatabase db = this.getReadableDatabase();

        String query = "SELECT * FROM " + STICKER_TABLENAME;
        Cursor cursor=db.rawQuery(query, null);
        int[] arr=null;

        try {
            arr = new int[cursor.getCount()];
             cursor.moveToFirst();
            int a=0;
            if (cursor.getCount() > 0) {
                while(!cursor.isAfterLast()) {
                    arr[a]=cursor.getInt(0);
                    a++;
                    cursor.moveToNext();
                }

            }

        } finally {
            if (cursor != null) {
               cursor.close();
            }
        }

        cursor.close();
        db.close();

        return arr;

    }


}
