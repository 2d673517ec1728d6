/*
 * Wraps one private preferences file with typed reads and writes. Each write uses commit, so it is
 * stored synchronously and a load right after sees the new value. With nothing stored, night mode
 * and app lock read false, the grid has 4 columns, and any user key reads as an empty string,
 * never null.
 */
package com.dravavel.launcher.Helpers;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings: night mode, grid columns, app lock and the named user texts.
 */
public class SharedPref {
    private SharedPreferences mySharedPref;

    public SharedPref(Context context) {
        mySharedPref = context.getSharedPreferences("filename", Context.MODE_PRIVATE);
    }

    public boolean loadNightModeState() {
        return mySharedPref.getBoolean("NightMode", false);
    }

    public void setUser(String key, String value) {
        mySharedPref.edit().putString(key, value).commit();
    }

    public String loadUser(String key) {
        return mySharedPref.getString(key, "");
    }

    public void setGridNumber(int number) {
        mySharedPref.edit().putInt("GridNumber", number).commit();
    }

    public int loadGridNumberOfColumn() {
        return mySharedPref.getInt("GridNumber", 4);
    }

    public void setAppLockState(boolean state) {
        mySharedPref.edit().putBoolean("AppLock", state).commit();
    }

    public boolean loadAppLockState() {
        return mySharedPref.getBoolean("AppLock", false);
    }
}
