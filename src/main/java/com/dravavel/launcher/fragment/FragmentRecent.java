/*
 * Shows the apps stored in the local recent-apps table as a grid, and lets the user launch each
 * one or open an action sheet for it. onCreateView installs a crash handler, reads the column
 * count from preferences, builds the grid and its adapter, fills appInfoRecents through retrieve,
 * and only then attaches the click listeners. A tap passes the app to save, which runs the
 * database helper against d_RECENT and reloads the grid. A long press stores the package in
 * JsonConfig.selectedApp and opens a bottom sheet whose cards uninstall the app, open its
 * settings, send it home, favourite it or close the sheet.
 */
package com.dravavel.launcher.fragment;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.dravavel.launcher.Helpers.SharedPref;
import com.dravavel.launcher.MainActivity;
import com.dravavel.launcher.R;
import com.dravavel.launcher.adapters.AdapterRecent;
import com.dravavel.launcher.adapters.DBAdapter;
import com.dravavel.launcher.launcher.SharedPreference;
import com.dravavel.launcher.model.AppInfoMain;
import com.dravavel.launcher.model.AppInfoRecent;
import com.dravavel.launcher.util.AppConst;
import com.dravavel.launcher.util.CustomExceptionHandler;
import com.dravavel.launcher.util.JsonConfig;

import java.util.ArrayList;

