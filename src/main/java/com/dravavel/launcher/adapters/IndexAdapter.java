/*
 * Shows a list of strings, one per index_item row, and reports a tap on either the row or its text
 * view to the SelectListner given in the constructor. The listener receives the row's TextView
 * rather than a position, so it reads the selected string from that view's text.
 */
package com.dravavel.launcher.adapters;

import android.annotation.SuppressLint;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dravavel.launcher.R;

import java.util.ArrayList;
import java.util.List;

public class IndexAdapter extends RecyclerView.Adapter<IndexAdapter.IndexViewHolder> {

    /**
     * Shared by reference with the caller; getItemCount and binding read it directly.
     */
    private List<String> dataList;
    private SelectListner selectLisner;
    private OnItemLongClickListener mItemLongClickListener;
    private  OnItemClickListener mItemClickListener;

    public  void setOnItemClickListener (OnItemClickListener itemClickListener){
        mItemClickListener = itemClickListener;
    }
    public  void setOnItemLongClickListener(OnItemLongClickListener ItemLongClickListener){
        mItemLongClickListener = ItemLongClickListener;
    }
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
    public interface OnItemLongClickListener {
        boolean onItemLongClick(View view, int position);
    }

    public interface SelectListner {
        void  selectedIndex(View v);
    }
    public interface SelectListner2 {
        void  selectedIndex(View v);
    }

    public IndexAdapter(ArrayList<String> dataList, SelectListner selectListner) {

        this.dataList = dataList;
        this.selectLisner = selectListner;
    }

    @NonNull
    @Override
    public IndexViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int i) {
        View indexItem = LayoutInflater.from(parent.getContext()).inflate(R.layout.index_item, parent, false);
        return new IndexViewHolder(indexItem);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull final IndexViewHolder holder, int position) {
        // Each bind replaces both click listeners, so a recycled row reports its current text.
        holder.tvIndex.setText(dataList.get(position));
        // Taps on the row and on the text view go to the same callback, so the whole row area
        // selects the entry.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectLisner.selectedIndex(holder.tvIndex);
            }
        });
        holder.tvIndex.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectLisner.selectedIndex(holder.tvIndex);
            }
        });

    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * Non-static inner class, so each holder keeps a reference to its adapter; it looks up the
     * text view and the container once per inflated row.
     */
    class IndexViewHolder extends RecyclerView.ViewHolder {

        public TextView tvIndex;
        public RelativeLayout rel1;

        public IndexViewHolder(View itemView) {
            super(itemView);
            tvIndex = itemView.findViewById(R.id.tvIndex);
            rel1 = itemView.findViewById(R.id.rel1);
        }
    }
}
