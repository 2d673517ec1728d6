/*
 * Stand-in for the adapter of the drag-and-drop grid library org.askerov.dynamicgrid: a
 * BaseAdapter over the caller's own list, whose cells DynamicGridView swaps while dragging.
 */
package org.askerov.dynamicgrid;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.Collections;
import java.util.List;

public abstract class BaseDynamicGridAdapter extends BaseAdapter {
    private final Context mContext;
    private final List<?> mItems;

    protected BaseDynamicGridAdapter(Context context, List<?> items, int columnCount) {
        mContext = context;
        mItems = items;
    }

    public Context getContext() {
        return mContext;
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public Object getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    void swap(int from, int to) {
        Collections.swap(mItems, from, to);
        notifyDataSetChanged();
    }
}
