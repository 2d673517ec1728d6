/*
 * Shows the launcher's app drawer. It builds a grid of launchable activities grouped under
 * first-letter section headers, a row of recent apps read from a local database, a letter index
 * for fast scrolling and a right-side shortcut drawer. onCreateView wires the views, then calls
 * initRecentComponent, getAppsList and addGridListeners in that order, because the listeners
 * attach to adapters that the two earlier calls create. A tap on an app can pass through a PIN
 * lock dialog, then records the app as recent and launches it; a long tap opens a bottom sheet
 * with uninstall, details, add-to-home and favorite actions. Several methods share the static
 * AppConst.userAppsList, JsonConfig.selectedApp, the two letter-to-position maps and the dialog
 * and keypad fields that the lock screen reuses.
 */
package com.dravavel.launcher.old;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetDialog;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.CardView;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import com.dravavel.launcher.Helpers.SharedPref;
import com.dravavel.launcher.R;
import com.dravavel.launcher.adapters.AdapterMenuApps;
import com.dravavel.launcher.adapters.AdapterRecent;
import com.dravavel.launcher.adapters.AdapterShortCut;
import com.dravavel.launcher.adapters.DBAdapter;
import com.dravavel.launcher.adapters.IndexAdapter;
import com.dravavel.launcher.launcher.LauncherActivity;
import com.dravavel.launcher.launcher.SharedPreference;
import com.dravavel.launcher.model.AppInfo;
import com.dravavel.launcher.model.AppInfoMain;
import com.dravavel.launcher.model.AppInfoMainShort;
import com.dravavel.launcher.model.AppInfoRecent;
import com.dravavel.launcher.util.AppConst;
import com.dravavel.launcher.util.CustomExceptionHandler;
import com.dravavel.launcher.util.JsonConfig;
import com.dravavel.launcher.view.PFCodeView;
import com.navdrawer.SimpleSideDrawer;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Typing in the search box filters the grid through onQueryTextChange, and picks in the letter
 * index or the shortcut drawer come back through selectedIndex and selectedShortCutIndex, which
 * scroll the main grid.
 */
