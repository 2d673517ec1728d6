/*
 * Runs the launcher's first screen. It applies the night or light theme, plays one of three logo
 * animations chosen by an intent extra, and writes a fixed set of display strings into SharedPref.
 * After four seconds it shows a "Get Started" button. Tapping that button swaps in "Activate
 * Launcher" and asks for storage permission. Once permission is granted, from the prompt or the
 * settings screen, checkCrashDirectory either offers to upload a saved crash trace or copies
 * package version details into the static JsonConfig fields; "Activate Launcher" toggles home
 * components so the system shows the launcher chooser.
 */
package com.dravavel.launcher;

import android.Manifest;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dravavel.launcher.Helpers.PrefManager;
import com.dravavel.launcher.Helpers.SharedPref;
import com.dravavel.launcher.Helpers.utility;
import com.dravavel.launcher.font.MaterialDesignIconsTextView;
import com.dravavel.launcher.model.AppInfoMain;
import com.dravavel.launcher.util.AppConst;
import com.dravavel.launcher.util.Constants;
import com.dravavel.launcher.util.CustomExceptionHandler;
import com.dravavel.launcher.util.JsonConfig;
import com.dravavel.launcher.view.kbv.KenBurnsView;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.List;

/**
 * The visibility of button2 marks which stage the screen is in. The delayed runnable posted in
 * onStart reads it, and the button1 listener sets it, so the two must stay in step.
 */
public class SplashScreensActivity extends AppCompatActivity {
    /**
     * Intent extra key whose string value picks a case in setAnimation. Only the three option
     * strings below match; any other value matches no case, so no background image is set and no
     * animation runs.
     */
    public static final String SPLASH_SCREEN_OPTION = "com.dravavel.launcher.SplashScreensActivity";
    public static final String SPLASH_SCREEN_OPTION_1 = "Fade in + Ken Burns";
    public static final String SPLASH_SCREEN_OPTION_2 = "Down + Ken Burns";
    public static final String SPLASH_SCREEN_OPTION_3 = "Down + fade in + Ken Burns";
    private KenBurnsView mKenBurns;
    private MaterialDesignIconsTextView mLogo;
    private TextView welcomeText;
    private PrefManager prefManager;
    private RelativeLayout relative1;
    private Button button1, button2;
    /**
     * The directory part of errorLoggedFile is the same AppCrash folder that onCreate writes into
     * JsonConfig.ERROR_LOG_DIR. checkCrashDirectory, warning and delete all act on this one file.
     * The path is built when the activity object is constructed.
     */
    String filename = "stack.stacktrace";
    File root = new File(Environment.getExternalStorageDirectory(), "AIOLauncher");
    File errorLoggedFile = new File(root + File.separator + "AppCrash" + File.separator + filename);
    /**
     * Each request code is matched only by its own callback: 100 by onRequestPermissionsResult
     * after requestPermissions, and 101 by onActivityResult after the settings screen opened with
     * startActivityForResult.
     */
    private static final int EXTERNAL_STORAGE_PERMISSION_CONSTANT = 100;
    private static final int REQUEST_PERMISSION_SETTING = 101;
    /**
     * Private preference file. storagePermission stores a boolean in it under the permission's
     * name once a request has been made, and the branch chosen on the next refusal depends on that
     * boolean.
     */
    private SharedPreferences permissionStatus;
    private boolean sentToSettings = false;
    SharedPref pref;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestFeature must come before setContentView, or the framework throws.
        this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getSupportActionBar().hide();
        pref = new SharedPref(this);
        permissionStatus = getSharedPreferences("permissionStatus",MODE_PRIVATE);


        // The saved night mode flag picks the theme. setTheme runs before setContentView, so the
        // layout inflates with that theme's attributes.
        if (pref.loadNightModeState() == true) {
            setTheme(R.style.AppThemeNight);
        } else {
            setTheme(R.style.AppThemeLight);
        }
        // A static field shared with the rest of the app, set again on every create. warning
        // passes it to CustomExceptionHandler together with the trace file found in this same
        // folder.
        JsonConfig.ERROR_LOG_DIR = Environment.getExternalStorageDirectory() + File.separator + "AIOLauncher" + File.separator + "AppCrash";

