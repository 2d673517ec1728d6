/*
 * Checks the data layer and helpers, mostly through the UI. It covers the nine-row limit and
 * newest-first order of d_HOME and d_RECENT, the bundled user database mirrored into SharedPref,
 * the home-chooser helpers, getAppsList's split into system and user lists, drawer filtering, and
 * the lock-screen settings dialog. UI steps reuse HomeAndDrawerTest's static helpers, which find
 * cells through AppConst.userAppsList.
 */
package com.dravavel.launcher;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.support.v7.widget.RecyclerView;

import com.dravavel.launcher.Helpers.SharedPref;
import com.dravavel.launcher.Helpers.utility;
import com.dravavel.launcher.adapters.AdapterMenuApps;
import com.dravavel.launcher.adapters.DBAdapter;
import com.dravavel.launcher.launcher.LauncherActivity;
import com.dravavel.launcher.model.AppInfoMain;
import com.dravavel.launcher.util.AppConst;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DataAndHelpersTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws IOException {
        Device.boot();
    }

    /**
     * Reads every row of one table and collects column 1, which the assertions treat as the app
     * name; any argument other than d_HOME reads d_RECENT.
     */
    private List<String> names(String table) {
        DBAdapter db = new DBAdapter(context).openDB();
        Cursor c = table.equals("d_HOME") ? db.getAllHomeApps() : db.getAllRecentApps();
        List<String> names = new ArrayList<>();
        while (c.moveToNext()) {
            names.add(c.getString(1));
        }
        db.closeDB();
        return names;
    }

    @Test
    public void homeAndRecentKeepAtMostNineRowsNewestFirst() {
        // Ten apps, one more than the nine rows each table keeps, in alphabetical order so that
        // Alarm is added first and Jobs last.
        String[] labels = {"Alarm", "Books", "Clock", "Docs", "Earth", "Files", "Games", "Health", "Ink", "Jobs"};
        for (String label : labels) {
            Device.install("com.example." + label.toLowerCase(), label);
        }
        MainActivity activity = HomeAndDrawerTest.startHome(MainActivity.class);
        RecyclerView drawer = HomeAndDrawerTest.openDrawer(activity);
        for (String label : labels) {
            // Each tap records a recent, and the long press with CardView3 adds the same app to
            // home, so both tables get the ten names in the same order.
            HomeAndDrawerTest.drawerCell(drawer, label).performClick();
            HomeAndDrawerTest.drawerCell(drawer, label).performLongClick();
            HomeAndDrawerTest.clickSheet(R.id.CardView3);
        }
        for (String table : new String[]{"d_HOME", "d_RECENT"}) {
            List<String> names = names(table);
            assertEquals(9, names.size());
            assertEquals("Jobs", names.get(0));
            assertFalse(names.contains("Alarm"));
        }

        // Tapping an app already in recents moves its row to the top; a lastIndexOf of 0 shows it
        // appears only once.
        HomeAndDrawerTest.drawerCell(drawer, "Ink").performClick();
        assertEquals("Ink", names("d_RECENT").get(0));
        assertEquals(0, names("d_RECENT").lastIndexOf("Ink"));

        // A new name at nine rows drops only the oldest, wherever it is added.
        HomeAndDrawerTest.drawerCell(drawer, "Mail").performClick();
        // Back closes the drawer, and the wait lets the recents grid show its newest row, Mail, as
        // child 0.
        activity.onBackPressed();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        ((RecyclerView) activity.findViewById(R.id.recyclerViewRecent)).getChildAt(0)
                .findViewById(R.id.icon_front).performLongClick();
        HomeAndDrawerTest.clickSheet(R.id.CardView3); // Mail, from the recents
        // Home held Jobs down to Books, so adding Mail drops Books and leaves nine rows.
        assertEquals(9, names("d_HOME").size());
        assertFalse(names("d_HOME").contains("Books"));
        // save is the activity's add-to-home path: the new Maps goes first and the count stays
        // nine, since Clock, now the oldest, is dropped.
        activity.save("Maps", "com.example.maps", "");
        assertEquals(Arrays.asList("Maps", 9), Arrays.asList(names("d_HOME").get(0), names("d_HOME").size()));

        // Saving a name already on home moves it to the top without a second row.
        activity.save("Ink", "com.example.ink", "");
        assertEquals("Ink", names("d_HOME").get(0));
        assertEquals(0, names("d_HOME").lastIndexOf("Ink"));
    }

    @Test
    public void bundledDatabaseIsCopiedOnceAndMirrorsTheUserRow() {
        // The first checkDataBase copies the bundled database.sqlite; setLocked with 1 then writes
        // the lock flag into the copy's user row.
        utility.checkDataBase(context);
        utility.setLocked(null, context, 1);
        utility.checkDataBase(context); // the copy, with its lock, stays
        // checkLocked reads the user row back into SharedPref: the lock flag, and the PIN, which
        // is 1234 in the bundled row.
        utility.checkLocked(null, context);
        SharedPref pref = new SharedPref(context);
        assertTrue(pref.loadAppLockState());
        assertEquals("1234", pref.loadUser("password"));

        // With 2 the lock flag reads false, and the raw value is kept as the applock text.
        utility.setLocked(null, context, 2);
        assertFalse(pref.loadAppLockState());
        assertEquals("2", pref.loadUser("applock"));
    }

    @Test
    public void chooserHelpersEnableTheirHomeForTheHomeIntent() {
        PackageManager pm = context.getPackageManager();
        ComponentName launcher = new ComponentName(context, LauncherActivity.class);
        ComponentName fake = new ComponentName(context, FakeLauncherActivity.class);

        // The reset starts a home intent and leaves LauncherActivity in its default enabled state.
        utility.resetPreferredLauncherAndOpenChooser(context);
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DEFAULT, pm.getComponentEnabledSetting(launcher));

        // setActivityEnabled sets the state explicitly, so it reads ENABLED or DISABLED rather
        // than DEFAULT.
        AppConst.setActivityEnabled(context, FakeLauncherActivity.class, true);
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, pm.getComponentEnabledSetting(fake));
        AppConst.setActivityEnabled(context, FakeLauncherActivity.class, false);
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, pm.getComponentEnabledSetting(fake));
    }

    @Test
    public void getAppsListSplitsSystemAndUserAppsAndRebuilds() {
        PackageInfo system = new PackageInfo();
        system.packageName = "com.example.settings";
        system.applicationInfo = new ApplicationInfo();
        system.applicationInfo.packageName = system.packageName;
        system.applicationInfo.flags = ApplicationInfo.FLAG_SYSTEM;
        shadowOf(context.getPackageManager()).installPackage(system);
        SplashScreensActivity splash = Robolectric.buildActivity(SplashScreensActivity.class).create().get();

        splash.getAppsList();
        int users = AppConst.userAppsList.size();
        // A second call must rebuild the lists, not append to them: the user list keeps the first
        // call's size.
        splash.getAppsList();

        assertEquals(users, AppConst.userAppsList.size());
        // The zero id and empty label show that AppInfoMain equality matches these entries by
        // package name.
        assertTrue(AppConst.systemAppsList.contains(new AppInfoMain(0, "", "com.example.settings")));
        assertFalse(AppConst.userAppsList.contains(new AppInfoMain(0, "", "com.example.settings")));
        assertTrue(AppConst.userAppsList.contains(new AppInfoMain(0, "", "com.example.mail")));
    }

    @Test
    public void filter2MatchesFirstLabelsAndGetPossibleStringsPrefixes() {
        AppInfoMain mail = new AppInfoMain(0, "Mail", "com.example.mail");
        mail.appFirstLabel = "M";
        AppInfoMain camera = new AppInfoMain(0, "Camera", "com.example.camera");
        camera.appFirstLabel = "C";
        ArrayList<AppInfoMain> shown = new ArrayList<>(Arrays.asList(mail, camera));
        AdapterMenuApps adapter = new AdapterMenuApps(context, shown);

        // Filtering changes the list given to the adapter in place. The query m keeps Mail, so
        // case is ignored, and an empty query brings both apps back.
        adapter.filter2("m");
        assertEquals(Arrays.asList(mail), shown);
        adapter.filter2("");
        assertEquals(2, shown.size());

        // getPossibleStrings keeps the entries starting with Ma in the same case, in input order;
        // lowercase mail is left out.
        assertEquals(Arrays.asList("Mail", "Maps"),
                AdapterMenuApps.getPossibleStrings(Arrays.asList("Mail", "Camera", "Maps", "mail"), "Ma"));
    }

    @Test
    public void lockScreenSettingsDialogShows() {
        LauncherActivity activity = HomeAndDrawerTest.startHome(LauncherActivity.class);
        utility.lockScreenSettingsDialog(activity);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
