/*
 * Shows a list of strings as items inflated from the header layout and reports a tap on an item's
 * text view to a SelectListner. Only the constructor that takes the string list and the listener
 * fills the fields that binding and counting read.
 */
package com.dravavel.launcher.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dravavel.launcher.R;
import com.dravavel.launcher.model.AppInfoMain;

import java.util.ArrayList;
import java.util.List;

public class AdapterShortCut extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<String> appsList;
    private String gridLayout;
    private OnItemClickListener mItemClickListener;
    private OnItemLongClickListener mItemLongClickListener;
    private SelectListner selectLisner;

    Context mContext;

    /**
     * Type constants; onCreateViewHolder ignores the view type and always builds a
     * HeaderViewHolder.
     */
    public static final int ITEM = 0;
    public static final int HEADER = 1;

    public AdapterShortCut(Context mContext, ArrayList<AppInfoMain> mAppinfo) {
        this.mContext = mContext;
    }

    public AdapterShortCut(ArrayList<String> appsList, SelectListner selectLisner) {

        this.appsList = appsList;
        this.selectLisner = selectLisner;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, String name, String pName);
    }

    public interface OnItemLongClickListener {
        boolean onItemLongClick(View view, String iconBack, String pName, int position);
    }


    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.mItemClickListener = itemClickListener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener ItemLongClickListener) {
        this.mItemLongClickListener = ItemLongClickListener;
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        // Inflated against the parent but not attached, so the row's layout parameters come from
        // the RecyclerView while the RecyclerView adds the view itself.
        View headerRowBinding = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_header, parent, false);
        return new HeaderViewHolder(headerRowBinding);
    }

    /**
     * Receives the tapped TextView itself, so the listener reads the selected text from that view.
     */
    public interface SelectListner {
        void selectedShortCutIndex(View v);
    }

    public class HeaderViewHolder extends RecyclerView.ViewHolder {
        private TextView header, img_icon;

        private HeaderViewHolder(View itemView) {
            super(itemView);
            // Both views are cast to TextView, so the layout must define img_icon as a TextView,
            // or the cast fails.
            header = (TextView) itemView.findViewById(R.id.icon_text);
            img_icon = (TextView) itemView.findViewById(R.id.img_icon);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because every holder comes from onCreateViewHolder as a HeaderViewHolder.
        final HeaderViewHolder headerHolder = (HeaderViewHolder) holder;
        headerHolder.header.setText(appsList.get(position));

        headerHolder.header.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectLisner.selectedShortCutIndex(headerHolder.header);

            }
        });

    }

    @Override
    public int getItemCount() {
        return appsList.size();
    }
}
