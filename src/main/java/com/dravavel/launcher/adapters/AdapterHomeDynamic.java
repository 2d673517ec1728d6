/*
 * Home-screen grid adapter built on the dynamic grid library: each cell shows an installed app's
 * label, and its icon is looked up from the PackageManager by package name. getView reuses cells
 * through a HomeViewHolder kept in the view tag. The holder sets the icon size once per cell, from
 * the "large" preference and the screen density. A tap on the icon goes to the click listener. A
 * long press on the "open" view bounces the icon and then calls the long-click listener with the
 * cell position. Both listeners are called as set, so they need to be registered before the grid
 * takes input.
 */
package com.dravavel.launcher.adapters;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravavel.launcher.R;
import com.dravavel.launcher.model.AppInfoHome;

import java.util.ArrayList;
import java.util.List;

import org.askerov.dynamicgrid.BaseDynamicGridAdapter;

public class AdapterHomeDynamic extends BaseDynamicGridAdapter {
    /**
     * Key in the default SharedPreferences: true, which is also the default when unset, gives 64dp
     * icons; false gives 48dp.
     */
    public static final String PREF_LARGE = "large";
    private OnItemClickListener mItemClickListener;
    private OnItemLongClickListener mItemLongClickListener;
    public SharedPreferences options;
    Context context;
    /**
     * The same list passed to the base adapter, kept as given.
     */
    ArrayList<AppInfoHome> appInfoHome;

    public void setOnItemClickListener(final OnItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

    public void setOnItemLongClickListener(final OnItemLongClickListener mItemLongClickListener) {
        this.mItemLongClickListener = mItemLongClickListener;
    }

    /**
     * This constructor leaves context, options and appInfoHome unset. The view holder reads the
     * first two.
     */
    public AdapterHomeDynamic(Context context, List<?> items, int columnCount) { super(context, items, columnCount); }

    public AdapterHomeDynamic(Context context, ArrayList<AppInfoHome> appInfoHome, int columnCount) {
        super(context, appInfoHome, columnCount);
        this.appInfoHome = appInfoHome;
        this.context = context;
        options = PreferenceManager.getDefaultSharedPreferences(context);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        HomeViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_app_home, null);
            holder = new HomeViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (HomeViewHolder) convertView.getTag();
        }
        // Items must be AppInfoHome, because each one is cast without a check.
        final AppInfoHome appInfo = (AppInfoHome) getItem(position);
        holder.build(appInfo.getName(), appInfo.getPName());
        // Listeners are set again on every bind, so a recycled cell reports its current item and
        // position.
        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mItemClickListener.onItemClick(view, appInfo.getName(), appInfo.getPName());
            }
        });
        holder.open.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                doBounceAnimation(holder.image);
                mItemLongClickListener.onItemLongClick(view, appInfo.getName(), appInfo.getPName(), position);
                return true;
            }
        });
        return convertView;
    }

    public interface OnItemClickListener {
        void onItemClick(View v, String name, String pName);
    }

    public interface OnItemLongClickListener {
        boolean onItemLongClick(View v, String name, String pName, int position);
    }

    /**
     * Moves the view down 25px and back in 800ms after a 200ms delay. A repeat count of 5 means
     * six runs in total, about 5 seconds.
     */
    private void doBounceAnimation(final View targetView) {
        Interpolator interpolator = new Interpolator() {
            @Override
            public float getInterpolation(float time) {
                // Ease-out with power 2: f(t) = 1 - (1 - t)^2, so t = 0.5 gives 0.75 and most of
                // the movement happens early.
                return getPowOut(time, 2);
            }
        };
        ObjectAnimator animator = ObjectAnimator.ofFloat(targetView, "translationY", 0, 25, 0);
        animator.setInterpolator(interpolator);
        animator.setStartDelay(200);

        animator.setDuration(800);
        animator.setRepeatCount(5);

        animator.start();
    }

    private float getPowOut(float elapsedTimeRate, double pow) {
        return (float) (1 - Math.pow(1 - elapsedTimeRate, pow));
    }

    private class HomeViewHolder {
        private TextView titleText;
        private ImageView image;
        private View open;

        private HomeViewHolder(View view) {
            titleText = (TextView) view.findViewById(R.id.text);
            image = (ImageView) view.findViewById(R.id.icon);
            open = view.findViewById(R.id.open);

            // Converts dp to px, rounding to nearest: 64dp at density 2.0 gives 128px; 48dp at
            // density 1.33 gives 63.84, plus 0.5, giving 64px.
            float iconSize = options.getBoolean(PREF_LARGE, true) ? 64 : 48;
            iconSize *= context.getResources().getDisplayMetrics().density;
            int iconPx = (int) (iconSize + 0.5d);
            titleText.setTextColor(context.getResources().getColor(R.color.white));

            // scale the icon to the selected size in pixels
            ViewGroup.LayoutParams params = image.getLayoutParams();
            params.width = iconPx;
            params.height = iconPx;
            image.setLayoutParams(params);
        }

        /**
         * Called on every bind, so it must reset both the text and the icon for whichever item now
         * owns the cell.
         */
        void build(String title, String pName) {
            titleText.setText(title);
            try {
                // If the package is not found, the icon is cleared, so a recycled view does not
                // keep the icon it showed before.
                Drawable icon = getContext().getPackageManager().getApplicationIcon(pName);
                image.setImageDrawable(icon);
            } catch (PackageManager.NameNotFoundException e) {
                image.setImageDrawable(null);
                e.printStackTrace();
            }
        }

    }

}
