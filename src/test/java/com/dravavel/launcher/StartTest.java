/*
 * Robolectric tests of two start-up facts: the splash reveals Get Started at exactly four seconds,
 * and both home activities list the rows stored under "d_HOME". Each test begins from Device.boot.
 */
package com.dravavel.launcher;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dravavel.launcher.adapters.DBAdapter;
import com.dravavel.launcher.launcher.LauncherActivity;

import org.askerov.dynamicgrid.DynamicGridView;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void setUp() throws IOException {
        Device.boot();
    }

    @Test
    public void splashShowsGetStartedAfterFourSeconds() {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        // The activity is only created and started. Idling 3900 ms and then 100 ms brackets the
        // 4000 ms mark: button1 is GONE just before it and becomes a visible "Get Started" at it,
        // while the Ken Burns image goes GONE.
        SplashScreensActivity splash = Robolectric.buildActivity(SplashScreensActivity.class, launch).create().start().get();
        Button button1 = splash.findViewById(R.id.button1);
        ShadowLooper.idleMainLooper(3900, TimeUnit.MILLISECONDS);
        assertEquals(View.GONE, button1.getVisibility());

        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);

        assertEquals(View.VISIBLE, button1.getVisibility());
        assertEquals("Get Started", button1.getText().toString());
        assertEquals(View.GONE, splash.findViewById(R.id.ken_burns_images).getVisibility());
    }

    @Test
    public void homeScreensShowTheHomeRows() {
        // Seeds two "d_HOME" rows through the application context and closes the database before
        // any activity reads it.
        DBAdapter db = new DBAdapter(RuntimeEnvironment.getApplication()).openDB();
        db.add("d_HOME", "Mail", "com.example.mail", "");
        db.add("d_HOME", "Maps", "com.example.maps", "");
        db.closeDB();

        // The same check runs for MainActivity and LauncherActivity. The first cell is Maps
        // although Mail was added first, so the grid does not keep insertion order.
        for (Class<? extends LauncherActivity> home : new Class[]{MainActivity.class, LauncherActivity.class}) {
            LauncherActivity activity = Robolectric.buildActivity(home, Device.homeIntent()).setup().get();
            DynamicGridView grid = activity.findViewById(R.id.dynamic_grid);
            assertEquals(2, grid.getAdapter().getCount());
            // Passing a null convertView makes the adapter inflate a fresh cell to read its text.
            View cell = grid.getAdapter().getView(0, null, grid);
            assertEquals("Maps", ((TextView) cell.findViewById(R.id.text)).getText().toString());
        }
    }
}
