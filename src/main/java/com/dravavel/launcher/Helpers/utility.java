/*
 * Static helpers for a launcher: offering this app as home and opening the home chooser, reading
 * the package's version into JsonConfig, seeding the bundled SQLite database from assets, showing
 * the app-lock settings dialog, and mirroring the app-lock row into SharedPref. getAppDetails
 * calls checkDataBase, which calls copyDatabase only when the database file is absent. checkLocked
 * and setLocked both open the database through DatabaseHelper, read the user row with id 1, and
 * copy userID, password and locked into SharedPref. setLocked first writes the new locked value,
 * so SharedPref ends up holding what the database now holds.
 */
package com.dravavel.launcher.Helpers;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.dravavel.launcher.R;
import com.dravavel.launcher.database.DatabaseHelper;
import com.dravavel.launcher.launcher.LauncherActivity;
import com.dravavel.launcher.util.JsonConfig;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class utility {
    private Context _context;
    private static utility appManager;
    private PackageManager _packageManager;
    private AsyncTask _task;

    /**
     * Lazily creates one shared instance; later calls return it and ignore their context argument.
     */
    public static utility getInstance(Context context) {
        if (appManager == null)
            appManager = new utility(context);

        return appManager;
    }

    public  utility(Context ctx) {
        _context = ctx;
        _packageManager = _context.getPackageManager();
    }

    /**
     * Enables LauncherActivity, starts a HOME intent so the system shows its home handling, then
     * returns the component to its manifest default state. DONT_KILL_APP keeps the running process
     * alive across both state changes.
     */
    public static void resetPreferredLauncherAndOpenChooser(Context context) {
        PackageManager packageManager = context.getPackageManager();
        ComponentName componentName = new ComponentName(context, LauncherActivity.class);
        packageManager.setComponentEnabledSetting(componentName, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);

        Intent selector = new Intent(Intent.ACTION_MAIN);
        selector.addCategory(Intent.CATEGORY_HOME);
        // FLAG_ACTIVITY_NEW_TASK is required when startActivity is called from a Context that is
        // not an Activity.
        selector.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(selector);

        packageManager.setComponentEnabledSetting(componentName, PackageManager.COMPONENT_ENABLED_STATE_DEFAULT, PackageManager.DONT_KILL_APP);
    }


    public static void getAppDetails(Context c){

        PackageManager mPm = c.getPackageManager();

        try {

            // The exception is only for a missing package name; if it is thrown, checkDataBase is
            // skipped because the call sits inside the same try.
            PackageInfo pInfo = mPm.getPackageInfo(c.getPackageName(), PackageManager.GET_ACTIVITIES);

            // versionCode is an int turned into a string, so version 12 is stored as "12".
            int version = pInfo.versionCode;

            JsonConfig.vCode = String.valueOf(version);
            JsonConfig.vName = pInfo.versionName;
            JsonConfig.pName = pInfo.packageName;

            checkDataBase(c);

        } catch (PackageManager.NameNotFoundException e) {

            e.printStackTrace();

        }
    }

    /**
     * Existence is tested with getDatabasePath("database.sqlite"); only when that file is absent
     * is the asset copied, so an existing database is never overwritten here.
     */
    public static void checkDataBase(Context mContext){

        DatabaseHelper dbHelper = new DatabaseHelper(mContext);
        boolean dbexist = mContext.getApplicationContext().getDatabasePath("database.sqlite").exists();

        if(!dbexist){

            // DatabaseHelper's database is opened and closed before the copy, so this helper holds
            // no open handle while the file is written.
            SQLiteDatabase db = dbHelper.getReadableDatabase();
            db.close();

            if (copyDatabase(mContext)) {
                // Toast needs a thread with a Looper, so this method is meant to run on the UI
                // thread.
                Toast.makeText(mContext, "Copy database success", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(mContext, "Copy data error", Toast.LENGTH_SHORT).show();
            }

        }

    }

    /**
     * Copies the asset "database.sqlite" to DatabaseHelper.DBLOCATION and returns false on any
     * exception. Try-with-resources closes both streams on every path.
     */
    private static boolean copyDatabase(Context context) {
        String outFileName = DatabaseHelper.DBLOCATION + "database.sqlite";
        try (InputStream inputStream = context.getAssets().open("database.sqlite");
             OutputStream outputStream = new FileOutputStream(outFileName)) {

            byte[] buff = new byte[1024];
            int length = 0;

            // read returns -1 at end of stream, which ends the loop. A 2500-byte asset is written
            // as 1024, 1024 and 452 bytes.
            while ((length = inputStream.read(buff)) > 0) {
                outputStream.write(buff, 0, length);
            }

            outputStream.flush();
            Log.w("SplashActivity", "DB copied");
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public static void lockScreenSettingsDialog(Context mContext){

        final Dialog dialog = new Dialog(mContext);

        dialog.setContentView(R.layout.activity_applock_settings);

        dialog.show();

    }


    /**
     * The row is limited to one, so the do-while body runs at most once.
     */
    public static void checkLocked(Activity ac, Context c){

        DatabaseHelper dbHelper = new DatabaseHelper(c);
        SharedPref sharedpref = new SharedPref(c);

        DatabaseHelper.openDatabase();
        SQLiteDatabase database = dbHelper.getWritableDatabase();
        Cursor cursor = null;

        if (database != null) {

            cursor = database.rawQuery("SELECT * FROM user WHERE id = 1 LIMIT 1", null);

        }
        if (cursor.moveToFirst()) {

            do {

                String userID = cursor.getString(cursor.getColumnIndex("userID"));
                String password = cursor.getString(cursor.getColumnIndex("password"));
                int locked = cursor.getInt(cursor.getColumnIndex("locked"));

                sharedpref.setUser("UserID", userID);
                sharedpref.setUser("password", password);
                sharedpref.setUser("applock", String.valueOf(locked));

                // locked makes a round trip as a string: 1 becomes "1" and turns the lock on; 0, 2
                // or any other value turns it off.
                if(sharedpref.loadUser("applock").equals("1")) {
                    sharedpref.setAppLockState(true);
                } else {
                    sharedpref.setAppLockState(false);
                }

            } while (cursor.moveToNext());
        }
        cursor.close();

        dbHelper.closeDatabase();

    }

    public static void setLocked(Activity ac, Context c, int iLocked){

        DatabaseHelper dbHelper = new DatabaseHelper(c);
        SharedPref sharedpref = new SharedPref(c);

        DatabaseHelper.openDatabase();
        SQLiteDatabase database = dbHelper.getWritableDatabase();
        // iLocked goes into the column named by JsonConfig.userColumn4 of the table named by
        // JsonConfig.user, in row id 1.
        database.execSQL("UPDATE "+ JsonConfig.user +" SET "+ JsonConfig.userColumn4 +" = '"+ iLocked +"' WHERE id = 1");

        // The row is read back after the update, so SharedPref receives the stored value rather
        // than the argument.
        Cursor cursor = database.rawQuery("SELECT * FROM user WHERE id = 1 LIMIT 1", null);

        if (cursor.moveToFirst()) {

            do {

                String userID = cursor.getString(cursor.getColumnIndex("userID"));
                String password = cursor.getString(cursor.getColumnIndex("password"));
                int locked = cursor.getInt(cursor.getColumnIndex("locked"));

                sharedpref.setUser("UserID", userID);
                sharedpref.setUser("password", password);
                sharedpref.setUser("applock", String.valueOf(locked));

                if(sharedpref.loadUser("applock").equals("1")) {
                    sharedpref.setAppLockState(true);
                } else {
                    sharedpref.setAppLockState(false);
                }

            } while (cursor.moveToNext());
        }
        cursor.close();

        dbHelper.closeDatabase();

    }


}
