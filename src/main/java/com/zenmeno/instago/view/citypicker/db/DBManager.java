package com.zenmeno.instago.view.citypicker.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import com.zenmeno.instago.view.citypicker.model.City;

/**
 * City database of the city picker. The database ships as an asset and is copied once into the
 * app's database folder by copyDBFile; the queries read that copy.
 * Table "city": column "name" (city name), column "pinyin" (the name in pinyin, which gives the
 * letter group) and column "area_id" (the area id the server uses).
 */
public class DBManager {
    private static final String TAG = "DBManager";
    private static final String ASSETS_NAME = "china_cities.db";
    private static final String DB_NAME = "china_cities.db";
    private static final String TABLE_NAME = "city";
    private static final String NAME = "name";
    private static final String PINYIN = "pinyin";
    private static final String AREA_ID = "area_id";
    private static final int BUFFER_SIZE = 1024;

    private final Context mContext;
    private final File dbFile;

    public DBManager(Context context) {
        this.mContext = context;
        this.dbFile = context.getDatabasePath(DB_NAME);
    }

    /**
     * Copies the city database from the assets unless a copy is already there. A missing asset is
     * logged and leaves no file, so the queries then find nothing.
     */
    public void copyDBFile() {
        if (dbFile.exists()) {
            return;
        }
        File dir = dbFile.getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        InputStream is = null;
        OutputStream os = null;
        try {
            is = mContext.getAssets().open(ASSETS_NAME);
            os = new FileOutputStream(dbFile);
            byte[] buffer = new byte[BUFFER_SIZE];
            int length;
            while ((length = is.read(buffer, 0, buffer.length)) > 0) {
                os.write(buffer, 0, length);
            }
            os.flush();
        } catch (IOException e) {
            Log.e(TAG, "copyDBFile: " + e.getMessage());
            dbFile.delete();
        } finally {
            try {
                if (os != null) os.close();
                if (is != null) is.close();
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * Area id of the city with this name, or -1 when the city or the database is not there.
     */
    public int queryAreaId(String cityName) {
        if (cityName == null || !dbFile.exists()) {
            return -1;
        }
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            db = SQLiteDatabase.openDatabase(dbFile.getPath(), null, SQLiteDatabase.OPEN_READONLY);
            cursor = db.rawQuery("SELECT " + AREA_ID + " FROM " + TABLE_NAME + " WHERE " + NAME + " = ?",
                    new String[]{cityName});
            if (cursor.moveToFirst()) {
                return cursor.getInt(0);
            }
        } catch (Exception e) {
            Log.e(TAG, "queryAreaId: " + e.getMessage());
        } finally {
            if (cursor != null) cursor.close();
            if (db != null) db.close();
        }
        return -1;
    }

    /** Every city, in the order of its pinyin (empty when the database is not there). */
    public List<City> getAllCities() {
        return queryCities("SELECT " + NAME + ", " + PINYIN + " FROM " + TABLE_NAME + " ORDER BY " + PINYIN, null);
    }

    /** The cities whose name or pinyin holds the keyword, in the order of their pinyin. */
    public List<City> searchCity(String keyword) {
        String like = "%" + (keyword == null ? "" : keyword) + "%";
        return queryCities("SELECT " + NAME + ", " + PINYIN + " FROM " + TABLE_NAME + " WHERE " + NAME + " LIKE ? OR "
                + PINYIN + " LIKE ? ORDER BY " + PINYIN, new String[]{like, like});
    }

    private List<City> queryCities(String sql, String[] args) {
        List<City> result = new ArrayList<>();
        if (!dbFile.exists()) {
            return result;
        }
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            db = SQLiteDatabase.openDatabase(dbFile.getPath(), null, SQLiteDatabase.OPEN_READONLY);
            cursor = db.rawQuery(sql, args);
            while (cursor.moveToNext()) {
                result.add(new City(cursor.getString(0), cursor.getString(1)));
            }
        } catch (Exception e) {
            Log.e(TAG, "queryCities: " + e.getMessage());
        } finally {
            if (cursor != null) cursor.close();
            if (db != null) db.close();
        }
        return result;
    }
}
