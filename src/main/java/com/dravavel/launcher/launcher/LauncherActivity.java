/*
 * Runs a launcher home screen that shows a clock, a draggable grid of home apps read from a local
 * database, and a fragment container hosting an app drawer. onCreate sets up a process-wide crash
 * handler and first-launch preferences, then the layout, the drawer fragment, a repeating clock
 * timer, the home grid and an app-lock switch, in that order. retrieve rebuilds the grid from
 * database rows, and save inserts a row and then calls retrieve. The visibility of ContainerHome
 * and container is state shared by OpenMenu, switchFragment and onBackPressed, which all flip the
 * same two views.
 */
package com.dravavel.launcher.launcher;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.dravavel.launcher.Helpers.PrefManager;
import com.dravavel.launcher.Helpers.SharedPref;
import com.dravavel.launcher.Helpers.utility;
import com.dravavel.launcher.R;
import com.dravavel.launcher.adapters.AdapterHomeDynamic;
import com.dravavel.launcher.adapters.AdapterRecent;
import com.dravavel.launcher.adapters.DBAdapter;
import com.dravavel.launcher.model.AppInfo;
import com.dravavel.launcher.model.AppInfoHome;
import com.dravavel.launcher.model.AppInfoMain;
import com.dravavel.launcher.model.HomeApps;
import com.dravavel.launcher.old.FragmentAllApps;
import com.dravavel.launcher.util.CustomExceptionHandler;
import com.dravavel.launcher.view.NoPaddingTextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimerTask;

import org.askerov.dynamicgrid.DynamicGridView;

/**
 * Because the activity is its own View.OnClickListener, any view given it as a listener opens the
 * bottom sheet dialog through onClick.
 */
public class LauncherActivity extends AppCompatActivity implements View.OnClickListener {

    private static final String TAG = LauncherActivity.class.getName();
    public static ArrayAdapter<AppInfo> adapter;
    /**
     * Set true in onStart and false only in onDestroy, so it stays true while the activity is
     * stopped but not yet destroyed; being static, it can be read without an instance.
     */
    static boolean active = false;
    static LauncherActivity activityMain;
    public ImageView imageView_Favorite,
            btn_playpausePanel,
            imageView_song_desc,
            imageView_previous_bottom,
            imageView_forward_bottom,
            imageView_backward,
            imageView_forward,
            img_bottom_slideone,
            img_bottom_slidetwo,
            imageView_rate,
            imageView_share,
            imageView_playpause,
            imageView_repeat,
            imageView_shuffle,
            imageView_download,
            imageView_volume;
    public LinearLayout ll_adView, ll_topplayer;
    public RelativeLayout rl_dragview, rl_topviewone, rl_loading, slidepanelchildtwo_topviewone;
    public LinearLayout slidepanelchildtwo_topviewtwo;
    public TextView txt_songname, txt_artistname,
            txt_playesongname_slidetoptwo,
            txt_songartistname_slidetoptwo,
            txt_totaltime,
            txt_duration,
            txt_song_no,
            txt_artist_small,
            txt_song_small;
    public View view_rate, view_playlist, view_download;
    public LinearLayout ll_download, ll_rate;
    SharedPref pref;
    PackageManager packageManager;
    String gridLayout;
    DynamicGridView homeGrid;
    AdapterHomeDynamic adapterHome;
    Dialog dialog;
    LinearLayout root;
    PackageManager pm;
    SimpleDateFormat Hours;
    SimpleDateFormat Minutes, Last;
    SimpleDateFormat simpleDateFormat, simpleTimeFormat;
    AdapterRecent adapterRecent;
    android.support.design.widget.BottomSheetDialog dialog_desc;
    Calendar c;
    Animation animation_scaledown;
    TextView txtHours, txtMinutes, itemTimeAgo;
    Boolean mRecentlyBackPressed = false, isDownloadAvailable = false, isRotateAnim = false, isExpand = false;
    Drawable appLogo;
    RelativeLayout ContainerHome;
    /**
     * Holds the value returned by CheckIsDataAlreadyInDBorNot in save, where a positive value
     * reloads the grid and anything else shows the "Already Exist" toast.
     */
    long result;
    private Dialog dialog_failed = null;
    public boolean category_load = false;
    public boolean news_load = false;
    TextView title_label;
    List<AppInfoMain> favorites;
    private FrameLayout container;
    /**
     * Key read back in onRestoreInstanceState.
     */
    private String CURRENT_PAGE_KEY = "CURRENT_PAGE_KEY";
    /**
     * Backing list for the home grid; retrieve clears and refills it on every load.
     */
    ArrayList<AppInfoHome> appInfoHome = new ArrayList<>();
    /**
     * Loaded once in onCreate and then refreshed on every clock tick from SharedPref.
     */
    int numberOfColumn;
    boolean isSearchBarHide = false;
    /**
     * Set in onCreate and never cleared, so getInstance returns the most recently created activity
     * even after it is destroyed, and null before any onCreate.
     */
    private static LauncherActivity mInstance;
    /**
     * Created in onCreate and cancelled in onDestroy; it owns the background thread that drives
     * the clock.
     */
    java.util.Timer clockTimer;

