/*
 * Holds an app placed on the home screen: label, package name and icon, with optional username and
 * description. It offers two notions of sameness: equals and hashCode compare package names, while
 * equalsV compares the numeric id and requires the exact same runtime class. Collections use the
 * package-name rule; equalsV must be called explicitly.
 */
package com.dravavel.launcher.model;

import android.graphics.drawable.Drawable;

public class HomeApps {
	public CharSequence appLabel;
	public String packageName;
	public Drawable appLogo;
	@SuppressWarnings("unused")
	private int id;
	String user_id;
	String username;
	String description;

	/**
	 * This is the only constructor that records id, which equalsV reads.
	 */
	public HomeApps(int id, String appLabel, String packageName) {
		super();
		this.id = id;
		this.appLabel = appLabel;
		this.packageName = packageName;
	}
	public HomeApps() {
		super();
	}
	public HomeApps(int id, Drawable appLogo, String appLabel,
			String packageName) {
		super();
		this.appLabel = appLabel;
		this.packageName = packageName;
		this.appLogo = appLogo;
	}

	@Override
	public boolean equals(Object o) {
		if (o instanceof HomeApps) {
			HomeApps p = (HomeApps) o;
			// Package name alone decides equality, and this object's packageName must not be null
			// when called.
			return this.packageName.equals(p.packageName);
		}
		return false;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// Matches equals: 31 plus the package name's hash, or 31 for a null name.
		result = prime * result + (packageName == null ? 0 : packageName.hashCode());
		return result;
	}

	public boolean equalsV(Object obj) {
		// Same reference is equal at once; null or a different runtime class, including a
		// subclass, is not.
		if (this == obj) {
			return true;
		} else if (obj == null) {
			return false;
		} else if (getClass() != obj.getClass()) {
			return false;
		}
		HomeApps other = (HomeApps) obj;
		// Entries built without an id both hold 0, so equalsV treats them as equal.
		if (id != other.id) {
			return false;
		}
		return true;
	}

	@Override
	public String toString() {
		return "Product [id=" + id + ", name=" + appLabel + ", description="
				+ description + ", price=" + packageName + "]";
	}

	/**
	 * Returns "null" as text when no label was set.
	 */
	public String getAppLable() {
		return String.valueOf(appLabel);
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

}
