/*
 * Creates both tables the first time the database file is made. When Constants.DB_VERSION is
 * raised, onUpgrade drops them and reuses onCreate, so every home and recent row is discarded.
 */
package com.dravavel.launcher;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.dravavel.launcher.util.Constants;

/**
 * Opens d_AIO_DB with the home and recent tables. An upgrade starts both tables afresh.
 */
public class DBHelper extends SQLiteOpenHelper {

    public DBHelper(Context context) {
        super(context, Constants.DB_NAME, null, Constants.DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(Constants.CREATE_HOME_TB);
        db.execSQL(Constants.CREATE_RECENT_TB);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // IF EXISTS keeps an upgrade from failing on a table that was never created.
        db.execSQL("DROP TABLE IF EXISTS " + Constants.TB_HOME);
        db.execSQL("DROP TABLE IF EXISTS " + Constants.TB_RECENT);
        onCreate(db);
    }
}