        setContentView(R.layout.activity_splash_screen);
        prefManager = new PrefManager(this);


        mKenBurns = findViewById(R.id.ken_burns_images);
        mLogo = findViewById(R.id.logo);
        welcomeText = findViewById(R.id.welcome_text);
        relative1 = findViewById(R.id.relative1);

        button1 = (Button) findViewById(R.id.button1);
        button2 = (Button) findViewById(R.id.button2);

        // Starting state: the Ken Burns image is visible and both buttons are hidden until the
        // delayed runnable in onStart shows button1.
        mKenBurns.setVisibility(View.VISIBLE);
        button1.setVisibility(View.GONE);
        button2.setVisibility(View.GONE);

        // Option 1 is used when the launching intent has no extras or no such key.
        // Bundle.getString with a default also falls back to option 1 when the key maps to null.
        String optionSelected = SPLASH_SCREEN_OPTION_1;
        Bundle extras = getIntent().getExtras();
        if (extras != null && extras.containsKey(SPLASH_SCREEN_OPTION)) {
            optionSelected = extras.getString(SPLASH_SCREEN_OPTION, SPLASH_SCREEN_OPTION_1);
        }

        setAnimation(optionSelected);

        // Runs on every create, so any values stored under these keys are overwritten with the
        // fixed strings each launch.
        getDetails();

