/*
 * Builds on LauncherActivity's home screen. The base onCreate must run first so that R.id.recents
 * exists; a FragmentRecent is then put there, and FragmentAllApps serves as the drawer. The newest
 * instance is kept in a static field, so getInstance returns null before the first create. Through
 * that instance, refreshHome reruns the base's retrieve and refreshRecent reruns the fragment's.
 */
package com.dravavel.launcher;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.dravavel.launcher.fragment.FragmentAllApps;
import com.dravavel.launcher.fragment.FragmentRecent;
import com.dravavel.launcher.launcher.LauncherActivity;

/**
 * The launcher's home screen: LauncherActivity's home with the recents grid on it and
 * fragment/FragmentAllApps as its drawer.
 */
public class MainActivity extends LauncherActivity {
    private static MainActivity mInstance;
    private FragmentRecent fragmentRecent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mInstance = this;
        fragmentRecent = new FragmentRecent();
        getSupportFragmentManager().beginTransaction().replace(R.id.recents, fragmentRecent).commit();
    }

    public static MainActivity getInstance() {
        return mInstance;
    }

    @Override
    protected Fragment newDrawer() {
        return new FragmentAllApps();
    }

    public void refreshHome() {
        retrieve();
    }

    public void refreshRecent() {
        fragmentRecent.retrieve();
    }
}
