package com.dravavel.launcher.model;

import android.graphics.drawable.Drawable;

/**
 * One row of d_RECENT as the recents grid shows it.
 */
public class AppInfoRecent extends AppInfoHome {

    public AppInfoRecent(int id, String name, String pName, String position, Drawable icon, int color) {
        super(id, name, pName, position, icon, color);
    }

    public String getPosition() {
        return position;
    }
}
