package com.dravavel.launcher.model;

/**
 * Element type of the launchers' unused static app adapters; it has no members of its own.
 */
public class AppInfo {
}
