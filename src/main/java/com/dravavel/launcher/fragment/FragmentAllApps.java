/*
 * Builds the launcher's all-apps grid. It asks the package manager for every launcher activity,
 * sorts the entries by label, puts a colored header row before each new first letter and shows the
 * result next to a letter index that scrolls the grid. onCreateView runs three steps in a fixed
 * order: initComponent finds the views, getAppsList builds the shared AppConst.userAppsList, the
 * adapters and the index, and addGridListeners attaches tap handlers to the adapter that
 * getAppsList just created. A tap records the app in the recent table and then launches it. A long
 * press opens a bottom sheet to uninstall the app, open its settings, send it home or add it as a
 * favorite.
 */
package com.dravavel.launcher.fragment;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.design.widget.BottomSheetDialog;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import com.dravavel.launcher.Helpers.SharedPref;
import com.dravavel.launcher.MainActivity;
import com.dravavel.launcher.R;
import com.dravavel.launcher.adapters.AdapterMenuApps;
import com.dravavel.launcher.adapters.AdapterShortCut;
import com.dravavel.launcher.adapters.DBAdapter;
import com.dravavel.launcher.adapters.IndexAdapter;
import com.dravavel.launcher.launcher.SharedPreference;
import com.dravavel.launcher.model.AppInfoMain;
import com.dravavel.launcher.util.AppConst;
import com.dravavel.launcher.util.CustomExceptionHandler;
import com.dravavel.launcher.util.JsonConfig;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Serves as the search field's query listener and as the letter index's selection callback; the
 * shortcut index callback is left empty.
 */
public class FragmentAllApps extends Fragment implements SearchView.OnQueryTextListener, IndexAdapter.SelectListner, AdapterShortCut.SelectListner {

