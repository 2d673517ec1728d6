/*
 * Robolectric tests that drive SplashScreensActivity from a launcher tap through its theme, its
 * splash animations, the Get Started storage-permission flow, the earlier-crash dialog and
 * launcher activation. The static helpers are shared: splash builds and creates the activity, and
 * getStarted advances its timer and taps through to the second button. colorPrimary reads the
 * theme that onCreate applied. Tests that click or expect dialogs first take the activity to
 * visible.
 */
package com.dravavel.launcher;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v7.appcompat.R.attr;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravavel.launcher.Helpers.SharedPref;
import com.dravavel.launcher.util.JsonConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OnboardingTest {

    /**
     * Runs before every test, so each one starts from what Device.boot sets up.
     */
    @Before
    public void setUp() throws IOException {
        Device.boot();
    }

    /**
     * Builds the activity from the same ACTION_MAIN plus CATEGORY_LAUNCHER intent a launcher tap
     * sends, and only runs onCreate. A null option leaves the extra off, so the activity takes its
     * default path.
     */
    static ActivityController<SplashScreensActivity> splash(String option) {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        if (option != null) {
            launch.putExtra(SplashScreensActivity.SPLASH_SCREEN_OPTION, option);
        }
        return Robolectric.buildActivity(SplashScreensActivity.class, launch).create();
    }

    /**
     * Advances the main looper 4 seconds, which StartTest shows is when button1 first appears,
     * then taps it and returns button2. The tests treat button2 as the Activate Launcher button.
     */
    static Button getStarted(SplashScreensActivity activity) {
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        Button button1 = activity.findViewById(R.id.button1);
        button1.performClick();
        return activity.findViewById(R.id.button2);
    }

    /**
     * With resolveRefs true, value.data holds the final color int, so it can be compared with
     * getColor directly.
     */
    static int colorPrimary(SplashScreensActivity activity) {
        TypedValue value = new TypedValue();
        activity.getTheme().resolveAttribute(attr.colorPrimary, value, true);
        return value.data;
    }

    /**
     * The first creation stores "AppName" under the key "AppName" and uses main_color_500. After
     * NightMode is set to true in the "filename" preferences, the next splash uses main_color_700.
     */
    @Test
    public void splashFollowsTheNightModePrefAndWritesTheDefaultTexts() {
        SplashScreensActivity light = splash(null).get();
        assertEquals(light.getResources().getColor(R.color.main_color_500), colorPrimary(light));
        assertEquals("AppName", new SharedPref(light).loadUser("AppName"));

        light.getSharedPreferences("filename", 0).edit().putBoolean("NightMode", true).commit();
        SplashScreensActivity night = splash(null).get();
        assertEquals(night.getResources().getColor(R.color.main_color_700), colorPrimary(night));
    }

    /**
     * With no option the splash shows a Ken Burns image and a static white logo. Option 2 colors
     * and animates the logo and hides welcome_text at alpha 0. Option 3 animates the logo and
     * brings welcome_text to full alpha.
     */
    @Test
    public void eachSplashOptionStartsItsAnimation() {
        // Created, before the views are drawn and their animations end.
        SplashScreensActivity none = splash(null).get(); // option 1
        assertNotNull(((ImageView) none.findViewById(R.id.ken_burns_images)).getDrawable());
        assertNull(none.findViewById(R.id.logo).getAnimation());
        assertEquals(Color.WHITE, ((TextView) none.findViewById(R.id.logo)).getCurrentTextColor());

        SplashScreensActivity two = splash(SplashScreensActivity.SPLASH_SCREEN_OPTION_2).get();
        assertEquals(two.getResources().getColor(R.color.main_color_500),
                ((TextView) two.findViewById(R.id.logo)).getCurrentTextColor());
        assertNotNull(two.findViewById(R.id.logo).getAnimation());
        assertEquals(0f, two.findViewById(R.id.welcome_text).getAlpha(), 0f);

        SplashScreensActivity three = splash(SplashScreensActivity.SPLASH_SCREEN_OPTION_3).get();
        assertNotNull(three.findViewById(R.id.logo).getAnimation());
        // Only the end state is checked: 2300 ms of looper time is enough for welcome_text to
        // reach alpha 1.
        ShadowLooper.idleMainLooper(2300, TimeUnit.MILLISECONDS);
        assertEquals(1f, three.findViewById(R.id.welcome_text).getAlpha(), 0f);
    }

    /**
     * vCode is cleared first, so the "1" asserted later comes from this grant.
     */
    @Test
    public void getStartedAsksForStorageThenMakesTheCrashFolder() {
        SplashScreensActivity activity = splash(null).start().resume().visible().get();
        JsonConfig.vCode = null;
        Button activate = getStarted(activity);

        assertEquals(View.VISIBLE, activate.getVisibility());
        assertEquals("Activate Launcher", activate.getText().toString());
        // The Get Started tap requests WRITE_EXTERNAL_STORAGE and records true for it in the
        // "permissionStatus" preferences.
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        assertTrue(activity.getSharedPreferences("permissionStatus", 0)
                .getBoolean(Manifest.permission.WRITE_EXTERNAL_STORAGE, false));
        // A further second of idling without an answer still leaves no folder, so the folder
        // depends on the permission result.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertFalse(JsonConfig.errorLog.exists()); // not before the user answers
        // Simulates the user's grant by feeding the recorded request code to the callback.
        // Afterwards errorLog is a directory and vCode is "1".
        activity.onRequestPermissionsResult(shadowOf(activity).getLastRequestedPermission().requestCode,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertTrue(JsonConfig.errorLog.isDirectory());
        assertEquals("1", JsonConfig.vCode);

        // On the next visit, the next tap takes the settings branch.
        getStarted(splash(null).start().resume().visible().get());
        // The grant above only reached the callback, so the permission is still not held. Because
        // the permissionStatus flag is already set, this tap shows the settings alert instead of
        // requesting again.
        assertEquals("This app needs storage permission.",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    /**
     * A stacktrace file is left in errorLog and the permission is held up front. The Get Started
     * tap must then show exactly one dialog, and its negative button must delete the file.
     */
    @Test
    public void anEarlierCrashShowsOneDialogAndDontSendDeletesTheFile() throws IOException {
        JsonConfig.errorLog.mkdirs();
        File crash = new File(JsonConfig.errorLog, "stack.stacktrace");
        crash.createNewFile();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);

        getStarted(splash(null).start().resume().visible().get());
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // Runs the tasks still pending on the main looper before the file is checked.
        ShadowLooper.idleMainLooper();

        assertFalse(crash.exists());
    }

    /**
     * Tapping Activate Launcher starts an intent with CATEGORY_HOME. It leaves
     * FakeLauncherActivity untouched (DEFAULT, never set) and explicitly sets MainActivity to
     * ENABLED.
     */
    @Test
    public void activateLauncherOpensTheChooserAndLeavesMainActivityEnabled() {
        SplashScreensActivity activity = splash(null).start().resume().visible().get();
        getStarted(activity).performClick();

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertTrue(started.hasCategory(Intent.CATEGORY_HOME));
        PackageManager pm = activity.getPackageManager();
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DEFAULT,
                pm.getComponentEnabledSetting(new ComponentName(activity, FakeLauncherActivity.class)));
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                pm.getComponentEnabledSetting(new ComponentName(activity, MainActivity.class)));
    }
}
