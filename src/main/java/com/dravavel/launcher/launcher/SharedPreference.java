/*
 * Adds an app's package name to the string set stored under FAVORITES. The stored set is copied
 * into a new HashSet first, since the set returned by getStringSet must not be modified. Adding a
 * name already present leaves the stored set unchanged.
 */
package com.dravavel.launcher.launcher;

import android.content.Context;
import android.content.SharedPreferences;

import com.dravavel.launcher.model.AppInfoMain;

import java.util.HashSet;
import java.util.Set;

/**
 * Keeps the package names of the favourite apps in SharedPreferences.
 */
public class SharedPreference {
    public static final String PREFS_NAME = "APP_FAVORITES";
    public static final String FAVORITES = "Favorite_Apps";

    public void addFavorite(Context context, AppInfoMain app) {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        Set<String> favorites = new HashSet<>(settings.getStringSet(FAVORITES, new HashSet<String>()));
        favorites.add(app.getPackageName());
        settings.edit().putStringSet(FAVORITES, favorites).commit();
    }
}
