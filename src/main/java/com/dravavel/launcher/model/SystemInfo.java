/*
 * Returns android.os.Build fields unchanged and unformatted; each is fixed for the device, so
 * repeated calls give the same string.
 */
package com.dravavel.launcher.model;

import android.os.Build;

/**
 * The device's build values, for crash reports.
 */
public class SystemInfo {

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    public static String getHardware() {
        return Build.HARDWARE;
    }

    public static String getBoard() {
        return Build.BOARD;
    }
}
