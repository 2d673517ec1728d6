/*
 * Checks crash handling on the home screen. Each test installs its own default uncaught-exception
 * handler as the device's, starts LauncherActivity so the app's handler becomes the default, and
 * feeds an exception to that handler. The tests expect two files under JsonConfig.errorLog, and a
 * copy of both on a local HTTP server when one is started. In the last test, the splash screen's
 * send flow must upload an older crash file and then delete it.
 */
package com.dravavel.launcher;

import android.Manifest;
import android.app.AlertDialog;

import com.dravavel.launcher.launcher.LauncherActivity;
import com.dravavel.launcher.util.JsonConfig;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import crashserver.CrashReportServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CrashReportTest {
    private final List<Throwable> passedOn = new ArrayList<>();
    private File reports;
    private HttpServer server;

    @Before
    public void setUp() throws IOException {
        Device.boot();
        reports = Files.createTempDirectory("reports").toFile();
        // The device's own handler, to which the app's handler passes the exception on.
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread t, Throwable e) {
                passedOn.add(e);
            }
        });
    }

    @After
    public void tearDown() {
        // The unreachable-server test starts no server, so the field is null there.
        if (server != null) {
            server.stop(0);
        }
    }

    /** The stand-in server, on the port that the launcher.server setting names. */
    private void startServer() throws IOException {
        // Only the port is taken from the launcher.server system property; received files land in
        // the temporary reports directory, where the assertions read them.
        server = CrashReportServer.start(URI.create(System.getProperty("launcher.server")).getPort(), reports);
    }

    private static String read(File file) throws IOException {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }

    private void crashTheHomeScreen() {
        Robolectric.buildActivity(LauncherActivity.class, Device.homeIntent()).setup();
        JsonConfig.errorLog.mkdirs(); // made by the onboarding
        // After setup the default handler is the app's; exactly one exception in passedOn shows it
        // passed the crash on to the handler set in setUp.
        Thread.getDefaultUncaughtExceptionHandler()
                .uncaughtException(Thread.currentThread(), new IllegalStateException("home grid broke"));
        assertEquals(1, passedOn.size());
    }

    @Test
    public void uncaughtExceptionIsWrittenAndReported() throws IOException {
        startServer();
        crashTheHomeScreen();

        // Locally, stack2 holds the exception and stack holds the device details; the server's
        // copy of stack2 begins with the exception's class and message.
        assertTrue(read(new File(JsonConfig.errorLog, "stack2.stacktrace")).contains("home grid broke"));
        assertTrue(read(new File(JsonConfig.errorLog, "stack.stacktrace")).contains("Device Information"));
        assertTrue(read(new File(reports, "stack2.stacktrace")).startsWith("java.lang.IllegalStateException: home grid broke"));
        assertTrue(read(new File(reports, "stack.stacktrace")).contains("Device Information"));
    }

    @Test
    public void unreachableServerLeavesTheFilesWritten() {
        // Nothing listens on the port in this test, and the local files must be written anyway.
        crashTheHomeScreen();

        assertTrue(new File(JsonConfig.errorLog, "stack2.stacktrace").exists());
        assertTrue(new File(JsonConfig.errorLog, "stack.stacktrace").exists());
    }

    @Test
    public void sendDeliversTheCrashFileAndDeletesIt() throws Exception {
        startServer();
        JsonConfig.errorLog.mkdirs();
        File crash = new File(JsonConfig.errorLog, "stack.stacktrace");
        Files.write(crash.toPath(), "java.lang.RuntimeException: earlier crash".getBytes(StandardCharsets.UTF_8));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);

        SplashScreensActivity splash = Robolectric.buildActivity(SplashScreensActivity.class).setup().get();
        // Four seconds of main-looper time let the splash screen's timed steps run before button1
        // is clicked.
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        splash.findViewById(R.id.button1).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();

        File report = new File(reports, "stack.stacktrace");
        // The send completes asynchronously, so this polls at most 100 times at 100 ms, about ten
        // seconds, until the local file is gone and the report has arrived.
        for (int i = 0; i < 100 && (crash.exists() || !report.exists()); i++) {
            Thread.sleep(100);
        }
        assertEquals("java.lang.RuntimeException: earlier crash", read(report));
        assertFalse(crash.exists());
    }
}
