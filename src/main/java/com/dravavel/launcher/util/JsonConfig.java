/*
 * Keeps static paths and values shared across the launcher, per-instance error-behaviour flags
 * that have getters only, and a helper that turns epoch milliseconds into text. The crash handler
 * calls getDate to format the build time.
 */
package com.dravavel.launcher.util;

import android.os.Environment;

import java.io.File;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;

public class JsonConfig implements Serializable {

	/**
	 * Both files are resolved once when the class loads; errorLog names the same folder the crash
	 * handler writes to.
	 */
	public static final File root = new File(Environment.getExternalStorageDirectory(), Constants.APP_TEMP_FOLDER);
	public static final File errorLog = new File(root + File.separator + Constants.ERROR_LOG);
	public static String ERROR_LOG_DIR = "";
	public static String pName;
	public static int index;
	public static String user = "user";
	public static String userColumn3 = "password";
	public static String userColumn4 = "locked";
	public static int page;
	public static String vCode;
	public static String vName;
	public static String selectedApp;
	public static final String datePattern = "dd MMM yyyy HH:mm:ss z";

	/**
	 * Fixed defaults: the code is not cleared on error, while vibration and animation are on.
	 */
	private boolean mClearCodeOnError = false;
	private boolean mErrorVibration = true;
	private boolean mErrorAnimation = true;

	public boolean isClearCodeOnError() {
		return mClearCodeOnError;
	}

	public boolean isErrorVibration() {
		return mErrorVibration;
	}

	public boolean isErrorAnimation() {
		return mErrorAnimation;
	}

	public static String getDate(long date) {
		// Returned as-is if formatting throws.
		String output = "xx";
		try {
			// A new formatter per call, using the default locale and time zone: day, short month
			// name, year, 24-hour time and zone.
			SimpleDateFormat sdf = new SimpleDateFormat(datePattern);
			Date d = new Date(date);
			output = sdf.format(d);
		} catch (Exception ex) {

		}
		return output;
	}
}