    @SuppressLint("SimpleDateFormat")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // External storage path handed to CustomExceptionHandler together with the upload
        // endpoint.
        String path = Environment.getExternalStorageDirectory().getPath();
        mInstance = this;
        // The instanceof check installs the handler only once per process, so recreating the
        // activity does not replace a handler already set by an earlier instance.
        if (!(Thread.getDefaultUncaughtExceptionHandler() instanceof CustomExceptionHandler)) {
            Thread.setDefaultUncaughtExceptionHandler(new CustomExceptionHandler(path, "http://crashreports.example/errorLog/upload.php", this));
        }
        PrefManager sharedPrefManager = new PrefManager(this);
        pref = new SharedPref(this);
        if (sharedPrefManager.isFirstTimeLaunch()) {
            pref.setUser("gridLayout", "c");
            pref.setGridNumber(5);

        }
        // Must come before every findViewById below, which return null without an inflated layout.
        setContentView(R.layout.activity_home);
        numberOfColumn = pref.loadGridNumberOfColumn();//Set number of grid column from user preference

        //Setup User selected Grid layout
        gridLayout = pref.loadUser("gridLayout");

        //Animations
        animation_scaledown = AnimationUtils.loadAnimation(this, R.anim.scale_up);

        // Opens the drawer: switchFragment(true) hides the home container and puts a fresh drawer
        // fragment into the container.
        findViewById(R.id.btnShowApps).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchFragment(true);
            }
        });

        newRotateAnim();

        pref = new SharedPref(this);

        //Initialize component
        root = (LinearLayout) findViewById(R.id.root);
        root.setVisibility(View.VISIBLE);
        ContainerHome = (RelativeLayout) findViewById(R.id.ContainerHome);
        container = (FrameLayout) findViewById(R.id.container);
        // Needs root, ContainerHome and container found just above; false starts on the home view
        // with the drawer container hidden.
        OpenMenu(false);
        // Fills the hidden container with a drawer fragment, so switching to it later already has
        // content.
        initFragment();

        //Time
        Animation mAnimation = new AlphaAnimation(0, 1);
        // You can modify the parameters to alter the time it
        // takes to complete one fade
        mAnimation.setDuration(200);
        // The fade runs 0 to 1 over 200 ms, then reverses indefinitely, so the time divider keeps
        // pulsing.
        mAnimation.setStartOffset(20);
        // Reverse each cycle
        mAnimation.setRepeatMode(Animation.REVERSE);
        // Cycle infinitely
        mAnimation.setRepeatCount(Animation.INFINITE);

        simpleDateFormat = new SimpleDateFormat("dd-MMM-yyyy");
        // The "hh" and "mm" patterns give a 12-hour clock, e.g. 14:05 shows "02" and "05"; Last
        // adds weekday, month, day of month and the AM/PM marker.
        Hours = new SimpleDateFormat("hh");
        Minutes = new SimpleDateFormat("mm");
        Last = new SimpleDateFormat("EEE, MMM dd aaa");
        simpleTimeFormat = new SimpleDateFormat("hh:mm:ss.SSS a");

        txtHours = (TextView) findViewById(R.id.txtHours);
        txtMinutes = (TextView) findViewById(R.id.txtMinutes);
        itemTimeAgo = (TextView) findViewById(R.id.itemTimeAgo);

        NoPaddingTextView tvHash = (NoPaddingTextView) findViewById(R.id.timeDivider);
        // Starts the pulsing animation on the divider between hours and minutes.
        tvHash.startAnimation(mAnimation);
        // The Timer fires on its own background thread every 10 ms with no initial delay, so the
        // clock is filled in at once. Each tick re-reads the grid column count and layout from
        // preferences, so changes saved elsewhere are picked up without recreating the activity.
        // onDestroy cancels it.
        clockTimer = new java.util.Timer();
        clockTimer.schedule(new TimerTask() {

                                           @Override
                                           public void run() {

                                               // TextViews may only be changed on the main thread,
                                               // and Timer ticks run on the timer's own thread, so
                                               // each update is posted to the UI thread.
                                               runOnUiThread(new Runnable() {
                                                                 public void run() {
                                                                     // The shared field c gets a fresh Calendar every
                                                                     // tick, so all three texts format the same instant.
                                                                     c = Calendar.getInstance();
                                                                     txtHours.setText(Hours.format(c.getTime()));
                                                                     txtMinutes.setText(Minutes.format(c.getTime()));
                                                                     itemTimeAgo.setText(Last.format(c.getTime()));

                                                                     //Get saved user selected grid column number
                                                                     numberOfColumn = pref.loadGridNumberOfColumn();
                                                                     //Setup User selected Grid layout
                                                                     gridLayout = pref.loadUser("gridLayout");
                                                                 }
                                                             }
                                               );

                                           }
                                       }, 0, 10
        );

        // Runs after setContentView because it looks up the grid view and calls retrieve, which
        // sets the grid's adapter.
        initHomeComponent();

        // The switch stores the lock in the user row and mirrors it into prefs through setLocked,
        // so checkLocked on the next resume keeps it.
        Switch switch_applock = (Switch) findViewById(R.id.switch_applock);
        switch_applock.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checked passes 1 to setLocked and unchecked passes 0.
                if (isChecked) {
                    utility.setLocked(LauncherActivity.this, LauncherActivity.this, 1);
                    // The toggle is enabled
                } else {
                    utility.setLocked(LauncherActivity.this, LauncherActivity.this, 0);
                    // The toggle is disabled
                }
            }
        });
    }

    /**
     * Static access to the activity held in mInstance; see that field for when it is null.
     */
    public static LauncherActivity getInstance() {
        return mInstance;
    }

    private void initComponent() {

    }

    /*load fragment*/
    private void initFragment() {
        // replace swaps out any fragment already in R.id.container, so repeated calls leave one
        // drawer; commit only schedules the change on the main thread.
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        Fragment fragment = newDrawer();
        fragmentTransaction.replace(R.id.container, fragment);
        fragmentTransaction.commit();

    }

    /*the app drawer that this home screen hosts*/
    protected Fragment newDrawer() {
        // Each call builds a new FragmentAllApps; being protected, a subclass can supply a
        // different drawer.
        return new FragmentAllApps();
    }

    /*switch fragment depending on selection*/
    private void switchFragment(Boolean go) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // true hides home, shows the container on a grey background and loads a new drawer; false
        // only swaps visibility back, so an empty transaction is committed.
        if (go) {
            ContainerHome.setVisibility(View.GONE);
            container.setVisibility(View.VISIBLE);
            root.setBackgroundColor(getResources().getColor(R.color.homeGrey));
            this.setTheme(R.style.TranslucentWithNavi);
            Fragment fragment = newDrawer();
            fragmentTransaction.replace(R.id.container, fragment);
        } else {
            container.setVisibility(View.GONE);
            ContainerHome.setVisibility(View.VISIBLE);
            root.setBackgroundColor(getResources().getColor(R.color.transparent));
            this.setTheme(R.style.Translucent);
        }
        fragmentTransaction.commit();
    }

    /*refresh data on fragment*/
    private void refreshFragment() {
        // Both load flags are reset before the drawer fragment is rebuilt 500 ms later through a
        // Handler on the main looper.
        category_load = false;
        news_load = false;

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                initFragment();
            }
        }, 500);
    }

    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        savedInstanceState.getInt(CURRENT_PAGE_KEY);
    }

    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /*
  * Lunch app
  * */
    protected void lunchApp(String packageName) {
        // getLaunchIntentForPackage returns null when the package has no launcher entry or is not
        // installed; in that case nothing happens and no toast is shown.
        Intent launchIntent = getPackageManager().getLaunchIntentForPackage(packageName);
        if (launchIntent != null) {
            try {
                startActivity(launchIntent);
            } catch (ActivityNotFoundException e) {
                // Covers an intent that resolved but whose activity cannot be started.
                Toast.makeText(getApplicationContext(), R.string.app_not_found, Toast.LENGTH_LONG).show();
            }
        }
    }

    /*Get random color*/
    private int getRandomMaterialColor(String typeColor) {
        int returnColor = Color.GRAY;
        // Builds a resource name such as "mdcolor_400" for typeColor "400"; getIdentifier returns
        // 0 when no such array exists, and then gray is returned.
        int arrayId = getResources().getIdentifier("mdcolor_" + typeColor, "array", getPackageName());

        if (arrayId != 0) {
            TypedArray colors = getResources().obtainTypedArray(arrayId);
            // Math.random is in [0, 1), so for an array of 10 colours the index is 0 through 9 and
            // never out of range.
            int index = (int) (Math.random() * colors.length());
            returnColor = colors.getColor(index, Color.GRAY);
            // Frees the TypedArray once the colour has been read.
            colors.recycle();
        }
        return returnColor;
    }


    public class GridClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            Toast.makeText(LauncherActivity.this, "Clicked View2",
                    Toast.LENGTH_SHORT).show();
        }

    }

    public void onClick(View view) {
        showBottomSheetDialog();
    }

    public void showBottomSheetDialog() {
        View view = getLayoutInflater().inflate(R.layout.fragment_bottom_sheet_dialog, null);

        // A new dialog is built on every call; dialog_desc keeps only the latest one.
        dialog_desc = new android.support.design.widget.BottomSheetDialog(this);
        dialog_desc.setContentView(view);
        // Clearing the bottom sheet container's background leaves only the inflated layout's own
        // background visible.
        dialog_desc.getWindow().findViewById(R.id.design_bottom_sheet).setBackgroundResource(android.R.color.transparent);
        dialog_desc.show();
    }

    public void newRotateAnim() {

    }

    /**
     * Same visibility, background and theme changes as switchFragment, but without touching any
     * fragment.
     */
    public void OpenMenu(Boolean go) {
        if (go) {
            ContainerHome.setVisibility(View.GONE);
            container.setVisibility(View.VISIBLE);
            root.setBackgroundColor(getResources().getColor(R.color.homeGrey));
            this.setTheme(R.style.TranslucentWithNavi);
        } else {
            container.setVisibility(View.GONE);
            ContainerHome.setVisibility(View.VISIBLE);
            root.setBackgroundColor(getResources().getColor(R.color.transparent));
            this.setTheme(R.style.Translucent);
        }
    }

    @Override
    protected void onResume() {
        // Runs on every return to the foreground, so lock state is checked again each time;
        // together with onStart, getAppDetails and checkDataBase run twice on a normal start.
        utility.getAppDetails(this);
        utility.checkDataBase(this);
        utility.checkLocked(this, this);
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        active = true;
        utility.getAppDetails(this);
        utility.checkDataBase(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        active = false;
        // Stops the timer thread; otherwise it would keep posting clock updates to this destroyed
        // activity's views.
        clockTimer.cancel();

    }
    //Init Component

    private void initHomeComponent() {
        // Must be found before retrieve, which sets the adapter on it.
        homeGrid = (DynamicGridView) findViewById(R.id.dynamic_grid);

        retrieve();
        // The drag listener only logs start and position changes and does not save the new order.
        homeGrid.setOnDragListener(new DynamicGridView.OnDragListener() {
            @Override
            public void onDragStarted(int position) {
                Log.d(TAG, "drag started at position " + position);
            }

            @Override
            public void onDragPositionsChanged(int oldPosition, int newPosition) {
                Log.d(TAG, String.format("drag item position changed from %d to %d", oldPosition, newPosition));
            }
        });

        //on Long click start edit mode
        homeGrid.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, final View view, int position, long id) {
                // Returning true consumes the long press, so no item click follows it.
                homeGrid.startEditMode(position);
                return true;
            }
        });

        homeGrid.setOnItemClickListener(
                new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
                        // Shows the clicked item's toString as a short toast.
                        Toast.makeText(LauncherActivity.this, parent.getAdapter().getItem(position).toString(), Toast.LENGTH_SHORT).show();
                    }
                }
        );
    }

    /**
     * The list is cleared first so a reload does not append duplicates. Cursor columns are read by
     * position: 0 id, 1 name, 2 package name, 3 position. A null package name would throw at the
     * equals call.
     */
    public void retrieve() {
        appInfoHome.clear();
        DBAdapter db = new DBAdapter(this);
        db.openDB();
        // Rows come from the home table; columns are read by index, as the method's doc describes.
        Cursor c = db.getAllHomeApps();
        while (c.moveToNext()) {
            int id = c.getInt(0);
            String name = c.getString(1);
            String pName = c.getString(2);
            String position = c.getString(3);

            HomeApps a = new HomeApps();

            // appLogo is only updated when the row's package matches a fresh HomeApps, so a
            // non-matching row reuses the logo of an earlier row or an earlier call.
            if (pName.equals(a.packageName)) {
                appLogo = a.getAppLogo();
            }
            // A random colour is picked per row on every load, so tile colours change each time
            // the grid reloads.
            AppInfoHome homeinfo = new AppInfoHome(id, name, pName, position, appLogo, getRandomMaterialColor("400"));
            appInfoHome.add(homeinfo);
        }

        // With no rows, no new adapter is set, and the grid keeps whatever adapter it already had.
        if (appInfoHome.size() >= 1) {
            adapterHome = new AdapterHomeDynamic(LauncherActivity.this, appInfoHome, 4);
            adapterHome.setOnItemClickListener(new AdapterHomeDynamic.OnItemClickListener() {
                @Override
                public void onItemClick(View v, String name, String pName) {
                    // A normal tap on a tile launches that app by package name.
                    lunchApp(pName);
                }
            });
            adapterHome.setOnItemLongClickListener(new AdapterHomeDynamic.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(View v, String name, String pName, int position) {
                    // A long press on a tile enters the grid's edit mode at that tile's position.
                    homeGrid.startEditMode(position);
                    return true;
                }
            });
            homeGrid.setAdapter(adapterHome);
        }
        // The cursor is closed before the database connection it reads from.
        c.close();
        db.closeDB();
    }

    public void save(String appName, String packageName, String position) {
        DBAdapter db = new DBAdapter(this);
        db.openDB();

        // Nine or more rows in d_HOME takes the first branch, which calls getDeleteHomeFirstInput
        // before the insert check.
        long total = db.getTotalCount("d_HOME");
        if (total >= 9) {
            int del = db.getDeleteHomeFirstInput();
            Toast.makeText(LauncherActivity.this, String.valueOf(del), Toast.LENGTH_LONG);
            if (del <= 0) {
                result = db.CheckIsDataAlreadyInDBorNot("d_HOME", appName, packageName, position);
            } else {
                result = db.CheckIsDataAlreadyInDBorNot("d_HOME", appName, packageName, position);
            }
        } else {
            db.openDB();
            result = db.CheckIsDataAlreadyInDBorNot("d_HOME", appName, packageName, position);
        }

        // A positive result reloads the grid; zero or below is shown to the user as a duplicate.
        if (result > 0) {
            retrieve();
        } else {
            Toast.makeText(LauncherActivity.this, "Already Exist", Toast.LENGTH_LONG).show();
        }
        db.closeDB();
        retrieve();

    }

    @Override
    public void onBackPressed() {
        // Back first leaves edit mode, then toggles between drawer and home; super.onBackPressed
        // is never called, so Back never closes the home screen.
        if (homeGrid.isEditMode()) {
            homeGrid.stopEditMode();
        } else if (container.getVisibility() == View.VISIBLE) {
            container.setVisibility(View.GONE);
            ContainerHome.setVisibility(View.VISIBLE);
        } else {
            ContainerHome.setVisibility(View.GONE);
            container.setVisibility(View.VISIBLE);
        }
    }
}
