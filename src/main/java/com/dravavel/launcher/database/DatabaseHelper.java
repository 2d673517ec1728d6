package com.dravavel.launcher.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens database.sqlite, the copy of the bundled asset that holds the user row (PIN and lock
 * flag). The asset's user_version is 1, so the copy is opened as it is.
 */
public class DatabaseHelper extends SQLiteOpenHelper {
    public static final String DBNAME = "database.sqlite";
    public static String DBLOCATION;
    private static SQLiteDatabase mDatabase;

    public DatabaseHelper(Context context) {
        super(context, DBNAME, null, 1);
        DBLOCATION = context.getApplicationContext().getDatabasePath(DBNAME).getParent() + "/";
        // Without a write-ahead log the asset copy replaces the whole database at once.
        setWriteAheadLoggingEnabled(false);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public static void openDatabase() {
        if (mDatabase == null || !mDatabase.isOpen()) {
            mDatabase = SQLiteDatabase.openDatabase(DBLOCATION + DBNAME, null, SQLiteDatabase.OPEN_READWRITE);
        }
    }

    public static void closeDatabase() {
        if (mDatabase != null) {
            mDatabase.close();
        }
    }
}
