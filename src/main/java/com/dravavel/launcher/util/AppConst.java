/*
 * Shares two static app lists across the process and offers a helper that switches an activity
 * component on or off through PackageManager.
 */
package com.dravavel.launcher.util;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;

import com.dravavel.launcher.model.AppInfoMain;

import java.util.ArrayList;

public class AppConst {

	public static ArrayList<AppInfoMain> userAppsList = new ArrayList<AppInfoMain>();
	/**
	 * Static and shared by every caller; nothing in this class fills or clears either list.
	 */
	public static ArrayList<AppInfoMain> systemAppsList = new ArrayList<AppInfoMain>();

	public static void setActivityEnabled(Context context, Class<? extends Activity> activity, boolean enabled) {
		final PackageManager packageManager = context.getPackageManager();
		final int status = enabled ? PackageManager.COMPONENT_ENABLED_STATE_ENABLED : PackageManager.COMPONENT_ENABLED_STATE_DISABLED;
		// DONT_KILL_APP keeps the app process running while the component state changes.
		packageManager.setComponentEnabledSetting(new ComponentName(context, activity), status, PackageManager.DONT_KILL_APP);
	}
}