    private View root_view;
    private PackageManager pm;
    public SearchView editsearch;
    private AdapterMenuApps MenuApps;
    private AdapterShortCut ShortCut;
    private RecyclerView recyclerView;
    /**
     * Maps each index letter to a position in the sectioned list. As a LinkedHashMap it keeps
     * insertion order, and that order becomes the order of the letter column.
     */
    private HashMap<String, Integer> mapIndex;
    private HashMap<String, Integer> shortIndex;
    private SharedPref pref;
    /**
     * Read once from preferences. It sets both the grid's span count and the span of full-width
     * rows.
     */
    private int numberOfColumn;
    GridLayoutManager mGridLayoutManager;
    RecyclerView rvIndex;
    private FloatingActionButton top;
    private BottomSheetDialog dialog_desc;
    /**
     * Holds the last return of CheckIsDataAlreadyInDBorNot and is shared by save and sendHome; a
     * value of zero or less is read as "already present".
     */
    private long result;
    private Drawable appLogo;
    private SharedPreference sharedPreference;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, final Bundle savedInstanceState) {
        String path = Environment.getExternalStorageDirectory().getPath();

        // Installs the crash handler only when the current default is not already one, so
        // recreating the view does not replace it again. Reports go under the external storage
        // root path.
        if (!(Thread
                .getDefaultUncaughtExceptionHandler() instanceof
                CustomExceptionHandler)) {
            Thread.setDefaultUncaughtExceptionHandler(new
                    CustomExceptionHandler(path, "http://crashreports.example/errorLog/upload.php", getActivity()));
        }

        // Inflate the layout for this fragment
        root_view = inflater.inflate(R.layout.fragment_menu, null);
        getActivity().getWindow().getDecorView().clearFocus();

        pref = new SharedPref(getActivity());
        numberOfColumn = pref.loadGridNumberOfColumn();
        sharedPreference = new SharedPreference();

        // initComponent must run first because getAppsList uses recyclerView and rvIndex.
        // addGridListeners must come after getAppsList because it needs the new MenuApps.
        initComponent();
        getAppsList();
        addGridListeners();

        return root_view;
    }

    private void initComponent() {

        recyclerView = (RecyclerView) root_view.findViewById(R.id.recyclerView);

        top = (FloatingActionButton) root_view.findViewById(R.id.top);
        rvIndex = (RecyclerView) root_view.findViewById(R.id.rvIndex);

        // Created once per view. Later reloads from uninstallAPK reuse the same map.
        mapIndex = new LinkedHashMap<>();
        editsearch = (SearchView) root_view.findViewById(R.id.search);
        editsearch.setOnQueryTextListener(this);
        // A tapped suggestion reads the cursor's third column and submits it as the query.
        // Returning true from onSuggestionSelect marks the selection as handled.
        editsearch.setOnSuggestionListener(new SearchView.OnSuggestionListener() {

            @Override
            public boolean onSuggestionClick(int position) {
                Cursor cursor = editsearch.getSuggestionsAdapter().getCursor();
                cursor.moveToPosition(position);
                String suggestion = cursor.getString(2);
                editsearch.setQuery(suggestion, true); //submit query now
                return true;
            }

            @Override
            public boolean onSuggestionSelect(int position) {
                return true;
            }
        });
    }


    // Get the list of app
    private void getAppsList() {
        try {
            if (pm == null) {
                pm = getActivity().getPackageManager();
            }

            // Clearing the list and both adapters makes the null checks below always true, so
            // every load rebuilds everything and always goes through sortAndAddSections.
            AppConst.userAppsList = null;
            MenuApps = null;
            ShortCut = null;

            if (AppConst.userAppsList == null) {
                AppConst.userAppsList = new ArrayList<>();
            }

            AppConst.userAppsList.clear();

            // get a list of installed intents.
            final Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
            // set the category to Launcher.  Thus, we're getting intents that
            // will be displayed in the launcher.
            mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
            // Flag 0 returns every matching activity. A package with two launcher activities
            // yields two entries.
            final List<ResolveInfo> appList = pm.queryIntentActivities(mainIntent, 0);
            for (ResolveInfo ri : appList) {
                AppInfoMain appDetail = new AppInfoMain();
                appDetail.appLabel = ri.loadLabel(pm);
                appDetail.packageName = ri.activityInfo.packageName;
                appDetail.appLogo = ri.activityInfo.loadIcon(pm);
                // The first character of the label, or none for an empty label.
                appDetail.appFirstLabel = ri.loadLabel(pm).subSequence(0, Math.min(1, ri.loadLabel(pm).length()));
                // The index key is that first character as a string, and it groups the app in
                // sortAndAddSections and getIndexList.
                appDetail.setIndex(String.valueOf(appDetail.appFirstLabel));
                AppConst.userAppsList.add(appDetail);
            }

            // sort the list of installed apps by label in ascending order
            Collections.sort(AppConst.userAppsList, new Comparator<AppInfoMain>() {
                       @Override
                       public int compare(AppInfoMain o1, AppInfoMain o2) {
                           // Collator compares labels by the current locale's rules.
                           // sortAndAddSections sorts again by AppInfoMain's own ordering, so that
                           // second sort sets the final sequence.
                           return Collator.getInstance().compare(o1.appLabel, o2.appLabel);
                       }
                   }
            );

            if (MenuApps == null) {
                AppConst.userAppsList = sortAndAddSections(AppConst.userAppsList);
            }

            // The letter index records positions in the sectioned list that the grid shows.
            // mapIndex is never cleared between loads, so a letter already present keeps the
            // position recorded first.
            getIndexList(AppConst.userAppsList);

            MenuApps = new AdapterMenuApps(getActivity(), AppConst.userAppsList);
            // A fresh layout manager per load keeps the span count in step with the preference
            // read in onCreateView.
            mGridLayoutManager = new GridLayoutManager(getActivity(), numberOfColumn);

            // Only an app cell (ITEM) takes one column. Headers and any other type span the
            // whole row, so each section starts on its own row.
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

            recyclerView.setLayoutManager(mGridLayoutManager);
            recyclerView.setAdapter(MenuApps);
            recyclerView.setHasFixedSize(true);
            recyclerView.setNestedScrollingEnabled(false);

            MenuApps.notifyDataSetChanged();

            // The letters appear in the order they first entered mapIndex. On a reload, new
            // letters are appended after the existing ones.
            IndexAdapter indexAdapter = new IndexAdapter(new ArrayList<String>(mapIndex.keySet()), this);
            LinearLayoutManager indexLayoutManager = new LinearLayoutManager(getActivity());
            rvIndex.setLayoutManager(indexLayoutManager);
            rvIndex.setAdapter(indexAdapter);

        } catch (final Exception e) {
            Toast.makeText(getActivity(), e.getMessage() + " getAppsList", Toast.LENGTH_LONG).show();
            Log.e("Error getAppsList", e.getMessage().toString() + " getAppsList");
        }
    }

    /**
     * Returns a new list with a header item inserted before each run of equal first letters. For
     * example, Camera, Chrome, Maps becomes [header C, Camera, Chrome, header M, Maps]. Each
     * header gets null name fields, the letter and a random shade-400 color.
     */
    private ArrayList sortAndAddSections(ArrayList<AppInfoMain> itemList) {

        ArrayList<AppInfoMain> sectionedList = new ArrayList<>();
        ArrayList<AppInfoMain> allist = new ArrayList<>();

        //sort them
        Collections.sort(itemList);

        String prevLabel = "";

        // One header per letter relies on equal letters being adjacent, which the sort just above
        // ensures.
        for (int i = 0; i < itemList.size(); i++) {
            //Add these items to the final list
            if (!prevLabel.equals(itemList.get(i).getAppFirstLabel())) {
                //Create a new section item and set the label
                AppInfoMain sectionItem = new AppInfoMain(null, null, null, itemList.get(i).getAppFirstLabel(), getRandomMaterialColor("400"));
                //Set this item as a section header
                sectionItem.setToSectionHeader();
                //Add the section item to the list
                sectionedList.add(sectionItem);

                // Remembering the last letter means the next item gets a header only when its
                // letter changes.
                prevLabel = itemList.get(i).getAppFirstLabel();   //Update the starting alphabet
            }

            sectionedList.add(itemList.get(i));

        }
        //Return final list
        return sectionedList;
    }


    /*Listing Item */
    private void addGridListeners() {
        // Must run again after every getAppsList because each load creates an adapter without
        // listeners. uninstallAPK keeps this order.
        try {
            //Implement On Item click listener
            MenuApps.setOnItemClickListener(new AdapterMenuApps.OnItemClickListener() {
                @Override
                public void onItemClick(View view, String appName, String packageName) {
                    // When the app lock preference is on, a tap does nothing here.
                    if (!pref.loadAppLockState()) {
                        // The position column is stored as an empty string.
                        save(appName, packageName, "");
                        lunchApp(packageName);
                        // Refreshes the recent list through both the MainActivity singleton and
                        // the hosting activity.
                        MainActivity.getInstance().refreshRecent();
                        ((MainActivity) getActivity()).refreshRecent();
                    }
                }
            });

            MenuApps.setOnItemLongClickListener(new AdapterMenuApps.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(View v, String appName, String packageName, int position) {
                    // Stores the package globally. The uninstall card reads this value rather than
                    // the method parameter.
                    JsonConfig.selectedApp = packageName;
                    showBottomSheetDialog(appName, packageName, position);
                    return false;
                }
            });
        } catch (final Exception e) {
            Toast.makeText(getActivity(), e.getMessage().toString() + " Grid", Toast.LENGTH_LONG).show();
            Log.e("Error Grid", e.getMessage().toString() + " Grid");
        }
    }

    /*Save Data in Recent Table */
    private void save(String appName, String packageName, String position) {
        // When d_RECENT already holds 9 or more rows, getDeleteFirstInput is called before the
        // insert check. Otherwise the check runs at once. The database is closed at the end in
        // both cases.
        DBAdapter db = new DBAdapter(getActivity());
        db.openDB();

        if (db.getTotalCount("d_RECENT") >= 9) {
            int deleteFirstInput = db.getDeleteFirstInput();
            Toast.makeText(getActivity(), String.valueOf(deleteFirstInput), Toast.LENGTH_LONG);

            if (deleteFirstInput <= 0) {
                result = db.CheckIsDataAlreadyInDBorNot("d_RECENT", appName, packageName, position);
            } else {
                result = db.CheckIsDataAlreadyInDBorNot("d_RECENT", appName, packageName, position);
            }
        } else {
            db.openDB();
            result = db.CheckIsDataAlreadyInDBorNot("d_RECENT", appName, packageName, position);
        }

        if (result <= 0) {
            Toast.makeText(getActivity(), "Already Exist", Toast.LENGTH_LONG);
        }
        db.closeDB();
    }

    /*Lunch the Application */
    private void lunchApp(String packageName) {
        // Returns null when the package has no launchable activity. In that case nothing is
        // started and no message is shown.
        Intent launchIntent = getActivity().getPackageManager().getLaunchIntentForPackage(packageName);

        if (launchIntent != null) {
            try {
                startActivity(launchIntent);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(getActivity(), R.string.app_not_found, Toast.LENGTH_LONG).show();
            }
        }
    }

    /*Popup Action */
    private void showBottomSheetDialog(String appName, final String PackageName, int position) {
        // position indexes AppConst.userAppsList, the sectioned list with headers, as it stood at
        // the long press.
        View view = getLayoutInflater().inflate(R.layout.item_popup_action, null);
        dialog_desc = new BottomSheetDialog(getActivity());
        dialog_desc.setContentView(view);
        // Making the sheet container transparent leaves only the inflated popup's own background
        // visible.
        dialog_desc.getWindow().findViewById(R.id.design_bottom_sheet).setBackgroundResource(android.R.color.transparent);
        dialog_desc.show();

        TextView title = (TextView) dialog_desc.findViewById(R.id.title_label);
        title.setText(appName);

        CardView card_uninstall = (CardView) dialog_desc.findViewById(R.id.CardView1);
        card_uninstall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent uninstallintent = new Intent(Intent.ACTION_UNINSTALL_PACKAGE);
                uninstallintent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                uninstallintent.setData(Uri.fromParts("package:", JsonConfig.selectedApp, null));
                // Starts the uninstall screen only if some activity resolves the intent, so
                // startActivity is not called without a handler.
                if (uninstallintent.resolveActivity(getActivity().getPackageManager()) != null) {
                    startActivity(uninstallintent);
                }
                // uninstallAPK reloads the list; no row is dropped before the prompt is answered.
                uninstallAPK(JsonConfig.selectedApp);
                dialog_desc.dismiss();
            }
        });

        CardView card_details = (CardView) dialog_desc.findViewById(R.id.CardView2);
        card_details.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                // Opens the system app-details screen for the package that was long-pressed.
                intent.setData(Uri.fromParts("package", PackageName, null));
                startActivity(intent);
                dialog_desc.dismiss();
            }
        });

        CardView card_home = (CardView) dialog_desc.findViewById(R.id.CardView3);
        card_home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends the app with an empty position. Both home refresh calls then reload the
                // home screen.
                sendHome(appName, PackageName, "");
                dialog_desc.dismiss();
                MainActivity.getInstance().refreshHome();
                ((MainActivity) getActivity()).refreshHome();
            }
        });

        CardView card_shortcut = (CardView) dialog_desc.findViewById(R.id.CardView4);
        card_shortcut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Saves the list entry at the long-pressed position. It matches the pressed app
                // only while the list is unchanged since that press.
                sharedPreference.addFavorite(getActivity(), AppConst.userAppsList.get(position));
                dialog_desc.dismiss();
            }
        });

        CardView card_cancel = (CardView) dialog_desc.findViewById(R.id.CardView5);
        card_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog_desc.dismiss();
            }
        });

    }

    /*Save Data in Home Tables */
    private void sendHome(String appName, String packageName, String position) {
        // Same flow as save but for d_HOME, using getDeleteHomeFirstInput when 9 or more rows
        // exist. A positive result makes MainActivity reload home; otherwise an "Already Exist"
        // toast is shown.
        DBAdapter db = new DBAdapter(getActivity());
        db.openDB();

        if (db.getTotalCount("d_HOME") >= 9) {
            int deleteFirstInput = db.getDeleteHomeFirstInput();
            Toast.makeText(getActivity(), String.valueOf(deleteFirstInput), Toast.LENGTH_LONG);

            if (deleteFirstInput <= 0) {
                result = db.CheckIsDataAlreadyInDBorNot("d_HOME", appName, packageName, position);
            } else {
                result = db.CheckIsDataAlreadyInDBorNot("d_HOME", appName, packageName, position);
            }
        } else {
            db.openDB();
            result = db.CheckIsDataAlreadyInDBorNot("d_HOME", appName, packageName, position);
        }

        if (result > 0) {
            MainActivity.getInstance().retrieve();

        } else {
            Toast.makeText(getActivity(), "Already Exist", Toast.LENGTH_LONG).show();
        }
        db.closeDB();
    }

    /**
     * Walks the list once and keeps the first position for each non-null index key. For example,
     * if Camera sits at 1 and Chrome at 2 and nothing earlier carries C, then C maps to 1.
     */
    private void getIndexList(List<AppInfoMain> apps) {
        for (int i = 0; i < apps.size(); i++) {
            if (apps.get(i).getIndex() != null) {
                String index = apps.get(i).getIndex();
                if (mapIndex.get(index) == null)
                    mapIndex.put(index, i);
            }

        }
    }

    /**
     * Looks up the tapped letter's position and scrolls that row to the top with zero offset. It
     * repeats a plain scroll 200 ms later, after the first scroll has been laid out.
     */
    @Override
    public void selectedIndex(View view) {
        TextView textView = (TextView) view;
        final int listPosition = mapIndex.get(textView.getText());
        mGridLayoutManager.scrollToPositionWithOffset(listPosition, 0);
        recyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                recyclerView.getLayoutManager().scrollToPosition(listPosition);
            }
        }, 200);

    }

    /**
     * Shortcut index taps have no effect on this screen.
     */
    @Override
    public void selectedShortCutIndex(View view) {
    }


    // Pick a random color from the mdcolor_ array of the given shade, gray if it is missing
    /*Get the Color*/
    private int getRandomMaterialColor(String typeColor) {
        // Gray is the fallback when no color array named mdcolor_ plus the shade exists. For "400"
        // the lookup is mdcolor_400.
        int returnColor = Color.GRAY;
        int arrayId = getResources().getIdentifier("mdcolor_" + typeColor, "array", getActivity().getPackageName());

        if (arrayId != 0) {
            TypedArray colors = getResources().obtainTypedArray(arrayId);
            // Math.random is below 1, so the index stays in 0..length-1; for example, length 10
            // and 0.37 give 3.
            int index = (int) (Math.random() * colors.length());
            returnColor = colors.getColor(index, Color.GRAY);
            // The TypedArray is recycled as soon as the color is read.
            colors.recycle();
        }
        return returnColor;
    }

    private void showFailedView(@StringRes int messageId) {
    }

    private void uninstallAPK(String packageName) {
        // Starts the system delete prompt for the package. startActivity returns without waiting
        // for the user's answer.
        Intent intent = new Intent(Intent.ACTION_DELETE);
        intent.setData(Uri.parse("package:" + packageName));
        startActivity(intent);
        // The list and listeners are rebuilt right away, in the order that addGridListeners needs.
        getAppsList();
        addGridListeners();
    }


    @Override
    public boolean onQueryTextSubmit(String query) {
        // Submitting only logs. Returning false leaves the default SearchView handling in place.
        Log.e("AppSearch", "query ->" + query);
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        Log.e("AppSearch", "newText ->" + newText);
        // Each keystroke filters the adapter's items. mapIndex positions are not recomputed here.
        MenuApps.filter(newText);
        return false;
    }
}
