/*
 * Describes one app entry for the launcher's lists: its label, a first-letter label, package name
 * and icon, plus a section-header flag, a color and an index string. Equality and hashing use only
 * packageName, so two entries for the same package match in sets and maps whatever their labels or
 * icons. compareTo orders entries by the text form of appFirstLabel, which lets a sorted list
 * group apps by initial. Each constructor fills a different subset of fields, so getters can
 * return null or the text "null".
 */
package com.dravavel.launcher.model;

import android.graphics.drawable.Drawable;

public class AppInfoMain implements Comparable<AppInfoMain> {
    public CharSequence appFirstLabel;
    public CharSequence appLabel;
    public String packageName;
    public Drawable appLogo;
    @SuppressWarnings("unused")
    private int id;
    private boolean isSectionHeader;
    /**
     * Stays -1 until the five-argument constructor or setColor gives a value.
     */
    private int color = -1;
    private String index;
    String user_id;
    String username;
    String description;
    String appFirstLabelString = String.valueOf(appFirstLabel);

    public AppInfoMain(int id, Drawable appLogo, String appLabel, String packageName) {
        super();
        this.appLabel = appLabel;
        this.packageName = packageName;
        this.appLogo = appLogo;
    }

    public AppInfoMain() {
        super();
    }

    public AppInfoMain(int id, String appLabel, String packageName) {
        super();
        this.id = id;
        this.appLabel = appLabel;
        this.packageName = packageName;
    }

    public AppInfoMain(String user_id, String username, String description,
                       String appFirstLabel, int color) {
        super();

        this.appFirstLabel = appFirstLabel;
        // New entries are ordinary items; setToSectionHeader is the only way to turn the flag on.
        this.isSectionHeader = false;
        this.color = color;
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof AppInfoMain) {
            AppInfoMain p = (AppInfoMain) o;
            // Calls equals on this entry's packageName, so the receiver must have a package name
            // before it is compared; labels and icons play no part.
            return this.packageName.equals(p.packageName);
        }
        return false;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // Only packageName feeds the hash: 31 * 1 + its hashCode, or 31 when it is null, which
        // keeps hashCode consistent with equals.
        result = prime * result + (packageName == null ? 0 : packageName.hashCode());
        return result;
    }

    @Override
    public String toString() {
        return "Product [id=" + id + ", name=" + appLabel + ", description="
                + description + ", price=" + packageName + "]";
    }

    public String getAppLabel() {
        // String.valueOf turns a null label into the text "null" instead of returning null.
        return String.valueOf(appLabel);
    }

    public String getAppFirstLabel() {
        return String.valueOf(appFirstLabel);
    }

    public String getPackageName() {
        return this.packageName;
    }

    public Drawable getAppLogo() {
        return appLogo;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getUsername() {
        return username;
    }

    public void setDescription(String descr) {
        this.description = descr;
    }

    public String getDescription() {
        return description;
    }

    ;

    public boolean isSectionHeader() {
        return isSectionHeader;
    }

    public void setToSectionHeader() {
        this.isSectionHeader = true;
    }

    @Override
    public int compareTo(AppInfoMain other) {
        // Compares the String.valueOf forms, so ordering is case-sensitive and an entry without
        // appFirstLabel sorts as "null"; for example "B" sorts before "a" because 'B' is 66 and
        // 'a' is 97.
        return getAppFirstLabel().compareTo(other.getAppFirstLabel());
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    /**
     * Null until setIndex is called; nothing else in this class writes it.
     */
    public String getIndex() {
        return index;
    }

    public void setIndex(String index) {
        this.index = index;
    }

    ;

}
