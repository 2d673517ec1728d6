/*
 * Records a crash before handing it to the handler that was the thread default when this one was
 * built. The stack trace goes into a string, is written to a file under external storage, and is
 * then expanded into a report with device details, build data, the SDK code name, the stack frames
 * and the direct cause. That report is saved in the app's private stack.trace file and also
 * written externally, after which both texts are posted to the logging URL from a worker thread
 * that the crashing thread waits on. File writes need localPath and uploads need url, which only
 * the three-argument constructor sets.
 */
package com.dravavel.launcher.util;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.text.format.DateFormat;

import com.dravavel.launcher.model.SystemInfo;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

public class CustomExceptionHandler implements Thread.UncaughtExceptionHandler {
	/**
	 * Captured at construction and called last, so the platform's normal crash handling still runs
	 * after reporting.
	 */
	private Thread.UncaughtExceptionHandler defaultUEH;
	private String activityName;
	/**
	 * Built by a field initializer when the handler is created: external storage, then the temp
	 * folder, then the error-log folder.
	 */
	private String SDPATH = Environment.getExternalStorageDirectory()
			+ File.separator + Constants.APP_TEMP_FOLDER + File.separator
			+ Constants.ERROR_LOG;

	private String localPath, url;
	private Activity app = null;

	public CustomExceptionHandler(String activityName, String url, Activity myContext) {
		this.activityName = activityName;
		this.localPath = SDPATH;
		// The upload address is taken from Constants.LOGGING_URL.
		this.url = Constants.LOGGING_URL;
		defaultUEH = Thread.getDefaultUncaughtExceptionHandler();
		app = myContext;
	}

	/**
	 * Leaves localPath and url null, so a handler built this way skips external files and uploads
	 * and only stores stack.trace before delegating.
	 */
	public CustomExceptionHandler(Activity a) {
		defaultUEH = Thread.getDefaultUncaughtExceptionHandler();
		app = a;
	}

	@Override
	public void uncaughtException(Thread t, Throwable e) {
		// The trace is rendered to a string once because the file writes and the upload both reuse
		// the same text.
		final StringWriter result = new StringWriter();
		final PrintWriter printWriter = new PrintWriter(result);
		DateFormat.format("yyMMddhhmmss", (new Date()).getTime());

		e.printStackTrace(printWriter);
		String stacktrace = result.toString();
		printWriter.close();
		if (localPath != null) {
			writeToFile(stacktrace, "stack2.stacktrace");
		}

		String androidVersion = Build.VERSION.RELEASE;
		StackTraceElement[] arr = e.getStackTrace();

		String errorText = e.toString();
		errorText += "\n\n";
		errorText += "-------------- Device Information --------------\n\n";
		errorText += SystemInfo.getModel() + "\n\n";
		errorText += SystemInfo.getModel() + "\n\n";
		errorText += SystemInfo.getManufacturer() + "\n\n";
		errorText += SystemInfo.getHardware() + "\n\n";
		errorText += SystemInfo.getManufacturer()+ "\n\n";
		errorText += SystemInfo.getBoard() + "\n\n";
		// Needs app to be non-null; both constructors set it from their Activity argument.
		errorText += Settings.Secure.getString(app.getContentResolver(),
				Settings.Secure.ANDROID_ID) + "\n\n";
		errorText += "-------------- OS Information --------------\n\n";
		errorText += "".concat(String.valueOf(Build.VERSION.SDK_INT))
				+ "\n\n";
		errorText += "".concat(androidVersion) + "\n\n";
		errorText += "".concat(Build.ID) + "\n\n";
		errorText += "".concat(JsonConfig.getDate(Build.TIME)) + "\n\n";
		// The code name is the VERSION_CODES field whose value is this SDK level.
		for (Field code : Build.VERSION_CODES.class.getFields()) {
			try {
				// getInt(null) reads a static field's value; an IllegalAccessException is ignored
				// so the search moves on to the next field.
				if (Modifier.isStatic(code.getModifiers()) && code.getInt(null) == android.os.Build.VERSION.SDK_INT) {
					errorText += code.getName() + "\n\n";
				}
			} catch (IllegalAccessException iae) {
			}
		}

		errorText += "-------------- Stack trace --------------\n\n";
		// Each frame becomes its own indented line under the section marker.
		for (int i = 0; i < arr.length; i++) {
			errorText += "    " + arr[i].toString() + "\n";
		}
		errorText += "-----------------------------------------\n\n";

		errorText += "----------------- Cause -----------------\n\n";
		Throwable cause = e.getCause();
		// Only the immediate cause is added, not causes further down the chain; with no cause the
		// section is empty between its markers.
		if (cause != null) {
			errorText += cause.toString() + "\n\n";
			arr = cause.getStackTrace();
			for (int i = 0; i < arr.length; i++) {
				errorText += "    " + arr[i].toString() + "\n";
			}
		}
		errorText += "-------------------------------\n\n";

		// MODE_PRIVATE overwrites any earlier stack.trace, so only the latest report is kept
		// there; write errors are ignored so reporting goes on.
		try (FileOutputStream trace = app.openFileOutput("stack.trace",
					Context.MODE_PRIVATE)) {
			trace.write(errorText.getBytes());
		} catch (IOException ioe) {
		}
		if (localPath != null) {
			writeToFile(errorText, "stack.stacktrace");
		}
		// Two uploads are made, the raw trace then the full report, each tagged with its own file
		// name. They run on their own thread, since the platform forbids network use on the main
		// thread, and are waited for.
		final String report = errorText;
		Thread upload = new Thread(new Runnable() {
			@Override
			public void run() {
				if (url != null) {
					sendToServer(stacktrace, "stack2.stacktrace");
				}
				if (url != null) {
					sendToServer(report, "stack.stacktrace");
				}
			}
		});
		upload.start();
		try {
			// An interrupt ends the wait early and is swallowed, letting delegation proceed.
			upload.join();
		} catch (InterruptedException ie) {
		}
		// Delegation comes after the join so the process is not ended before the uploads finish or
		// fail.
		defaultUEH.uncaughtException(t, e);
	}

	private void writeToFile(String currentStacktrace, String filename) {
		// FileWriter does not create folders, so the error-log folder must already exist; any
		// failure is printed and swallowed.
		try (BufferedWriter bos = new BufferedWriter(new FileWriter(localPath + "/" + filename))) {
			bos.write(currentStacktrace);
			bos.flush();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Sends one form-encoded UTF-8 POST with a filename field and a stacktrace field; the response
	 * is not read and I/O errors are only printed.
	 */
	public void sendToServer(String stacktrace, String filename) {
		DefaultHttpClient httpClient = new DefaultHttpClient();
		HttpPost httpPost = new HttpPost(url);
		List<BasicNameValuePair> nameValuePairs = new ArrayList<BasicNameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("filename", filename));
		nameValuePairs.add(new BasicNameValuePair("stacktrace", stacktrace));
		try {
			httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));
			httpClient.execute(httpPost);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