public class FragmentRecent extends Fragment {
    private View root_view;
    private RecyclerView recyclerViewRecent;
    private Handler handler = new Handler();
    private AdapterRecent adapterRecent;
    private BottomSheetDialog dialog_desc;
    private TextView title_label;
    private int numberOfColumn;
    private SharedPref pref;
    private Drawable appLogo;
    private Runnable runnableCode = null;
    /**
     * Holds the value returned by the last CheckIsDataAlreadyInDBorNot call from save or sendHome;
     * a positive value leads to a reload.
     */
    private long result;
    /**
     * Final, so the same list instance handed to the adapter in initRecentComponent is the one
     * retrieve clears and refills.
     */
    private final ArrayList<AppInfoRecent> appInfoRecents = new ArrayList<>();
    private SharedPreference sharedPreference;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The external storage path is handed to CustomExceptionHandler with the upload address
        // and the activity.
        String filePath = Environment.getExternalStorageDirectory().getPath();
        Thread.UncaughtExceptionHandler defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        // The instanceof check installs the handler once per process, so a later instance of this
        // fragment does not replace the handler an earlier one set.
        if (!(defaultHandler instanceof CustomExceptionHandler)) {
            Thread.setDefaultUncaughtExceptionHandler(new CustomExceptionHandler(filePath, "http://crashreports.example/errorLog/upload.php", getActivity()));
        }
        // Inflated with a null parent, so the root's layout_* attributes are not resolved against
        // container.
        root_view = inflater.inflate(R.layout.fragment_recents, null);
        pref = new SharedPref(getActivity());
        numberOfColumn = pref.loadGridNumberOfColumn();
        sharedPreference = new SharedPreference();
        // Order matters: initRecentComponent needs recyclerViewRecent from initComponent and the
        // column count loaded above, and addGridListeners needs the adapter it creates.
        initComponent();
        initRecentComponent();
        addGridListeners();
        return root_view;
    }

    private void initComponent() {
        recyclerViewRecent = root_view.findViewById(R.id.recyclerViewRecent);

    }

    private void initRecentComponent() {
        recyclerViewRecent.setLayoutManager(new GridLayoutManager(getActivity(), numberOfColumn));
        recyclerViewRecent.setItemAnimator(new DefaultItemAnimator());
        recyclerViewRecent.setNestedScrollingEnabled(false);
        // The adapter is created here but attached to the grid only inside retrieve, once at least
        // one row exists.
        adapterRecent = new AdapterRecent(getActivity(), appInfoRecents);
        retrieve();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public void retrieve() {

        // Cleared first because retrieve runs again after every save; without this, rows would
        // pile up as duplicates.
        appInfoRecents.clear();
        DBAdapter dbAdapter = new DBAdapter(getActivity());
        dbAdapter.openDB();
        Cursor cursor = dbAdapter.getAllRecentApps();

        // moveToNext returns false past the last row, so an empty table skips the loop entirely.
        while (cursor.moveToNext()) {


            // Cursor columns are read by position: 0 id, 1 name, 2 package name, 3 position.
            int id = cursor.getInt(0);

            String name = cursor.getString(1);
            String pName = cursor.getString(2);
            String position = cursor.getString(3);
            AppInfoMain app = new AppInfoMain();

            // appLogo is a field, not a local, so when this comparison fails the row gets whatever
            // logo the field last held, or null if none was ever set.
            if (pName.equals(app.packageName)) {

                appLogo = app.getAppLogo();

            }
            // Each row gets a fresh random colour from the mdcolor_400 array, so colours change on
            // every reload.
            AppInfoRecent appInfoRecent = new AppInfoRecent(id, name, pName, position, appLogo, getRandomMaterialColor("400"));
            appInfoRecents.add(appInfoRecent);


        }
        // With an empty table the adapter is neither attached nor notified.
        if (appInfoRecents.size() >= 1) {

            recyclerViewRecent.setAdapter(adapterRecent);
            adapterRecent.notifyDataSetChanged();
        }
        cursor.close();
        dbAdapter.closeDB();
    }

    private void addGridListeners() {
        try {
            adapterRecent.setOnItemClickListener(new AdapterRecent.OnItemClickListener() {
                @Override
                public void onItemClick(View view, String appName, String packageName) {
                    // While the app lock preference is on, a tap does nothing here.
                    if (!pref.loadAppLockState()) {
                        lunchApp(packageName);
                        // Recorded with an empty position, as sendHome does for home entries.
                        save(appName, packageName, "");
                    }

                }
            });

            adapterRecent.setOnItemLongClickListener(new AdapterRecent.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(View view, String iconBack, String packageName, int position) {
                    // Stored in the static JsonConfig.selectedApp because the sheet's uninstall
                    // card reads the package from there, not from its own parameter.
                    JsonConfig.selectedApp = packageName;

                    // The adapter's second callback argument becomes the sheet title.
                    showBottomSheetDialog(iconBack, packageName, position);

                    return false;
                }
            });
        } catch (Exception e) {
            // Any exception while wiring the listeners is reported as a toast and a log line, both
            // suffixed with Grid.
            Toast.makeText(getActivity(), e.getMessage().toString() + " Grid", Toast.LENGTH_LONG).show();
            Log.e("Error Grid", e.getMessage().toString() + " Grid");
        }


    }

    private void save(String appName, String packageName, String position) {
        DBAdapter dbAdapter = new DBAdapter(getActivity());
        dbAdapter.openDB();
        // When d_RECENT already holds 9 or more rows, getDeleteFirstInput is called before the
        // check; both of its branches pass the same arguments.
        if (dbAdapter.getTotalCount("d_RECENT") >= 9) {

            int deleteFirstInput = dbAdapter.getDeleteFirstInput();
            Toast.makeText(getActivity(), String.valueOf(deleteFirstInput), Toast.LENGTH_LONG);

            if (deleteFirstInput <= 0) {
                result = dbAdapter.CheckIsDataAlreadyInDBorNot("d_RECENT", appName, packageName, position);
            } else {
                result = dbAdapter.CheckIsDataAlreadyInDBorNot("d_RECENT", appName, packageName, position);
            }
        } else {
            dbAdapter.openDB();
            result = dbAdapter.CheckIsDataAlreadyInDBorNot("d_RECENT", appName, packageName, position);
        }


        // A positive result reloads the grid; otherwise an "Already Exist" toast is built.
        if (result > 0) {

            retrieve();


        } else {
            Toast.makeText(getActivity(), "Already Exist", Toast.LENGTH_LONG);
        }
        dbAdapter.closeDB();
        // Runs on every path after the database is closed, so after a positive result the list is
        // loaded twice.
        retrieve();
    }






    /**
     * Looks up the array resource named "mdcolor_" plus typeColor at runtime; for "400" that is
     * mdcolor_400. A missing array gives id 0 and the method returns gray.
     */
    private int getRandomMaterialColor(String typeColor) {
        int returnColor = Color.GRAY;
        int arrayId = getResources().getIdentifier("mdcolor_" + typeColor, "array", getActivity().getPackageName());

        if (arrayId != 0) {
            TypedArray colors = getResources().obtainTypedArray(arrayId);
            // Math.random() is in [0, 1), so for an array of 10 colours the index is truncated
            // into 0..9 and never reaches the length.
            int index = (int) (Math.random() * colors.length());
            returnColor = colors.getColor(index, Color.GRAY);
            // Returns the TypedArray to the framework; colors must not be read after this.
            colors.recycle();
        }
        return returnColor;
    }

    private void lunchApp(String APP_PACKAGENAME) {

        // getLaunchIntentForPackage returns null when the package has no launchable activity, and
        // then nothing starts and no message is shown.
        Intent launchIntent = getActivity().getPackageManager().getLaunchIntentForPackage(APP_PACKAGENAME);
        if (launchIntent != null) {
            try {
                startActivity(launchIntent);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(getActivity(), R.string.app_not_found, Toast.LENGTH_LONG).show();
            }
        }


    }

    /**
     * The uninstall and favourite actions act on selectedApp, the app the sheet was opened for.
     */
    private void showBottomSheetDialog(String app_name, final String selectedApp, final int itemPosition) {
        final View view = getLayoutInflater().inflate(R.layout.item_popup_action, null);

        dialog_desc = new BottomSheetDialog(getActivity());
        dialog_desc.setContentView(view);
        // Clears the background of the sheet's design_bottom_sheet container, so only the inflated
        // layout's own background shows.
        dialog_desc.getWindow().findViewById(R.id.design_bottom_sheet).setBackgroundResource(android.R.color.transparent);
        dialog_desc.show();

        // The views are looked up through the dialog, which works only after setContentView above.
        title_label = (TextView) dialog_desc.findViewById(R.id.title_label);
        title_label.setText(app_name);
        CardView CardView1 = (CardView) dialog_desc.findViewById(R.id.CardView1);
        CardView1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The uninstall card starts an ACTION_UNINSTALL_PACKAGE intent only if some
                // activity resolves it, then always calls uninstallAPK, which starts an
                // ACTION_DELETE intent.
                Intent intent = new Intent(Intent.ACTION_UNINSTALL_PACKAGE);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

                Uri uri = Uri.fromParts("package:", JsonConfig.selectedApp, null);
                intent.setData(uri);
                if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
                    startActivity(intent);

                }


                uninstallAPK(JsonConfig.selectedApp);


                dialog_desc.dismiss();

            }
        });

        CardView CardView2 = (CardView) dialog_desc.findViewById(R.id.CardView2);
        CardView2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the system app-details screen for the package passed to the sheet, using
                // the "package" scheme.
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.setData(Uri.fromParts("package", selectedApp, null));
                startActivity(intent);
                dialog_desc.dismiss();

            }
        });

        CardView CardView3 = (CardView) dialog_desc.findViewById(R.id.CardView3);
        CardView3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Adds the app to the home table with its label, package and an empty position.
                sendHome(app_name, selectedApp, "");
                dialog_desc.dismiss();

            }
        });

        CardView CardView4 = (CardView) dialog_desc.findViewById(R.id.CardView4);
        CardView4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Saved as a favourite with id 0, the sheet title as its name and the package.
                sharedPreference.addFavorite(getActivity(), new AppInfoMain(0, app_name, selectedApp));

                dialog_desc.dismiss();


            }
        });

        CardView CardView5 = (CardView) dialog_desc.findViewById(R.id.CardView5);
        CardView5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The last card only closes the sheet.
                dialog_desc.dismiss();

            }
        });


    }



    /**
     * Same flow as save, but against d_HOME with getDeleteHomeFirstInput; on success it reloads
     * the main activity's list instead of this grid, and the duplicate toast is actually shown.
     */
    private void sendHome(String appName, String packageName, String position) {
        DBAdapter dbAdapter = new DBAdapter(getActivity());
        dbAdapter.openDB();
        if (dbAdapter.getTotalCount("d_HOME") >= 9) {

            int deleteFirstInput = dbAdapter.getDeleteHomeFirstInput();
            Toast.makeText(getActivity(), String.valueOf(deleteFirstInput), Toast.LENGTH_LONG);

            if (deleteFirstInput <= 0) {
                result = dbAdapter.CheckIsDataAlreadyInDBorNot("d_HOME", appName, packageName, position);
            } else {
                result = dbAdapter.CheckIsDataAlreadyInDBorNot("d_HOME", appName, packageName, position);
            }
        } else {
            dbAdapter.openDB();
            result = dbAdapter.CheckIsDataAlreadyInDBorNot("d_HOME", appName, packageName, position);
        }


        if (result > 0) {
            MainActivity.getInstance().retrieve();

        } else {
            Toast.makeText(getActivity(), "Already Exist", Toast.LENGTH_LONG).show();
        }
        dbAdapter.closeDB();
    }





    /**
     * Starts the system delete screen for packageName with a "package:" URI.
     */
    private void uninstallAPK(String packageName) {
        Intent intent = new Intent(Intent.ACTION_DELETE);
        intent.setData(Uri.parse("package:" + packageName));
        startActivity(intent);
        // Sets the tap and long-press listeners on the same adapter again, replacing the ones set
        // in onCreateView.
        addGridListeners();
    }

}
