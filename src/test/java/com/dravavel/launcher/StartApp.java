package com.dravavel.launcher;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import com.dravavel.launcher.launcher.LauncherActivity;
import com.dravavel.launcher.util.JsonConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

/**
 * The README's start: runs the app as a device would and writes a PNG of each screen into
 * target/. Run it with mvn -B test -Dtest=StartApp#start; it is not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws IOException {
        Device.boot();
        Device.install("com.example.notes", "Notes");

        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        Activity splash = Robolectric.buildActivity(SplashScreensActivity.class, launch).setup().get();
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        screenshot(splash.getWindow().getDecorView(), "target/splash.png");

        MainActivity home = Robolectric.buildActivity(MainActivity.class, Device.homeIntent()).setup().get();
        screenshot(home.getWindow().getDecorView(), "target/home.png");

        home.findViewById(R.id.btnShowApps).performClick();
        ShadowLooper.idleMainLooper();
        screenshot(home.getWindow().getDecorView(), "target/drawer.png");
    }

    /**
     * The crash path: an uncaught exception on the home screen, reported to the server that
     * -Dlauncher.server names.
     */
    @Test
    public void crash() throws Exception {
        Device.boot();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread t, Throwable e) {
                System.out.println("the app stopped: " + e);
            }
        });
        Robolectric.buildActivity(LauncherActivity.class, Device.homeIntent()).setup();
        JsonConfig.errorLog.mkdirs(); // made by the onboarding
        Thread crash = new Thread(new Runnable() {
            @Override
            public void run() {
                throw new IllegalStateException("crash from StartApp");
            }
        });
        crash.start();
        crash.join();
    }

    static void screenshot(View view, String file) throws IOException {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.rgb(40, 60, 90)); // the wallpaper behind a translucent home
        view.draw(canvas);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("wrote " + file);
    }
}
