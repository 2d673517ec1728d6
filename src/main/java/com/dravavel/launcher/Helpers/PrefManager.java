package com.dravavel.launcher.Helpers;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefManager {
    private static final String IS_FIRST_TIME_LAUNCH = "IsFirstTimeLaunch";
    private SharedPreferences pref;

    public PrefManager(Context context) {
        pref = context.getSharedPreferences("launcher-welcome", Context.MODE_PRIVATE);
    }

    /**
     * True only for the first call after install: the call itself records the launch.
     */
    public boolean isFirstTimeLaunch() {
        boolean first = pref.getBoolean(IS_FIRST_TIME_LAUNCH, true);
        pref.edit().putBoolean(IS_FIRST_TIME_LAUNCH, false).commit();
        return first;
    }
}
