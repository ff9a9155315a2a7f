/*
 * Keeps saved favourite tracks in a single SQLite table, creating it on first open and rebuilding
 * it on upgrade. Rows go in from a string map, come back as DbModel objects newest first, and can
 * be deleted or looked up by track id. Each method opens the database through getWritableDatabase.
 */
package com.calterex.band.music.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.calterex.band.music.model.DbModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataDB extends SQLiteOpenHelper  implements Config {

    /**
     * Schema version 1. Raising this number triggers onUpgrade, which deletes every saved
     * favourite.
     */
    public DataDB(Context context) {
        super(context, DB_NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // _id is an INTEGER PRIMARY KEY, so SQLite assigns it increasing values automatically. The
        // column order (_id 0 through stream 7) is what getAllDataFave's index reads depend on.
        String sql = "CREATE TABLE datafave (" +
                " _id INTEGER PRIMARY KEY, "+
                " id INTEGER,"+
                " title TEXT,"+
                " duration INTEGER,"+
                " size INTEGER,"+
                " love INTEGER,"+
                " image TEXT,"+
                " stream TEXT)";
        db.execSQL(sql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // The upgrade migrates nothing: it drops the table with all its rows and creates it again
        // empty.
        db.execSQL("DROP TABLE IF EXISTS datafave");
        this.onCreate(db);
    }

    //Insert Data
    public void insertDatafave(HashMap<String, String> data) {
        SQLiteDatabase db = getWritableDatabase();

        ContentValues cv = new ContentValues();
        // A key missing from the map makes get return null, so that column is stored as NULL.
        cv.put(KEY_ID, data.get(KEY_ID));
        cv.put(KEY_TITLE, data.get(KEY_TITLE));
        cv.put(KEY_DURATION, data.get(KEY_DURATION));
        cv.put(KEY_SIZE, data.get(KEY_SIZE));
        cv.put(KEY_LOVE, data.get(KEY_LOVE));
        cv.put(KEY_IMAGE, data.get(KEY_IMAGE));
        cv.put(KEY_STREAM, data.get(KEY_STREAM));
        db.insert(TABLE_NAME, null, cv);
        db.close();
    }

    //Get All Data
    public List<DbModel> getAllDataFave() {
        List<DbModel> dataDB = new ArrayList<DbModel>();
        SQLiteDatabase db = getWritableDatabase();
        // Sorting by _id DESC puts the row inserted last first.
        Cursor cursor = db.rawQuery("SELECT  * FROM " + TABLE_NAME + " ORDER BY _id DESC", null);
        if (cursor.moveToFirst()) {
            do {
                DbModel data = new DbModel();
                // Index 0 (_id) is skipped. The love column at index 5 feeds setLike.
                data.setId(cursor.getInt(1));
                data.setTitle(cursor.getString(2));
                data.setDuration(cursor.getInt(3));
                data.setSize(cursor.getInt(4));
                data.setLike(cursor.getInt(5));
                data.setImage(cursor.getString(6));
                data.setStream(cursor.getString(7));
                dataDB.add(data);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return dataDB;
    }

    //Delete Data
    public void deleteDatafave(String id) {
        SQLiteDatabase db = this.getWritableDatabase();
        String sql = "DELETE FROM " + TABLE_NAME + " WHERE id=?";
        // The id is bound as a parameter, and every row with that track id is deleted, including
        // duplicates.
        db.execSQL(sql, new Object[]{String.valueOf(id)});
    }

    //Check Data
    public String checkFave(String id) {
        String fave = null;
        String sql = "SELECT * FROM " + TABLE_NAME + " WHERE id=?";
        SQLiteDatabase db = getWritableDatabase();
        Cursor cursor = db.rawQuery(sql, new String[]{String.valueOf(id)});

        if (cursor.moveToFirst()) {
            do {
                // Keeps the title (index 2) of the last matching row. The method returns null when
                // no row matches, so callers can use null to mean "not a favourite".
                fave=cursor.getString(2);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return fave;
    }
}
