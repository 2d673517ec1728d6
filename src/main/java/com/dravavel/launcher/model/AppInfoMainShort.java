/*
 * Models a launcher app entry with label, first-letter label, package name, icon, a section-header
 * flag and a color. Entries count as equal when their package names are equal, and hashCode
 * follows the same rule, so duplicates by package collapse in hashed collections. Sorting goes by
 * the text of appFirstLabel, and which fields are set depends on the constructor used.
 */
package com.dravavel.launcher.model;

import android.graphics.drawable.Drawable;

public class AppInfoMainShort implements Comparable<AppInfoMainShort> {
	public CharSequence appFirstLabel;
	public CharSequence appLabel;
	public String packageName;
	public Drawable appLogo;
	@SuppressWarnings("unused")
	private int id;
	private boolean isSectionHeader;
	/**
	 * Holds -1 unless the five-argument constructor or setColor supplies a color.
	 */
	private int color = -1;
	String user_id;
	String username;
	String description;
	String appFirstLabelString = String.valueOf(appFirstLabel);

	public AppInfoMainShort(int id, Drawable appLogo, String appLabel,
			String packageName) {
		super();
		this.appLabel = appLabel;
		this.packageName = packageName;
		this.appLogo = appLogo;
	}

	public AppInfoMainShort() {
		super();
	}

	public AppInfoMainShort(int id, String appLabel, String packageName) {
		super();
		this.id = id;
		this.appLabel = appLabel;
		this.packageName = packageName;
	}

	public AppInfoMainShort(String user_id, String username, String description,
			String appFirstLabel, int color) {
		super();

		this.appFirstLabel = appFirstLabel;
		this.isSectionHeader = false;
		this.color = color;
	}

	@Override
	public boolean equals(Object o) {
		if (o instanceof AppInfoMainShort) {
			AppInfoMainShort p = (AppInfoMainShort) o;
			// The receiver's packageName is dereferenced, so it needs one before equals is called;
			// an object of another type is never equal.
			return this.packageName.equals(p.packageName);
		}
		return false;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// Hash is 31 plus the package name's hash, or exactly 31 when packageName is null.
		result = prime * result + (packageName == null ? 0 : packageName.hashCode());
		return result;
	}

	@Override
	public String toString() {
		return "Product [id=" + id + ", name=" + appLabel + ", description="
				+ description + ", price=" + packageName + "]";
	}

	public String getAppLabel() {
		// Gives the text "null" when no label was set, never a null reference.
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
	};

	public boolean isSectionHeader() {
		return isSectionHeader;
	}

	public void setToSectionHeader() {
		this.isSectionHeader = true;
	}

	@Override
	public int compareTo(AppInfoMainShort other) {
		// Case-sensitive String comparison of first-letter labels; a missing label compares as the
		// word "null", so it falls among entries starting with 'n'.
		return getAppFirstLabel().compareTo(other.getAppFirstLabel());
	}

	public int getColor() {
		return color;
	}

	public void setColor(int color) {
		this.color = color;
	}

}