        // Second stage: hides "Get Started", shows "Activate Launcher" and swaps the background,
        // then starts the permission flow. Because button2 is now visible, a runnable from onStart
        // that fires later returns early, for example after the user comes back from the settings
        // screen.
        findViewById(R.id.button1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                button1.setVisibility(View.GONE);
                button2.setVisibility(View.VISIBLE);
                button2.setText("Activate Launcher");
                button2.setAllCaps(true);
                Drawable img1 = getResources().getDrawable(R.drawable.splash_back2);
                relative1.setBackground(img1);


                storagePermission();
            }
        });

        // Hands off to the static chooser method with this activity as the context.
        findViewById(R.id.button2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                resetPreferredLauncherAndOpenChooser(SplashScreensActivity.this);
            }
        });

    }

    @Override
    protected void onStart() {
        super.onStart();

        // Both helpers run on every start, including returns from the settings screen or the home
        // chooser, and they run before the timer is posted.
        utility.getAppDetails(this);
        utility.checkDataBase(this);


        // After 4000 ms the Ken Burns view is replaced by a static background and the "Get
        // Started" button. Posted from every onStart, it leaves "Activate Launcher" in place once
        // that shows.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (button2.getVisibility() == View.VISIBLE) {
                    return;
                }
                // The animated image gives way to a static background, and button1 becomes the
                // only visible button.
                mKenBurns.setVisibility(View.GONE);
                Drawable img1 = getResources().getDrawable(R.drawable.splash_back);
                relative1.setBackground(img1);

                button1.setVisibility(View.VISIBLE);
                button1.setText("Get Started");
                button2.setVisibility(View.GONE);
                button2.setText("Next");
            }
        }, 4000);


    }


    /**
     * Option 1 zooms and fades the logo in. Option 2 tints the logo and slides it in from an XML
     * animation. Option 3 uses the same slide and then fades in the welcome text. Every option
     * sets the same Ken Burns image.
     */
    private void setAnimation(String optionSelected) {

        switch (optionSelected) {
            case SPLASH_SCREEN_OPTION_1:
                mKenBurns.setImageResource(R.drawable.splash_backgrd);
                animation1();
                break;
            case SPLASH_SCREEN_OPTION_2:
                mLogo.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.main_color_500));
                mKenBurns.setImageResource(R.drawable.splash_backgrd);
                animation2();
                break;
            case SPLASH_SCREEN_OPTION_3:
                mKenBurns.setImageResource(R.drawable.splash_backgrd);
                animation2();
                animation3();

        }
    }

    /**
     * Scale X, scale Y and alpha play together through one AnimatorSet. Each lasts 1200 ms after a
     * 500 ms start delay, so the logo shrinks from 5x to normal size and reaches full opacity at
     * about 1700 ms.
     */
    private void animation1() {
        ObjectAnimator logoScaleX = ObjectAnimator.ofFloat(mLogo, "scaleX", 5f, 1f);
        logoScaleX.setInterpolator(new AccelerateDecelerateInterpolator());
        logoScaleX.setDuration(1200);
        ObjectAnimator logoScaleY = ObjectAnimator.ofFloat(mLogo, "scaleY", 5f, 1f);
        logoScaleY.setInterpolator(new AccelerateDecelerateInterpolator());
        logoScaleY.setDuration(1200);
        ObjectAnimator logoAlfa = ObjectAnimator.ofFloat(mLogo, "alpha", 0f, 1f);
        logoAlfa.setInterpolator(new AccelerateDecelerateInterpolator());
        logoAlfa.setDuration(1200);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(logoScaleX).with(logoScaleY).with(logoAlfa);
        animatorSet.setStartDelay(500);
        animatorSet.start();

    }

    /**
     * Opacity is set to 1 before the tween starts, so the logo is visible whatever alpha the
     * layout gives it. The movement itself comes from the translate_top_to_center resource.
     */
    private void animation2() {
        mLogo.setAlpha(1);
        Animation mAnimLogo = AnimationUtils.loadAnimation(this, R.anim.translate_top_to_center);
        mLogo.startAnimation(mAnimLogo);
    }

    /**
     * The welcome text fades from 0 to 1 between 1700 ms and 2200 ms after the call.
     */
    private void animation3() {
        ObjectAnimator welcomeAlfa = ObjectAnimator.ofFloat(welcomeText, "alpha", 0f, 1f);
        welcomeAlfa.setStartDelay(1700);
        welcomeAlfa.setDuration(500);
        welcomeAlfa.start();
    }


    /**
     * Looks up this app's own PackageInfo and copies the version code, version name and package
     * name into the JsonConfig statics, where other code can read them. If the lookup throws, the
     * stack trace is printed and the fields keep their earlier values.
     */
    private void startProcess() {

        PackageManager packageManager = getPackageManager();
        // getPackageName() is the current class's package name.
        PackageInfo packageInfo = null;
        try {
            packageInfo = packageManager.getPackageInfo(getPackageName(), PackageManager.GET_ACTIVITIES);

            // versionCode is an int, so it is stored as its decimal string.
            JsonConfig.vCode = String.valueOf(packageInfo.versionCode);
            JsonConfig.vName = packageInfo.versionName;
            JsonConfig.pName = packageInfo.packageName;

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {

                }
            }, 1000);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

    }

    /**
     * Both buttons end with the trace file deleted: "Send" deletes it after the upload attempt and
     * "Dont Send" deletes it at once. The dialog shows again only if a new trace file appears.
     * Touching outside the dialog does not dismiss it.
     */
    private void warning() {
        final AlertDialog dialog;
        dialog = new AlertDialog.Builder(this).create();
        dialog.setTitle("Help Develop the App");
        dialog.setMessage("The App Detected that Recently it Crashed, kindly Send a report to the Developer");
        dialog.setCanceledOnTouchOutside(false);
        dialog.setButton("Send", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dia, int which) {
                // Uploads with the crash handler's own code, off the main thread, then deletes.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // The buffer is sized from the file length, and readFully fills it
                            // completely before the bytes are decoded as UTF-8 and passed with the
                            // file name to sendToServer. delete sits after the try/catch, so the
                            // file is removed even when reading or sending throws an IOException.
                            byte[] report = new byte[(int) errorLoggedFile.length()];
                            DataInputStream in = new DataInputStream(new FileInputStream(errorLoggedFile));
                            in.readFully(report);
                            in.close();
                            new CustomExceptionHandler(JsonConfig.ERROR_LOG_DIR, Constants.LOGGING_URL, SplashScreensActivity.this)
                                    .sendToServer(new String(report, "UTF-8"), filename);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        delete();
                    }
                }).start();
            }
        });
        dialog.setButton2("Dont Send", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dia, int which) {
                delete();


            }
        });
        dialog.show();
    }

    /**
     * Rebuilds the two static AppConst lists from all installed applications. Apps with
     * FLAG_SYSTEM go in systemAppsList with type 1, and all others go in userAppsList with type 2;
     * each entry holds the icon, label and package name. Clearing the lists first keeps repeated
     * calls from adding duplicate entries.
     */
    public void getAppsList() {
        AppConst.systemAppsList.clear();
        AppConst.userAppsList.clear();

        PackageManager packageManager = getPackageManager();
        List<ApplicationInfo> applicationInfoList = packageManager.getInstalledApplications(PackageManager.GET_META_DATA |
                PackageManager.GET_SHARED_LIBRARY_FILES);
        for (ApplicationInfo appInfo : applicationInfoList) {
            // A bitmask test: the result equals the flag only when the FLAG_SYSTEM bit is set in
            // flags.
            if ((appInfo.flags & ApplicationInfo.FLAG_SYSTEM) == ApplicationInfo.FLAG_SYSTEM) {
                Drawable systemAppsDrawable = packageManager.getApplicationIcon(appInfo);
                AppConst.systemAppsList.add(new AppInfoMain(1, systemAppsDrawable, packageManager.getApplicationLabel(appInfo).toString(), appInfo.packageName));
            } else {
                Drawable userAppsDrawable = packageManager.getApplicationIcon(appInfo);
                AppConst.userAppsList.add(new AppInfoMain(2, userAppsDrawable, packageManager.getApplicationLabel(appInfo).toString(), appInfo.packageName));

            }
        }
    }

    /**
     * Called on the upload thread after "Send" and on the main thread after "Dont Send".
     * File.delete reports failure by returning false rather than throwing, so each later step is
     * guarded by an exists check.
     */
    void delete() {
        errorLoggedFile.delete();

        // Retries with the canonical path if the file still exists
        if (errorLoggedFile.exists()) {
            try {
                errorLoggedFile.getCanonicalFile().delete();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Falls back to the app's private file storage if the file still exists
            if (errorLoggedFile.exists()) {
                getApplicationContext().deleteFile(errorLoggedFile.getName());
            }
        }
    }


    /**
     * When permission is missing, there are three branches: a rationale dialog, a settings dialog
     * if a request was made before, or a plain request. When permission is already granted,
     * checkCrashDirectory runs at once. The other paths reach it through
     * onRequestPermissionsResult or onActivityResult.
     */
    void storagePermission(){
        // Check if the Storage permission has been granted
        if (ActivityCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            // Show an explanation if the user has denied the permission before
            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("Need Storage Permission");
                builder.setMessage("This app needs storage permission to function well.");
                builder.setPositiveButton("Grant", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                        ActivityCompat.requestPermissions(SplashScreensActivity.this,
                                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                EXTERNAL_STORAGE_PERMISSION_CONSTANT);

                    }
                });
                // "Cancel" sends the same request as "Grant", so the system prompt appears
                // whichever button is pressed.
                builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                        ActivityCompat.requestPermissions(SplashScreensActivity.this,
                                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                EXTERNAL_STORAGE_PERMISSION_CONSTANT);
                    }
                });
                builder.show();
            } else if (permissionStatus.getBoolean(Manifest.permission.WRITE_EXTERNAL_STORAGE, false)) {
                //Permission was requested before

                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("Need Storage Permission");
                builder.setMessage("This app needs storage permission.");
                builder.setPositiveButton("Grant", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                        // Set when the user is sent to the settings screen.
                        sentToSettings = true;
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        Uri uri = Uri.fromParts("package", getPackageName(), null);
                        intent.setData(uri);
                        // The result comes back through onActivityResult with
                        // REQUEST_PERMISSION_SETTING. There the grant is checked directly rather
                        // than read from resultCode.
                        startActivityForResult(intent, REQUEST_PERMISSION_SETTING);
                        Toast.makeText(getBaseContext(), "Go to Permissions to Grant Storage", Toast.LENGTH_LONG).show();
                    }
                });
                // In this dialog "Cancel" asks the system directly instead of opening the settings
                // screen.
                builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();

                        ActivityCompat.requestPermissions(SplashScreensActivity.this,
                                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                EXTERNAL_STORAGE_PERMISSION_CONSTANT);

                    }
                });
                builder.show();
            } else {
                //just request the permission
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        EXTERNAL_STORAGE_PERMISSION_CONSTANT);

            }



            // Written after every branch that finds the permission missing. Example: on the first
            // call there is no rationale and the flag is false, so a plain request is sent and the
            // flag becomes true. If the user later refuses in a way that suppresses the rationale,
            // the next call takes the settings dialog branch. commit writes synchronously.
            SharedPreferences.Editor editor = permissionStatus.edit();
            editor.putBoolean(Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
            editor.commit();
        } else {
            checkCrashDirectory();

        }
    }

    /**
     * The folders are made once the user has granted storage, in the prompt or in the app's
     * settings screen.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The length check guards against an empty grantResults array, which the framework can
        // deliver when the request is interrupted.
        if (requestCode == EXTERNAL_STORAGE_PERMISSION_CONSTANT && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            checkCrashDirectory();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every return from the settings screen checks the permission again. If the user did not
        // grant it, nothing happens and the buttons stay as they are.
        if (requestCode == REQUEST_PERMISSION_SETTING && ActivityCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            checkCrashDirectory();
        }
    }

    /**
     * If the root directory is missing it is created first, and the log directory check below runs
     * only when mkdirs succeeded. When the log directory has to be created, startProcess runs only
     * if mkdirs reports success. The crash dialog or startProcess runs once.
     */
    void checkCrashDirectory() {
        // Example: the root folder is missing and mkdirs fails, so success is false and neither
        // the dialog nor startProcess runs. If both folders are created in this call, no trace can
        // exist yet, so startProcess follows directly.
        boolean success = true;
        if (!JsonConfig.root.exists()) {
            success = JsonConfig.root.mkdirs();
        }

        if (success) {
            if (!JsonConfig.errorLog.exists()) {
                if (JsonConfig.errorLog.mkdirs()) {
                    startProcess();
                }
            } else {
                // The log folder already existed, so a trace file from an earlier run may be
                // present. If it is, the report dialog opens instead of startProcess.
                if (errorLoggedFile.exists()) {
                    warning();
                } else {
                    startProcess();

                }
            }
        }


    }

    /**
     * Enables MainActivity, launches the HOME intent, sets MainActivity back to its default state,
     * and then enables it again.
     */
    public void resetPreferredLauncherAndOpenChooser() {
        PackageManager packageManager = getPackageManager();

        ComponentName componentName = new ComponentName(SplashScreensActivity.this, MainActivity.class);
        packageManager.setComponentEnabledSetting(componentName, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);

        Intent selector = new Intent(Intent.ACTION_MAIN);
        selector.addCategory(Intent.CATEGORY_HOME);
        selector.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(selector);

        packageManager.setComponentEnabledSetting(componentName, PackageManager.COMPONENT_ENABLED_STATE_DEFAULT, PackageManager.DONT_KILL_APP);
        getPackageManager().setComponentEnabledSetting(new ComponentName(SplashScreensActivity.this, MainActivity.class),
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);


    }

    /**
     * Enabling FakeLauncherActivity adds a second home activity to this app, so the system no
     * longer has one settled default and the HOME intent below shows the launcher chooser.
     */
    public static void resetPreferredLauncherAndOpenChooser(Context context) {
        // All three state changes use DONT_KILL_APP, so this app's process keeps running while its
        // home components change.
        PackageManager packageManager = context.getPackageManager();

        ComponentName componentName = new ComponentName(context, FakeLauncherActivity.class);
        packageManager.setComponentEnabledSetting(componentName, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);

        Intent selector = new Intent(Intent.ACTION_MAIN);
        selector.addCategory(Intent.CATEGORY_HOME);
        selector.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // FLAG_ACTIVITY_NEW_TASK is needed because the context passed in may not be an Activity.
        context.startActivity(selector);

        // Once the chooser has been launched, FakeLauncherActivity goes back to its default state
        // (whatever the manifest declares) and MainActivity is left enabled, so MainActivity is
        // what the user ends up choosing.
        packageManager.setComponentEnabledSetting(componentName, PackageManager.COMPONENT_ENABLED_STATE_DEFAULT, PackageManager.DONT_KILL_APP);
        context.getPackageManager().setComponentEnabledSetting(new ComponentName(context, MainActivity.class),
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
    }





    /**
     * Writes fixed labels, messages and app details into SharedPref with setUser. Other code can
     * only find a value under the exact key spelling written here, including keys such as "Emai"
     * and "CategoriTitle".
     */
    private void getDetails(){
        pref.setUser("AppName", "AppName");
        pref.setUser("AppDescription", "AppDescription");
        pref.setUser("AppEmail", "admin@launcher.example");
        pref.setUser("AppLogo", "AppLogo");
        pref.setUser("AppWebsite", "http://launcher.example");
        pref.setUser("AppPrivacy", "Maecenas a purus mattis, mattis enim eget, rhoncus erat. Aenean sodales sagittis tincidunt. Aliquam vitae lectus sed ipsum vulputate faucibus. Class aptent taciti sociosqu ad litora torquent per conubia nostra, per inceptos himenaeos. Nunc dapibus consectetur felis quis viverra. Donec malesuada lorem ac placerat vestibulum. Morbi pharetra enim vitae pretium commodo. Quisque eleifend malesuada diam eget dignissim. Proin semper tincidunt lacus et sodales. Fusce dictum leo vel cursus mattis. Curabitur et augue quis augue fermentum condimentum ac ut nisl. Mauris dapibus facilisis eros quis sollicitudin. Nunc sit amet ligula elit. Pellentesque molestie tellus augue, a dignissim nibh lobortis vitae. Vivamus ac odio placerat, pulvinar urna eu, gravida lectus. Sed sollicitudin elit at diam luctus porttitor." );
        pref.setUser("AppTerms", "Maecenas a purus mattis, mattis enim eget, rhoncus erat. Aenean sodales sagittis tincidunt. Aliquam vitae lectus sed ipsum vulputate faucibus. Class aptent taciti sociosqu ad litora torquent per conubia nostra, per inceptos himenaeos. Nunc dapibus consectetur felis quis viverra. Donec malesuada lorem ac placerat vestibulum. Morbi pharetra enim vitae pretium commodo. Quisque eleifend malesuada diam eget dignissim. Proin semper tincidunt lacus et sodales. Fusce dictum leo vel cursus mattis. Curabitur et augue quis augue fermentum condimentum ac ut nisl. Mauris dapibus facilisis eros quis sollicitudin. Nunc sit amet ligula elit. Pellentesque molestie tellus augue, a dignissim nibh lobortis vitae. Vivamus ac odio placerat, pulvinar urna eu, gravida lectus. Sed sollicitudin elit at diam luctus porttitor." );
        pref.setUser("AppToken", "AppToken");
        pref.setUser("InterstialAds", "YOUR_INTERSTITIAL_AD_UNIT_ID");
        pref.setUser("BannerAds", "YOUR_BANNER_AD_UNIT_ID");
        pref.setUser("AdmobStatus", "1");

        //Text
        pref.setUser("TitleHome", "Home (Weekly)");
        pref.setUser("TitleWallpaper", "Wallpaper");
        pref.setUser("TitleVideo", "Video");
        pref.setUser("TitleTheme", "Theme");
        pref.setUser("TitleAbout", "Font");
        pref.setUser("TitleProfile", "Profile");
        pref.setUser("TitleSettings", "Settings");
        pref.setUser("TitleLogin", "Login");
        pref.setUser("TitleRegister", "Register");
        pref.setUser("ActionSettings", "Settings");
        pref.setUser("TitleActiviyNewsDetail", "News Details...");
        pref.setUser("Search", "Search");
        pref.setUser("SearchHere", "Search..");
        pref.setUser("TimeoutError", "Timeout..");
        pref.setUser("HintEmail", "Email");
        pref.setUser("SettingsSaved", "Settings saved..");
        pref.setUser("Succesfull", "Succesfull...");
        pref.setUser("Error", "Error...");
        pref.setUser("HintPassword", "Password");
        pref.setUser("HintName", "Fullname");
        pref.setUser("YouHavaRated", "You have rated..");
        pref.setUser("BtnLogin", "LOGIN");
        pref.setUser("BtnRegister", "REGISTER");
        pref.setUser("BtnLinkToRegister", "Not a member? Sign up now.");
        pref.setUser("BtnLinkToLogin", "Already registred! Login Me.");
        pref.setUser("Welcome", "Welcome");
        pref.setUser("BtnLogout", "LOGOUT");
        pref.setUser("Name", "Fullname");
        pref.setUser("NotLoginFavoriteMessage", "You can access your favorites by logging in at any time.." );
        pref.setUser("PleaseFillCredentials", "Please enter the credentials!" );
        pref.setUser("PleaseFillTheFields", "Please fill the credentials!" );
        pref.setUser("YouMustSignToFavorites", "You must sign in to add to your favorites" );
        pref.setUser("ValidEmailAdres", "Please enter a valid email address!" );
        pref.setUser("LatestNews", "Latest News" );
        pref.setUser("CategoryName", "Category Name" );
        pref.setUser("UpdateProfile", "Update Profile" );
        pref.setUser("TermsConditions", "Terms and Conditions of Use" );
        pref.setUser("TitleTerms", "Terms and Conditions of Use" );
        pref.setUser("Saving", "Saving..." );
        pref.setUser("YouMustAcceptTerms", "You must accept the terms of uses!" );
        pref.setUser("UsernameCannotBeLess", "Username cannot be less than 6 characters!" );
        pref.setUser("QueryCannotBeLess", "Query cannot be less than 6 characters!" );
        pref.setUser("PasswordCannotBeLess", "Password cannot be less than 6 characters!" );
        pref.setUser("LoggingIn", "Logging in" );
        pref.setUser("Updating", "Updating" );
        pref.setUser("About", "NameAbout");
        pref.setUser("AppNameText", "App Name Text");
        pref.setUser("Description", "Description");
        pref.setUser("Website", "Website");
        pref.setUser("Emai", "Email");
        pref.setUser("CategoriTitle", "Category Title");
        pref.setUser("Date", "Date");
        pref.setUser("Title", "Title");
        pref.setUser("InternetError", "Internet Error");

        // Labels for the dark mode, card view and data saving toggles, stored the same way as the
        // strings above.
        pref.setUser("EnableNightMode", "Enable Dark Mode");
        pref.setUser("Night_Mode", "Night Mode");
        pref.setUser("EnableCardviewLayout", "Enable Cardview Layout");
        pref.setUser("CardviewLayout", "Cardview Layout");
        pref.setUser("EnableSavingData", "Enable Saving Data");
        pref.setUser("SavingData", "Saving Data");
    }

}
