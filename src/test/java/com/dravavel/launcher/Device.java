/*
 * Sets up the shadow device. install registers a package with a label, an icon and one exported
 * activity answering MAIN with CATEGORY_LAUNCHER, so launcher queries return it. boot points
 * external storage at one temporary directory, emptied each time, and installs Mail, Maps and
 * Camera. homeIntent is the MAIN/HOME intent the tests start home screens with.
 */
package com.dravavel.launcher;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.drawable.ColorDrawable;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import static org.robolectric.Shadows.shadowOf;

/**
 * The device's part in the tests: installs launchable apps in the shadow package manager.
 */
public class Device {

    public static void install(String packageName, String label) {
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        // nonLocalizedLabel lets the label be loaded without string resources; it is set on both
        // the application and its activity.
        info.applicationInfo.nonLocalizedLabel = label;
        ActivityInfo activity = new ActivityInfo();
        activity.name = packageName + ".Main";
        activity.packageName = packageName;
        activity.nonLocalizedLabel = label;
        activity.exported = true;
        activity.applicationInfo = info.applicationInfo;
        pm.installPackage(info);
        pm.addOrUpdateActivity(activity);
        // ORing in 0xFF000000 makes the color fully opaque, and the package name's hash gives each
        // app its own color in most cases.
        pm.setApplicationIcon(packageName, new ColorDrawable(0xFF000000 | packageName.hashCode()));
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        // Without this filter a MAIN/LAUNCHER query would not return the activity.
        pm.addIntentFilterForActivity(new ComponentName(packageName, activity.name), filter);
    }

    private static File storage;

    /**
     * The device as a test finds it: empty external storage at the same path in every test (the
     * app keeps that path in statics), and three apps installed.
     */
    public static void boot() throws IOException {
        // Made once per run and reused by every later boot.
        if (storage == null) {
            storage = Files.createTempDirectory("sdcard").toFile();
        }
        delete(storage);
        storage.mkdirs();
        ShadowEnvironment.setExternalStorageDirectory(storage.toPath());
        install("com.example.mail", "Mail");
        install("com.example.maps", "Maps");
        install("com.example.camera", "Camera");
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        // listFiles returns null for a plain file, which ends the recursion there.
        for (int i = 0; children != null && i < children.length; i++) {
            delete(children[i]);
        }
        file.delete();
    }

    public static Intent homeIntent() {
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
    }
}