public class FragmentAllApps extends Fragment implements SearchView.OnQueryTextListener,  IndexAdapter.SelectListner, AdapterShortCut.SelectListner {
    private static final String INSTANCE_STATE_CONFIG = "com.dravavel.launcher.instance_state_config";
    public static List<AppInfo> apps;
    public static ArrayAdapter<AppInfo> adapter;
    public SearchView editsearch;
    private RecyclerView recyclerViewRecent, recyclerView, recycle_short;
    private int numberOfColumn;
    /**
     * AdapterRecent receives this same final instance in initRecentComponent, so retrieve refills
     * it in place with clear and add rather than assigning a new list.
     */
    private final ArrayList<AppInfoRecent> appInfoRecents = new ArrayList<>();
    private AdapterRecent adapterRecent;
    /**
     * Assigned lazily from the activity in getAppsList and AsyncGetApps, then reused for queries,
     * labels and icons.
     */
    private PackageManager pm;
    PackageManager packageManager;
    private AdapterMenuApps MenuApps;
    private AdapterShortCut ShortCut;
    private String gridLayout;
    private TextView title_label;
    private FloatingActionButton top;
    private SharedPreference sharedPreference;
    private Dialog dialog;
    private SharedPref pref;
    private BottomSheetDialog dialog_desc;
    private LinearLayoutManager layoutManager;
    private AsyncTask _task;
    /**
     * Holds the last value returned by CheckIsDataAlreadyInDBorNot in save and sendHome; a value
     * above zero is treated as a new row, anything else as an existing entry.
     */
    private long result;
    private Drawable appLogo;
    private JsonConfig mConfiguration;
    String[] animalNameList = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "-1", "0", "-2"};

    // List for indexing
    private HashMap<String, Integer> mapIndex;
    /**
     * Filled in step with mapIndex by getIndexList. Both are LinkedHashMaps, so their key sets
     * keep the order in which letters first appear in the sorted list, and the index and shortcut
     * lists show letters in that order.
     */
    private HashMap<String, Integer> shortIndex;
    RecyclerView rvIndex;
    GridLayoutManager mGridLayoutManager;


    private SimpleSideDrawer slide_me;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Root of external storage, passed to the crash handler below.
        final String ENV_PATH = Environment.getExternalStorageDirectory().getPath();

        // Set default exception handler
        if (!(Thread.getDefaultUncaughtExceptionHandler() instanceof CustomExceptionHandler)) {
            Thread.setDefaultUncaughtExceptionHandler(new CustomExceptionHandler(
                    ENV_PATH, "http://crashlogs.example/errorLog/upload.php", getActivity()));
        }

        View view = inflater.inflate(R.layout.fragment_home, null);

        layoutManager = new LinearLayoutManager(getActivity());
        // Both maps live as long as this view and are filled only by getIndexList.
        mapIndex = new LinkedHashMap<String, Integer>();
        shortIndex = new LinkedHashMap<String, Integer>();


        editsearch = (SearchView) view.findViewById(R.id.search);
        editsearch.setOnQueryTextListener(this);

        editsearch.setOnSuggestionListener(new SearchView.OnSuggestionListener() {
            @Override
            public boolean onSuggestionSelect(int position) {
                return true;
            }

            @Override
            public boolean onSuggestionClick(int position) {
                // Column 2 of the suggestions cursor supplies the text, and the second argument of
                // setQuery submits it, so onQueryTextSubmit runs as well.
                Cursor cursor = editsearch.getSuggestionsAdapter().getCursor();
                cursor.moveToPosition(position);
                String suggestion = cursor.getString(2);
                editsearch.setQuery(suggestion, true);
                return true;
            }

        });

        sharedPreference = new SharedPreference();

        pref = new SharedPref(getActivity());
        // One column count drives the recent grid, the app grid, the shortcut grid and the span
        // lookup, so a full-row item spans exactly this many cells.
        numberOfColumn = pref.loadGridNumberOfColumn();

        gridLayout = pref.loadUser("gridLayout");


        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        recyclerViewRecent = (RecyclerView) view.findViewById(R.id.recyclerViewRecent);
        top = (FloatingActionButton) view.findViewById(R.id.top);

        rvIndex = (RecyclerView) view.findViewById(R.id.rvIndex);

        // The left side of the drawer holds the PIN layout and the right side the shortcut list.
        // recycle_short and the close button are looked up inside the drawer, not inside the
        // inflated fragment view.
        slide_me = new SimpleSideDrawer(getActivity());
        slide_me.setLeftBehindContentView(R.layout.dialog_input_password);
        slide_me.setRightBehindContentView(R.layout.side_shortcut);
        recycle_short = (RecyclerView) slide_me.findViewById(R.id.recycle_short);

        // The order matters: addGridListeners calls methods on adapterRecent and MenuApps, which
        // are only created by the two calls before it.
        initRecentComponent();
        getAppsList();
        addGridListeners();

        // onClick
        top.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                slide_me.toggleRightDrawer();
            }
        });

        Button btn_close = (Button) slide_me.findViewById(R.id.slide_close_btn);
        btn_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                slide_me.toggleRightDrawer();
            }
        });

        return view;
    }

    /**
     * Init recent
     */
    private void initRecentComponent() {
        // The recent grid uses the same column count as the main grid. With nested scrolling off,
        // it scrolls as part of its parent instead of on its own.
        recyclerViewRecent.setLayoutManager(new GridLayoutManager(getActivity(), numberOfColumn));
        recyclerViewRecent.setItemAnimator(new DefaultItemAnimator());
        recyclerViewRecent.setNestedScrollingEnabled(false);
        // The adapter is created here, but retrieve attaches it to the view only once the database
        // returns at least one row.
        adapterRecent = new AdapterRecent(getActivity(), appInfoRecents);
        retrieve();
    }

    /**
     * Uninstall
     *
     * @param packageName
     */
    private void uninstallAPK(String packageName) {
        // startActivity returns at once, so the reload and the reattached listeners below run as
        // soon as the prompt opens, before the user confirms or cancels.
        Intent uninstall = new Intent(Intent.ACTION_DELETE);
        uninstall.setData(Uri.parse("package:" + packageName));
        startActivity(uninstall);
        getAppsList();
        addGridListeners();

    }

    /**
     * Loading App list
     */
    private void getAppsList() {

        // Rebuilds the whole drawer. It queries launchable activities, sorts them by label,
        // inserts section headers, records letter positions, creates a new grid adapter with a
        // span lookup, and sets up the index and shortcut lists. Any exception is shown as a toast
        // and logged.
        try {
            if (pm == null)
                pm = getActivity().getPackageManager();
            // Clearing the shared list and nulling MenuApps starts every call from empty. Because
            // MenuApps stays null until after the header step, that step runs on every call.
            AppConst.userAppsList = null;
            MenuApps = null;

            ShortCut = null;

            if (AppConst.userAppsList == null)
                AppConst.userAppsList = new ArrayList<AppInfoMain>();

            AppConst.userAppsList.clear();

            // ACTION_MAIN with CATEGORY_LAUNCHER matches each activity that has a launcher entry,
            // so an app with two such activities gives two grid items.
            Intent intent = new Intent(Intent.ACTION_MAIN, null);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            List<ResolveInfo> availableActivities = pm.queryIntentActivities(intent, 0);
            for (ResolveInfo resolveInfo : availableActivities) {
                AppInfoMain appInfoMain = new AppInfoMain();
                appInfoMain.appLabel = resolveInfo.loadLabel(pm);
                appInfoMain.packageName = resolveInfo.activityInfo.packageName;
                appInfoMain.appLogo = resolveInfo.activityInfo.loadIcon(pm);
                // Takes the first character of the label, or none for an empty label.
                appInfoMain.appFirstLabel = resolveInfo.loadLabel(pm).subSequence(0, Math.min(1, resolveInfo.loadLabel(pm).length()));

                // The index key is the first character as a string. An empty label gives an empty
                // key.
                appInfoMain.setIndex(String.valueOf(appInfoMain.appFirstLabel));
                AppConst.userAppsList.add(appInfoMain);

            }

            // Sort list
            Collections.sort(AppConst.userAppsList, new Comparator<AppInfoMain>() {
                @Override
                public int compare(AppInfoMain o1, AppInfoMain o2) {
                    // Collator.getInstance follows the default locale, so labels compare by
                    // language rules rather than raw character codes.
                    return Collator.getInstance().compare(o1.appLabel, o2.appLabel);
                }
            });

            // Add section headers
            if (MenuApps == null) {
                // sortAndAddSections sorts again with AppInfoMain's own ordering before it adds
                // headers, so the final order comes from that ordering.
                AppConst.userAppsList = sortAndAddSections(AppConst.userAppsList);
            }

            // IndexList, with the positions of the list that the grid shows
            getIndexList(AppConst.userAppsList);
            MenuApps = new AdapterMenuApps(getActivity(), AppConst.userAppsList);

            // Kept in a field because selectedIndex and selectedShortCutIndex scroll through this
            // manager.
            mGridLayoutManager = new GridLayoutManager(getActivity(), numberOfColumn);
            // An app (ITEM) takes one cell, and every other type spans the full row. With 4
            // columns, four apps share a row and a header fills a row by itself.
            mGridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    switch (MenuApps.getItemViewType(position)) {
                        case AdapterMenuApps.ITEM:
                            return 1;
                        case AdapterMenuApps.HEADER:
                            return numberOfColumn;
                        default:
                            return numberOfColumn;
                    }
                }
            });


            // ShortCut
            final GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), numberOfColumn);

            recyclerView.setLayoutManager(mGridLayoutManager);
            recyclerView.setAdapter(MenuApps);
            recyclerView.setHasFixedSize(true);
            recyclerView.setNestedScrollingEnabled(false);
            MenuApps.notifyDataSetChanged();

            //  Indexing Adapter for Fastscroller
            IndexAdapter indexAdapter = new IndexAdapter(new ArrayList<String>(mapIndex.keySet()), FragmentAllApps.this);
            rvIndex.setLayoutManager(new LinearLayoutManager(getActivity()));
            rvIndex.setAdapter(indexAdapter);

            // Built from shortIndex, which holds the same positions as mapIndex; clicks go to
            // selectedShortCutIndex.
            ShortCut = new AdapterShortCut(new ArrayList<String>(shortIndex.keySet()), FragmentAllApps.this);
            recycle_short.setLayoutManager(layoutManager);
            recycle_short.setAdapter(ShortCut);
            recycle_short.setHasFixedSize(true);


        } catch (Exception e) {
            Toast.makeText(getActivity(), e.getMessage() + " getAppsList", Toast.LENGTH_LONG).show();
            Log.e("Error getAppsList", (e.getMessage() + " getAppsList"));
        }
    }

    // Add a section header before each new first letter
    private ArrayList sortAndAddSections(ArrayList<AppInfoMain> appInfos) {
        // Walks the sorted apps and adds a header item whenever the first label differs from the
        // previous one, then adds the app itself. Alarm, Apps, Browser becomes header A, Alarm,
        // Apps, header B, Browser.
        ArrayList<AppInfoMain> sectionedList = new ArrayList<>();
        ArrayList<AppInfoMainShort> shortsectionedList = new ArrayList<>();
        Collections.sort(appInfos);
        String lastHeader = "";
        int size = appInfos.size();
        for (int i = 0; i < size; i++) {
            if (!lastHeader.equals(appInfos.get(i).getAppFirstLabel())) {
                lastHeader = appInfos.get(i).getAppFirstLabel();

                // A header item carries only the letter and a random color from the 400 palette;
                // its other three fields are null.
                AppInfoMain sectionItem = new AppInfoMain(null, null, null, appInfos.get(i).getAppFirstLabel(), getRandomMaterialColor("400"));
                sectionItem.setToSectionHeader();

                AppInfoMainShort appInfoMainShort = new AppInfoMainShort(null, null, null, appInfos.get(i).getAppFirstLabel(), getRandomMaterialColor("400"));
                sectionItem.setToSectionHeader();

                sectionedList.add(sectionItem);
            }
            sectionedList.add(appInfos.get(i));
        }

        return sectionedList;
    }


    /**
     * add listeners for the app grid and the recent list
     */
    private void addGridListeners() {


        // Must run after every getAppsList, because each reload creates a new AdapterMenuApps
        // without these listeners; uninstallAPK and AsyncGetApps call it again for that reason. If
        // MenuApps is null, the call throws and the catch shows the message as a toast.
        try {

            MenuApps.setOnItemClickListener(new AdapterMenuApps.OnItemClickListener() {

                @Override
                public void onItemClick(View v, String Label, String PackageName) {

                    // With the app lock on, the tap only opens the PIN dialog and toggles the left
                    // drawer. Recording and launching wait for onCodeInputSuccessful.
                    if (pref.loadAppLockState()) {

                        lockScreenDialog(Label, PackageName, 0);
                        slide_me.toggleLeftDrawer();

                    } else {
                        // Without the lock, the app is recorded in the recent table before it is
                        // launched.
                        save(Label, PackageName, "");
                        lunchApp(PackageName);
                    }

                }
            });


            // onLongClick
            MenuApps.setOnItemLongClickListener(new AdapterMenuApps.OnItemLongClickListener() {

                    @Override
                    public boolean onItemLongClick(View v, String Label, String SelectedApp, int position) {

                        // Stored in a static before the sheet opens, because the sheet's uninstall
                        // card reads the package from JsonConfig.selectedApp rather than from its
                        // parameters.
                        JsonConfig.selectedApp = SelectedApp;

                        showBottomSheetDialog(Label, SelectedApp, position);

                        return false;
                    }
            });


            // Recent items follow the same lock rule as grid items, but without the lock they
            // launch first and are recorded afterwards.
            adapterRecent.setOnItemClickListener(new AdapterRecent.OnItemClickListener() {
                @Override
                public void onItemClick(View v, String label, String pName) {

                    if (pref.loadAppLockState()) {

                        lockScreenDialog(label, pName, 0);
                        slide_me.toggleLeftDrawer();

                    } else {
                        lunchApp(pName);
                        save(label, pName, "");
                    }
                }
            });


            adapterRecent.setOnItemLongClickListener(new AdapterRecent.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(View v, String Label, String SelectedApp, int position) {

                    JsonConfig.selectedApp = SelectedApp;

                    showBottomSheetDialog(Label, SelectedApp, position);

                    return false;
                }
            });


        } catch (Exception e) {
            Toast.makeText(getActivity(), (e.getMessage() + " Grid"), Toast.LENGTH_LONG).show();
            Log.e("Error Grid", (e.getMessage() + " Grid"));

        }


    }


    /**
     * Get recent from sqlite
     */
    private void retrieve() {
        // Rebuilds the recent list from the database on every call. Columns 0 to 3 are id, name,
        // package and position.
        appInfoRecents.clear();
        // Each call opens its own DBAdapter and closes the cursor and the database at the end, so
        // it can run while save still holds its own connection.
        DBAdapter db = new DBAdapter(getActivity());
        db.openDB();
        Cursor c = db.getAllRecentApps();

        while (c.moveToNext()) {

            int id = c.getInt(0);
            String name = c.getString(1);
            String pName = c.getString(2);
            String position = c.getString(3);
            AppInfoMain appInfoMain = new AppInfoMain();
            if (pName.equals(appInfoMain.packageName)){
                appLogo = appInfoMain.getAppLogo();
            }
            AppInfoRecent appInfoRecent = new AppInfoRecent(id, name, pName, position, appLogo, getRandomMaterialColor("400"));
            appInfoRecents.add(appInfoRecent);


        }

        // With no rows, the adapter is not set, and the recent view keeps whatever adapter it
        // already had, or none on the first load.
        if (appInfoRecents.size() >= 1) {

            recyclerViewRecent.setAdapter(adapterRecent);
        }
        c.close();
        db.closeDB();

    }

    /**
     * Save Recent on SQL
     * */
    private void save(String label, String pName, String position) {
        // Every branch below calls CheckIsDataAlreadyInDBorNot on d_RECENT with the same
        // arguments. When the table already holds 9 or more rows, getDeleteFirstInput is also
        // called first.
        DBAdapter db = new DBAdapter(getActivity());
        db.openDB();

        if (db.getTotalCount("d_RECENT") >= 9) {

            int DeleteFirst = db.getDeleteFirstInput();

            Toast.makeText(getActivity(), String.valueOf(DeleteFirst), Toast.LENGTH_LONG);

            if (DeleteFirst <= 0) {
                result = db.CheckIsDataAlreadyInDBorNot("d_RECENT", label, pName, position);

            } else {
                result = db.CheckIsDataAlreadyInDBorNot("d_RECENT", label, pName, position);
            }

        } else {
            db.openDB();
            result = db.CheckIsDataAlreadyInDBorNot("d_RECENT", label, pName, position);
        }

        // A positive result reloads the recent list at once, and the retrieve after closeDB
        // reloads it again in both cases.
        if (result > 0) {

            retrieve();

        } else {
            Toast.makeText(getActivity(), "Already Exist", Toast.LENGTH_LONG);
        }

        db.closeDB();
        retrieve();

    }


    /**
     * Launch installed app
     *
     * @param packageName if app
     */
    private void lunchApp(String packageName) {
        PackageManager manager = getActivity().getPackageManager();
        // getLaunchIntentForPackage returns null for a package with no launchable activity, for
        // example one that has just been uninstalled, and the method then returns without doing
        // anything.
        Intent i = manager.getLaunchIntentForPackage(packageName);
        if (i == null) {
            return;
        }

        try {
            // The intent can still fail to resolve at start time; that case is caught and reported
            // with the app_not_found message.
            startActivity(i);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(getActivity(), R.string.app_not_found, Toast.LENGTH_LONG).show();
        }
    }


    private int getRandomMaterialColor(String typeColor) {
        // Generate background color Icon
        int returnColor = Color.GRAY;
        // The array resource is looked up by name at run time, so "400" looks for mdcolor_400. If
        // that resource is missing, the id is 0 and the result stays gray.
        int arrayId = getResources().getIdentifier("mdcolor_" + typeColor, "array", getActivity().getPackageName());

        if (arrayId != 0) {
            TypedArray colors = getResources().obtainTypedArray(arrayId);
            // Math.random is below 1, so the index falls in 0 to length minus 1; with 16 colors
            // and a random value of 0.99 it is 15.
            int index = (int) (Math.random() * colors.length());
            returnColor = colors.getColor(index, Color.GRAY);
            // A TypedArray must be recycled after use, which is why the color is read before this
            // call.
            colors.recycle();
        }
        return returnColor;
    }


    private void showBottomSheetDialog(String Label, String PackageName, final int position) {

        // Each long tap builds a new sheet from item_popup_action. Card 1 uninstalls, card 2 opens
        // system app details, card 3 adds the app to home, card 4 adds it to favorites and card 5
        // only closes the sheet.
        View view = getLayoutInflater().inflate(R.layout.item_popup_action, null);

        dialog_desc = new BottomSheetDialog(getActivity());
        dialog_desc.setContentView(view);
        // The support library's design_bottom_sheet container is made transparent so that only the
        // inflated layout's cards are visible.
        dialog_desc.getWindow().findViewById(R.id.design_bottom_sheet).setBackgroundResource(android.R.color.transparent);
        dialog_desc.show();

        title_label = (TextView) dialog_desc.findViewById(R.id.title_label);
        title_label.setText(Label);

        ((CardView) dialog_desc.findViewById(R.id.CardView1)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent uninstallIntent = new Intent(Intent.ACTION_UNINSTALL_PACKAGE);
                uninstallIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                Uri packageUri = Uri.fromParts("package:", JsonConfig.selectedApp, null);
                uninstallIntent.setData(packageUri);
                // resolveActivity guards the call, so the uninstall intent starts only when some
                // activity can handle it, instead of throwing ActivityNotFoundException.
                if (uninstallIntent.resolveActivity(getActivity().getPackageManager()) != null) {
                    startActivity(uninstallIntent);
                }

                // Starts a second uninstall request with ACTION_DELETE and reloads the list; no row
                // is dropped before the prompt is answered.
                uninstallAPK(JsonConfig.selectedApp);

                dialog_desc.dismiss();
            }
        });

        ((CardView) dialog_desc.findViewById(R.id.CardView2)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent detailsIntent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                // Application details settings need a package URI; here it uses the package name
                // passed in, not JsonConfig.selectedApp.
                detailsIntent.setData(Uri.fromParts("package", PackageName, null));
                startActivity(detailsIntent);
                dialog_desc.dismiss();

            }
        });

        ((CardView) dialog_desc.findViewById(R.id.CardView3)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The home entry is saved with an empty position string.
                sendHome(Label, PackageName, "");

                dialog_desc.dismiss();

            }
        });

        ((CardView) dialog_desc.findViewById(R.id.CardView4)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The favorite is stored with id 0, the label and the package name.
                sharedPreference.addFavorite(getActivity(), new AppInfoMain(0, Label, PackageName));
                dialog_desc.dismiss();

            }
        });

        ((CardView) dialog_desc.findViewById(R.id.CardView5)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                dialog_desc.dismiss();

            }
        });


    }


    /**
     * Save app to home on SQL
     * */
    private void sendHome(String label, String pName, String position) {
        // Same flow as save, but against the d_HOME table. On a new row, the home screen reloads
        // through LauncherActivity's static instance; otherwise a shown toast reports that the
        // entry already exists.
        DBAdapter db = new DBAdapter(getActivity());
        db.openDB();

        if (db.getTotalCount("d_HOME") >= 9) {

            int DeleteFirst = db.getDeleteHomeFirstInput();

            Toast.makeText(getActivity(), String.valueOf(DeleteFirst), Toast.LENGTH_LONG);

            if (DeleteFirst <= 0) {
                result = db.CheckIsDataAlreadyInDBorNot("d_HOME", label, pName, position);

            } else {
                result = db.CheckIsDataAlreadyInDBorNot("d_HOME", label, pName, position);
            }

        } else {
            db.openDB();
            result = db.CheckIsDataAlreadyInDBorNot("d_HOME", label, pName, position);
        }

        if (result > 0) {

            LauncherActivity.getInstance().retrieve();


        } else {
            Toast.makeText(getActivity(), "Already Exist", Toast.LENGTH_LONG).show();
        }

        db.closeDB();


    }

    private void openActionDialog(String Label, final int position) {

        // A plain Dialog version of the action sheet. Only card 1 acts; cards 2 to 4 just dismiss.
        dialog = new Dialog(getActivity());
        dialog.setContentView(R.layout.item_popup_action);

        title_label = (TextView) dialog.findViewById(R.id.title_label);
        title_label.setText(Label);

        ((CardView) dialog.findViewById(R.id.CardView1)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent uninstallIntent = new Intent(Intent.ACTION_UNINSTALL_PACKAGE);
                uninstallIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                Uri packageUri = Uri.fromParts("package:", JsonConfig.selectedApp, null);
                uninstallIntent.setData(packageUri);
                if (uninstallIntent.resolveActivity(getActivity().getPackageManager()) != null) {
                    startActivity(uninstallIntent);
                }

                uninstallAPK(JsonConfig.selectedApp);

                dialog.dismiss();
                // position indexes AppConst.userAppsList, which includes header rows, so it must
                // be an adapter position for the grid.
                AppConst.userAppsList.remove(position);
                MenuApps.notifyItemRemoved(position);
            }
        });

        ((CardView) dialog.findViewById(R.id.CardView2)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        ((CardView) dialog.findViewById(R.id.CardView3)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        ((CardView) dialog.findViewById(R.id.CardView4)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Shows an array of strings using the row_header layout. Each getView inflates a new row and
     * puts title[position] into icon_text.
     */
    class CustomAdapter extends ArrayAdapter<String> {

        Context context;
        String title[];

        public CustomAdapter(Context c, String title[]) {
            super(c, R.layout.row_header, title);
            this.context = c;
            this.title = title;

        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            LayoutInflater myInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View row = myInflater.inflate(R.layout.row_header, parent, false);
            TextView iconText = (TextView) row.findViewById(R.id.icon_text);

            iconText.setText(title[position]);

            return row;
        }
    }

    private void errorAction() {

    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        Log.e("AppSearch", "query ->" + query);
        // Returning false lets SearchView run its default submit handling.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        Log.e("AppSearch", "newText ->" + newText);
        // Each text change, including a cleared box, goes straight to the adapter's filter.
        // Returning false leaves suggestion display to SearchView.
        MenuApps.filter(newText);
        return false;
    }


    /**
     * For each item with a non-null index, records the position of its first occurrence. Later
     * items with the same letter are skipped by the null checks, so if B first appears at 3, B
     * stays at 3.
     */
    private void getIndexList(List<AppInfoMain> AppList) {

        // store all the names with their begnning char in the hashmap
        for (int i = 0; i < AppList.size(); i++) {
            if (AppList.get(i).getIndex() != null) {
                String index = AppList.get(i).getIndex();
                if (mapIndex.get(index) == null) {
                    mapIndex.put(index, i);
                }
                if (shortIndex.get(index) == null) {
                    shortIndex.put(index, i);
                }

            }
        }
    }


    // Scroll to position when click on fast-index
    @Override
    public void selectedIndex(View v) {
        TextView selectedIndex = (TextView) v;

        // The letter's text is the map key. An offset of 0 puts the first item of that letter at
        // the top of the visible grid.
        mGridLayoutManager.scrollToPositionWithOffset(mapIndex.get(selectedIndex.getText()), 0);
    }

    @Override
    public void selectedShortCutIndex(View v) {
        TextView selectedIndex = (TextView) v;

        // Uses shortIndex but scrolls the main grid's manager, so a pick in the shortcut drawer
        // moves the app grid.
        mGridLayoutManager.scrollToPositionWithOffset(shortIndex.get(selectedIndex.getText()), 0);
    }


    private void lockScreenDialog(String Label, String pName, final int position) {

        // Each call builds a new dialog and repoints mCodeView and the button fields to it, so the
        // keypad, delete and code listeners, which are shared fields, act on the most recent
        // dialog.
        dialog = new Dialog(getActivity());
        dialog.setContentView(R.layout.dialog_input_password);

        // The right PIN closes the dialog, then records and opens the app as an unlocked tap does.
        mLoginListener = new OnPFLockScreenLoginListener() {
            @Override
            public void onCodeInputSuccessful() {
                dialog.dismiss();
                slide_me.toggleLeftDrawer();
                save(Label, pName, "");
                lunchApp(pName);
            }

            @Override
            public void onFingerprintLoginFailed() {
            }

            @Override
            public void onFingerprintSuccessful() {
            }

            @Override
            public void onPinLoginFailed() {
            }
        };

        // The dialog shows the label of the app being unlocked.
        TextView password_correct = (TextView) dialog.findViewById(R.id.password_correct);
        password_correct.setText(Label);

        mCodeView = (PFCodeView) dialog.findViewById(R.id.code_view);
        // mCodeListener compares the finished code with the stored password and calls
        // mLoginListener on a match.
        mCodeView.setListener(mCodeListener);

        mFingerprintButton = dialog.findViewById(R.id.button_finger_print);
        mDeleteButton = dialog.findViewById(R.id.button_delete);
        mNextButton = (AppCompatButton) dialog.findViewById(R.id.btn_unlock_app);

        mDeleteButton.setOnClickListener(mOnDeleteButtonClickListener);
        mDeleteButton.setOnLongClickListener(mOnDeleteButtonOnLongClickListener);

        // The ten digit buttons share one listener, which takes the button's own text as the key.
        dialog.findViewById(R.id.button_0).setOnClickListener(mOnKeyClickListener);
        dialog.findViewById(R.id.button_1).setOnClickListener(mOnKeyClickListener);
        dialog.findViewById(R.id.button_2).setOnClickListener(mOnKeyClickListener);
        dialog.findViewById(R.id.button_3).setOnClickListener(mOnKeyClickListener);
        dialog.findViewById(R.id.button_4).setOnClickListener(mOnKeyClickListener);
        dialog.findViewById(R.id.button_5).setOnClickListener(mOnKeyClickListener);
        dialog.findViewById(R.id.button_6).setOnClickListener(mOnKeyClickListener);
        dialog.findViewById(R.id.button_7).setOnClickListener(mOnKeyClickListener);
        dialog.findViewById(R.id.button_8).setOnClickListener(mOnKeyClickListener);
        dialog.findViewById(R.id.button_9).setOnClickListener(mOnKeyClickListener);


        dialog.show();

    }

    /**
     * Callbacks from the PIN dialog; in this fragment only onCodeInputSuccessful does any work.
     */
    public interface OnPFLockScreenLoginListener {
        void onCodeInputSuccessful();

        void onFingerprintLoginFailed();

        void onFingerprintSuccessful();

        void onPinLoginFailed();
    }

    private OnPFLockScreenLoginListener mLoginListener;

    /**
     * In create mode, the delete button is shown only while some code has been typed. Otherwise,
     * any typed digit hides the fingerprint button and shows and enables delete, and an empty code
     * disables delete without showing the fingerprint button again.
     */
    private void configureRightButton(int codeLength) {
        if (mIsCreateMode) {
            if (codeLength > 0) {
                mDeleteButton.setVisibility(View.VISIBLE);
            } else {
                mDeleteButton.setVisibility(View.GONE);
            }
        } else {
            if (codeLength > 0) {
                mFingerprintButton.setVisibility(View.GONE);
                mDeleteButton.setVisibility(View.VISIBLE);
                mDeleteButton.setEnabled(true);
            } else {
                mDeleteButton.setEnabled(false);
            }
        }
    }

    private PFCodeView mCodeView;
    private View mFingerprintButton;
    private View mDeleteButton;
    private AppCompatButton mNextButton;
    private boolean mIsCreateMode = false;

    private final View.OnClickListener mOnKeyClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v instanceof TextView) {
                String key = ((TextView) v).getText().toString();
                // Only single-character button text is accepted. input returns the new code
                // length, which sets the buttons' state.
                if (key.length() == 1) {
                    int length = mCodeView.input(key);
                    configureRightButton(length);
                }
            }
        }
    };

    private final PFCodeView.OnPFCodeListener mCodeListener = new PFCodeView.OnPFCodeListener() {
        @Override
        public void onCodeCompleted(String code) {
            if (mIsCreateMode) {
                mNextButton.setVisibility(View.VISIBLE);
            } else {
                // In verify mode, a completed code unlocks only on an exact match with the stored
                // password and when a login listener is set; a mismatch triggers no callback.
                String password = pref.loadUser("password");

                if (password.equals(code) && mLoginListener != null) {
                    mLoginListener.onCodeInputSuccessful();

                }
            }
        }

        @Override
        public void onCodeNotCompleted(String code) {

        }
    };


    private final View.OnClickListener mOnDeleteButtonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // delete removes one character and returns the remaining length, so delete is disabled
            // again once the code is empty.
            int length = mCodeView.delete();
            configureRightButton(length);
        }
    };
    private final View.OnLongClickListener mOnDeleteButtonOnLongClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            //Clears all the input when long clicking delete
            mCodeView.clearCode();
            configureRightButton(0);
            return true;
        }
    };

    /**
     * Async Update App
     */

    private class AsyncGetApps extends AsyncTask {

        @Override
        protected void onPreExecute() {

            if (pm == null)
                pm = getActivity().getPackageManager();

            if (AppConst.userAppsList == null)
                AppConst.userAppsList = new ArrayList<AppInfoMain>();
            super.onPreExecute();
        }

        @Override
        protected void onCancelled() {
            // A cancelled load clears the shared list and adapter, so the next load starts from
            // scratch.
            AppConst.userAppsList = null;
            MenuApps = null;
            super.onCancelled();
        }

        @Override
        protected Object doInBackground(Object[] arg0) {

            AppConst.userAppsList.clear();

            Intent intent = new Intent(Intent.ACTION_MAIN, null);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);

            List<ResolveInfo> availableActivities = pm.queryIntentActivities(intent, 0);
            for (ResolveInfo resolveInfo : availableActivities) {
                AppInfoMain appInfoMain = new AppInfoMain();
                appInfoMain.appLabel = resolveInfo.loadLabel(pm);
                appInfoMain.packageName = resolveInfo.activityInfo.packageName;
                appInfoMain.appLogo = resolveInfo.activityInfo.loadIcon(pm);

                AppConst.userAppsList.add(appInfoMain);
            }


            // Sort list
            Collections.sort(AppConst.userAppsList, new Comparator<AppInfoMain>() {
                @Override
                public int compare(AppInfoMain o1, AppInfoMain o2) {
                    return Collator.getInstance().compare(o1.appLabel, o2.appLabel);
                }
            });
            return null;
        }

        @Override
        protected void onPostExecute(Object result) {

            // The adapter is created only if none exists; an existing MenuApps is reused.
            if (MenuApps == null) {
                MenuApps = new AdapterMenuApps(getActivity(), AppConst.userAppsList);
            }

            // This grid has no span lookup, so every item takes one cell.
            recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), numberOfColumn));
            recyclerView.setAdapter(MenuApps);
            addGridListeners();

            super.onPostExecute(result);
        }

    }

}
