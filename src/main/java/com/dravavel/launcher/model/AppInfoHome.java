/*
 * Keeps the values one grid cell needs. The fields are package-private, so classes in this package
 * such as AppInfoRecent read them directly; only the name and the package name have public
 * getters.
 */
package com.dravavel.launcher.model;

import android.graphics.drawable.Drawable;

/**
 * One row of d_HOME as the home grid shows it.
 */
public class AppInfoHome {
    int id;
    String name;
    String pName;
    String position;
    Drawable icon;
    int color;

    public AppInfoHome(int id, String name, String pName, String position, Drawable icon, int color) {
        this.id = id;
        this.name = name;
        this.pName = pName;
        this.position = position;
        this.icon = icon;
        this.color = color;
    }

    public String getName() {
        return name;
    }

    public String getPName() {
        return pName;
    }
}
