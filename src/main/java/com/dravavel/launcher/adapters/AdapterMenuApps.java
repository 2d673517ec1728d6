/*
 * RecyclerView adapter for the app drawer, mixing app rows with letter header rows. menuAppList is
 * the caller's own list and holds what is shown. arraylist is a copy taken at construction and
 * serves as the source for filtering. getItemViewType picks HEADER for section-header items;
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder fills labels, icons,
 * listeners and the header colour. filter and filter2 clear menuAppList and refill it from the
 * copy, then redraw.
 */
package com.dravavel.launcher.adapters;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dravavel.launcher.R;
import com.dravavel.launcher.model.AppInfoMain;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public class AdapterMenuApps extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View-type codes returned by getItemViewType and received by onCreateViewHolder.
     */
    public static final int HEADER = 1;
    public static final int ITEM = 0;
    Context mContext;
    private OnItemClickListener mItemClickListener;
    private OnItemLongClickListener mItemLongClickListener;
    private ArrayList<AppInfoMain> menuAppList;
    /**
     * Because this is a copy, items added to the caller's list after construction are dropped by
     * the next filter call, even one with empty text.
     */
    private ArrayList<AppInfoMain> arraylist;

    public AdapterMenuApps(Context context, ArrayList<AppInfoMain> appList) {
        this.mContext = context;
        this.menuAppList = appList;
        this.arraylist = new ArrayList<>();
        this.arraylist.addAll(appList);
    }

    public void setOnItemClickListener(final OnItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }
    public void setOnItemLongClickListener(final OnItemLongClickListener mItemLongClickListener) {
        this.mItemLongClickListener = mItemLongClickListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = null;

        // Any type other than ITEM gets the header layout.
        if(i == ITEM) {

            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_app_home, viewGroup, false);
            return new RowViewHolder(view);


        } else {

            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_header, viewGroup, false);
            return new HeaderViewHolder(view);

        }

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {

        // The item for this position is looked up again here; the listeners below capture it and
        // the position at bind time.
        AppInfoMain model = menuAppList.get(position);
        int type = getItemViewType(position);
        switch (type) {
            case ITEM:
                final RowViewHolder rowHolder = (RowViewHolder) viewHolder;
                rowHolder.titleText.setText(model.getAppLabel());
                rowHolder.image.setImageDrawable(model.getAppLogo());
                rowHolder.linearLayoutRoot.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mItemClickListener.onItemClick(view, model.getAppLabel(), model.getPackageName());
                    }
                });
                rowHolder.linearLayoutRoot.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        doBounceAnimation(rowHolder.linearLayoutRoot);
                        mItemLongClickListener.onItemLongClick(view, model.getAppLabel(), model.getPackageName(), position);
                        return true;
                    }
                });
                break;
            case HEADER:
                final HeaderViewHolder headerHolder = (HeaderViewHolder) viewHolder;
                headerHolder.header.setText(model.getAppFirstLabel());
                headerHolder.header.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Tapping a header shows its adapter position, for example "3 position".
                        Toast.makeText(mContext, position + " position", Toast.LENGTH_LONG).show();
                    }
                });
                // The header colour goes onto the icon's background; each drawable type has its
                // own colour setter, and other types are left unchanged.
                Drawable bgdrawable = headerHolder.img_icon.getBackground();
                if (bgdrawable instanceof ShapeDrawable) {
                    ((ShapeDrawable) bgdrawable).getPaint().setColor(model.getColor());
                } else if (bgdrawable instanceof GradientDrawable) {
                    ((GradientDrawable) bgdrawable).setColor(model.getColor());
                } else if (bgdrawable instanceof ColorDrawable) {
                    ((ColorDrawable) bgdrawable).setColor(model.getColor());
                }

                break;
        }
    }

    @Override
    public int getItemCount() {
        return menuAppList.size();
    }

    @Override
    public int getItemViewType(int position) {
        super.getItemViewType(position);
        if (! menuAppList.get(position).isSectionHeader())
            return ITEM;
        else
            return HEADER;
    }

    /**
     * Case-insensitive substring match on the app label, using the default locale on both sides:
     * "ma" matches "Gmail" and "Maps". Empty text restores the full copy. The caller's list is
     * modified in place.
     */
    public void filter(String textStr) {
        String lowerText = textStr.toLowerCase(Locale.getDefault());
        menuAppList.clear();
        if (lowerText.length() == 0) {
            menuAppList.addAll(arraylist);
        } else {
            for (AppInfoMain temp: arraylist) {
                if (temp.getAppLabel().toLowerCase(Locale.getDefault()).contains(lowerText)) {

                    menuAppList.add(temp);

                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Same as filter, but it matches against getAppFirstLabel instead of the full label.
     */
    public void filter2(String textStr) {
        String lowerText = textStr.toLowerCase(Locale.getDefault());
        menuAppList.clear();
        if (lowerText.length() == 0) {
            menuAppList.addAll(arraylist);
        } else {
            for (AppInfoMain temp: arraylist) {
                if (temp.getAppFirstLabel().toLowerCase(Locale.getDefault()).contains(lowerText)) {

                    menuAppList.add(temp);

                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Case-sensitive prefix match that keeps input order: ["Maps","Mail","Chrome"] with "Ma" gives
     * ["Maps","Mail"]. An empty prefix matches every candidate.
     */
    public static List<String> getPossibleStrings(List<String> candidates, String prefix) {
        List<String> matches = new ArrayList<>();
        Iterator<String> iterator = candidates.iterator();
        while (true) {
            if (!iterator.hasNext())
                return matches;
            String candidate = iterator.next();
            if (candidate.startsWith(prefix))
                matches.add(candidate);
        }
    }

    /**
     * Bounces the whole row 25px down and back: six 800ms runs after a 200ms delay, eased by
     * getPowOut.
     */
    private void doBounceAnimation(final View targetView) {
        Interpolator interpolator = new Interpolator() {
            @Override
            public float getInterpolation(float time) {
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

    public void check() {
    }

    public interface OnItemClickListener {

        void onItemClick(View view, String label, String packageName);

    }

    public interface OnItemLongClickListener {

        boolean onItemLongClick(View view, String label, String packageName, int position);

    }

    public class HeaderViewHolder
            extends RecyclerView.ViewHolder {
        private TextView header;
        /**
         * A TextView used only for its background, which onBindViewHolder tints with the item's
         * colour.
         */
        private TextView img_icon;

        public HeaderViewHolder(View view) {
            super(view);
            this.header = view.findViewById(R.id.icon_text);
            this.img_icon = view.findViewById(R.id.img_icon);
        }
    }

    public class RowViewHolder
            extends RecyclerView.ViewHolder {
        private TextView titleText;
        private ImageView image;
        /**
         * The row's root, which receives both tap and long-press listeners.
         */
        private LinearLayout linearLayoutRoot;

        public RowViewHolder(View view) {
            super(view);
            this.titleText = view.findViewById(R.id.text);
            this.image = view.findViewById(R.id.icon);
            this.linearLayoutRoot = view.findViewById(R.id.linearLayoutRoot);
        }
    }

}
