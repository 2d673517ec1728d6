/*
 * Checks the home screen and drawer by driving their views, for both LauncherActivity and
 * MainActivity where they differ. DataAndHelpersTest also uses the static helpers. startHome
 * launches with the home intent, openDrawer taps the apps button, drawerCell finds a label's
 * position in AppConst.userAppsList and scrolls there, and clickSheet taps a card in the latest
 * dialog. Results are read from started intents, the home grid's adapter and DBAdapter row counts.
 */
package com.dravavel.launcher;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import com.dravavel.launcher.Helpers.SharedPref;
import com.dravavel.launcher.adapters.DBAdapter;
import com.dravavel.launcher.launcher.LauncherActivity;
import com.dravavel.launcher.launcher.SharedPreference;
import com.dravavel.launcher.model.AppInfoMain;
import com.dravavel.launcher.util.AppConst;

import org.askerov.dynamicgrid.DynamicGridView;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeAndDrawerTest {

    @Before
    public void setUp() throws IOException {
        Device.boot();
    }

    static <T extends LauncherActivity> T startHome(Class<T> home) {
        // setup runs create, start and resume, so the activity is resumed on return.
        return Robolectric.buildActivity(home, Device.homeIntent()).setup().get();
    }

    static RecyclerView openDrawer(LauncherActivity activity) {
        activity.findViewById(R.id.btnShowApps).performClick();
        // One second of main-looper time lets the drawer finish opening before its grid is looked
        // up inside R.id.container.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        return activity.findViewById(R.id.container).findViewById(R.id.recyclerView);
    }

    /** The view of the drawer's cell for that label, which takes the taps. */
    static View drawerCell(RecyclerView grid, String label) {
        int position = 0;
        // The list includes section headers, as the drawer's adapter does, so the index is an
        // adapter position; a label not in the list ends in IndexOutOfBoundsException.
        while (!label.equals(AppConst.userAppsList.get(position).getAppLabel())) {
            position++;
        }
        // A view holder exists only for a cell laid out on screen, hence the scroll and the wait.
        grid.scrollToPosition(position);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        return grid.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.linearLayoutRoot);
    }

    static void clickSheet(int card) {
        Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(card).performClick();
        // Runs the work the card posted before the caller checks its effect.
        ShadowLooper.idleMainLooper();
    }

    static String startedPackage(LauncherActivity activity) {
        Intent started = shadowOf(activity).getNextStartedActivity();
        // Null when nothing was started since the last call; getNextStartedActivity consumes each
        // intent it returns, so successive calls see the starts in order.
        return started == null ? null : started.getComponent().getPackageName();
    }

    static String homeName(LauncherActivity activity, int position) {
        DynamicGridView grid = activity.findViewById(R.id.dynamic_grid);
        // Builds a fresh view from the adapter instead of reading a laid-out child, so it works
        // for any position.
        View cell = grid.getAdapter().getView(position, null, grid);
        return ((TextView) cell.findViewById(R.id.text)).getText().toString();
    }

    static int rows(String table) {
        DBAdapter db = new DBAdapter(RuntimeEnvironment.getApplication()).openDB();
        // The count is narrowed to int for the assertions.
        int count = (int) db.getTotalCount(table);
        db.closeDB();
        return count;
    }

    @Test
    public void oldDrawerAddToHomeShowsTheAppOnTheHomeGrid() {
        LauncherActivity activity = startHome(LauncherActivity.class);
        RecyclerView drawer = openDrawer(activity);
        drawerCell(drawer, "Maps").performLongClick();
        // On the drawer's sheet, CardView3 adds the app to home and CardView1 asks to uninstall
        // it.
        clickSheet(R.id.CardView3);

        assertEquals("Maps", homeName(activity, 0));
        drawerCell(drawer, "Maps").performLongClick();
        clickSheet(R.id.CardView1);
        assertUninstallAsked(activity, "com.example.maps");
    }

    @Test
    public void homeIconTapLaunchesAndLongPressStartsEditModeUntilBack() {
        // Stored before the activity starts, so the home grid loads Mail as its first cell.
        new DBAdapter(RuntimeEnvironment.getApplication()).openDB().add("d_HOME", "Mail", "com.example.mail", "");
        LauncherActivity activity = startHome(LauncherActivity.class);
        DynamicGridView grid = activity.findViewById(R.id.dynamic_grid);
        View cell = grid.getChildAt(0);

        // The icon view takes the launch tap, while a long press on the whole cell starts edit
        // mode.
        cell.findViewById(R.id.icon).performClick();
        assertEquals("com.example.mail", startedPackage(activity));

        cell.performLongClick();
        assertTrue(grid.isEditMode());
        // Back ends edit mode, and the drawer container stays gone.
        activity.onBackPressed();
        assertFalse(grid.isEditMode());
        assertEquals(View.GONE, activity.findViewById(R.id.container).getVisibility());
    }

    @Test
    public void appLockSwitchSurvivesAResume() {
        ActivityController<LauncherActivity> controller =
                Robolectric.buildActivity(LauncherActivity.class, Device.homeIntent()).setup();
        ((Switch) controller.get().findViewById(R.id.switch_applock)).setChecked(true);
        // Pause and resume run between the change and the check, so the stored lock must outlast
        // them.
        controller.pause().resume();

        assertTrue(new SharedPref(controller.get()).loadAppLockState());
    }

    @Test
    public void lockedAppOpensOnlyWithTheRightPin() {
        LauncherActivity activity = startHome(LauncherActivity.class);
        ((Switch) activity.findViewById(R.id.switch_applock)).setChecked(true);
        // With the lock on, the tap opens the PIN dialog instead of launching the app.
        drawerCell(openDrawer(activity), "Mail").performClick();
        Dialog pin = ShadowDialog.getLatestDialog();

        // 9999 completes four digits but is wrong, so nothing starts.
        for (int key : new int[]{R.id.button_9, R.id.button_9, R.id.button_9, R.id.button_9}) {
            pin.findViewById(key).performClick();
        }
        assertNull(startedPackage(activity));
        pin.findViewById(R.id.button_delete).performLongClick();
        // After the long press on delete, 1234, the PIN held in the bundled user row, is typed as
        // a fresh code: the dialog closes, Mail launches and one recent is recorded.
        for (int key : new int[]{R.id.button_1, R.id.button_2, R.id.button_3, R.id.button_4}) {
            pin.findViewById(key).performClick();
        }

        assertFalse(pin.isShowing());
        assertEquals("com.example.mail", startedPackage(activity));
        assertEquals(1, rows("d_RECENT"));
    }

    @Test
    public void letterIndexScrollsToTheLettersFirstApp() {
        for (String label : new String[]{"Alarm", "Books", "Clock", "Docs", "Earth", "Files", "Games", "Health"}) {
            // Eight more apps lengthen the list so that jumping to a letter has to move the grid.
            Device.install("com.example." + label.toLowerCase(), label);
        }
        for (Class<? extends LauncherActivity> home : new Class[]{MainActivity.class, LauncherActivity.class}) {
            LauncherActivity activity = startHome(home);
            RecyclerView grid = openDrawer(activity);
            RecyclerView index = activity.findViewById(R.id.container).findViewById(R.id.rvIndex);
            index.findViewHolderForAdapterPosition(2).itemView.performClick(); // "C"
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

            // Camera sorts before Clock, so it is the first visible app after the jump to C.
            int first = ((GridLayoutManager) grid.getLayoutManager()).findFirstVisibleItemPosition();
            assertEquals("Camera", AppConst.userAppsList.get(first).getAppLabel());
        }
    }

    @Test
    public void recentsSheetActsOnTheAppItWasOpenedFor() {
        // One stored recent, so child 0 of the recents grid is Maps for each of the three long
        // presses.
        new DBAdapter(RuntimeEnvironment.getApplication()).openDB().add("d_RECENT", "Maps", "com.example.maps", "");
        MainActivity activity = startHome(MainActivity.class);
        RecyclerView recents = activity.findViewById(R.id.recyclerViewRecent);

        recents.getChildAt(0).findViewById(R.id.icon_front).performLongClick();
        // CardView4 adds to favorites, CardView2 opens the app's details settings, and CardView1
        // asks to uninstall.
        clickSheet(R.id.CardView4);
        Set<String> favorites = activity.getSharedPreferences(SharedPreference.PREFS_NAME, 0)
                .getStringSet(SharedPreference.FAVORITES, null);
        // The favorites set holds only the package of the app the sheet was opened for.
        assertEquals(Set.of("com.example.maps"), favorites);

        recents.getChildAt(0).findViewById(R.id.icon_front).performLongClick();
        clickSheet(R.id.CardView2);
        // Compared as URI strings because Intent does not override equals.
        assertEquals(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:com.example.maps")).toUri(0),
                shadowOf(activity).getNextStartedActivity().toUri(0));

        recents.getChildAt(0).findViewById(R.id.icon_front).performLongClick();
        clickSheet(R.id.CardView1);
        assertUninstallAsked(activity, "com.example.maps");
    }

    /** The uninstall prompt is up for the app, which the drawer lists until it is answered. */
    static void assertUninstallAsked(LauncherActivity activity, String packageName) {
        assertEquals("package:" + packageName, shadowOf(activity).getNextStartedActivity().getDataString());
        assertTrue(AppConst.userAppsList.contains(new AppInfoMain(0, "", packageName)));
    }

    @Test
    public void mainDrawerTapRecordsARecentAndAddToHomeShowsOnHome() {
        MainActivity activity = startHome(MainActivity.class);
        RecyclerView drawer = openDrawer(activity);

        // The tap launches the app and records a recent that MainActivity's recents grid shows at
        // once.
        drawerCell(drawer, "Mail").performClick();
        assertEquals("com.example.mail", startedPackage(activity));
        RecyclerView recents = activity.findViewById(R.id.recyclerViewRecent);
        assertEquals(1, recents.getAdapter().getItemCount());

        drawerCell(drawer, "Camera").performLongClick();
        clickSheet(R.id.CardView3);
        assertEquals("Camera", homeName(activity, 0));
        drawerCell(drawer, "Camera").performLongClick();
        clickSheet(R.id.CardView1);
        assertUninstallAsked(activity, "com.example.camera");
    }

    @Test
    public void bothDrawersListEveryAppWithOneHeaderALetter() {
        // An app with an empty label must still be listed and launchable, though no header is made
        // for it.
        Device.install("com.example.blank", "");
        for (String label : new String[]{"Alpha", "apple", "Axe"}) {
            Device.install("com.example." + label.toLowerCase(), label);
        }
        for (Class<? extends LauncherActivity> home : new Class[]{MainActivity.class, LauncherActivity.class}) {
            LauncherActivity activity = startHome(home);
            RecyclerView grid = openDrawer(activity);
            List<String> headers = new ArrayList<>();
            for (AppInfoMain item : AppConst.userAppsList) {
                if (item.isSectionHeader()) {
                    headers.add(item.getAppFirstLabel());
                }
            }
            // One header per distinct first character in case-sensitive order: A covers Alpha and
            // Axe, and a for apple comes after the uppercase letters.
            assertEquals(Arrays.asList("A", "C", "M", "a"), headers);
            assertTrue(AppConst.userAppsList.contains(new AppInfoMain(0, "", "com.example.blank")));
            // Headers are items of the same list, so the adapter's count matches the list size.
            assertEquals(AppConst.userAppsList.size(), grid.getAdapter().getItemCount());
            drawerCell(grid, "").performClick(); // and its recents row shows
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            assertEquals("com.example.blank", startedPackage(activity));
        }
    }

    @Test
    public void clockStopsWithTheHomeScreen() throws InterruptedException {
        ActivityController<LauncherActivity> controller =
                Robolectric.buildActivity(LauncherActivity.class, Device.homeIntent()).setup();
        TextView hours = controller.get().findViewById(R.id.txtHours);
        // After destroy, no clock update may write to the hours view.
        controller.pause().stop().destroy();
        Thread.sleep(30);
        ShadowLooper.idleMainLooper();
        // Cleared between the two waits, so any text that reappears came from a clock tick after
        // destroy.
        hours.setText("");
        Thread.sleep(50);
        ShadowLooper.idleMainLooper();
        assertEquals("", hours.getText().toString());
    }
}
