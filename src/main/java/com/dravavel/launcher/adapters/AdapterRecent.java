/*
 * Binds a list of recently used apps to RecyclerView rows. Each row shows the app's name, its
 * first letter, a position text and the installed app's icon, looked up by package name. The
 * adapter keeps the list it was given by reference, so changes to that list appear only after the
 * caller notifies the adapter. Taps on the row root or the icon area go to the OnItemClickListener
 * with the name and package, and a long press on the icon goes to the OnItemLongClickListener.
 * Both listeners are called without a null check, so they must be set before the user can touch a
 * row.
 */
package com.dravavel.launcher.adapters;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dravavel.launcher.R;
import com.dravavel.launcher.model.AppInfoRecent;
import com.dravavel.launcher.util.ItemClickListener;

import java.util.ArrayList;

public class AdapterRecent extends RecyclerView.Adapter<AdapterRecent.MyHolder>{

    /**
     * Backing list shared with the caller by reference; its size drives getItemCount, and each row
     * reads its entry from it by position.
     */
    private ArrayList<AppInfoRecent> appInfoRecents;
    private OnItemLongClickListener mItemLongClickListener;
    private  OnItemClickListener mItemClickListener;

    Context context;

    public AdapterRecent(Context context, ArrayList<AppInfoRecent> appInfoRecents) {
        this.context = context;
        this.appInfoRecents = appInfoRecents;
    }

    /**
     * Must be called before rows are tapped, because both tap handlers call this listener without
     * checking it.
     */
    public  void setOnItemClickListener (OnItemClickListener itemClickListener){
        mItemClickListener = itemClickListener;
    }
    public  void setOnItemLongClickListener(OnItemLongClickListener ItemLongClickListener){
        mItemLongClickListener = ItemLongClickListener;
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        // Every row uses the same layout, and viewType is not consulted.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_recent,null);
        return new MyHolder(itemView);
    }


    @Override
    public void onBindViewHolder(MyHolder holder,final int position) {
        // The first character is cut out as the icon letter; an empty name gives none.
        holder.iconText.setText(appInfoRecents.get(position).getName().substring(0, Math.min(1, appInfoRecents.get(position).getName().length())));
        holder.textBack.setText(appInfoRecents.get(position).getName());
        holder.nametxt.setText(appInfoRecents.get(position).getName());
        holder.posTxt.setText(appInfoRecents.get(position).getPosition());
        // The package name is used both for the icon lookup and in the click callbacks.
        String pName = appInfoRecents.get(position).getPName();
        Drawable icon;
        // If the package is not installed, the lookup throws, the icon view is cleared and the
        // rest of the row still binds.
        try {
            icon = context.getPackageManager().getApplicationIcon(pName);
            holder.img.setImageDrawable(icon);
        } catch (PackageManager.NameNotFoundException e) {
            holder.img.setImageDrawable(null);
            e.printStackTrace();
        }

        // Only the position is captured at bind time, and the entry is read at click time. If the
        // list changes without a rebind, a tap reports whatever entry is now at that index.
        holder.linearLayoutRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mItemClickListener.onItemClick(v,appInfoRecents.get(position).getName(),appInfoRecents.get(position).getPName());
            }
        });

        // The icon area repeats the row's tap handling, so either view leads to the same
        // name-and-package callback.
        holder.icon_front.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mItemClickListener.onItemClick(v,appInfoRecents.get(position).getName(),appInfoRecents.get(position).getPName());
            }
        });

        // Returning true consumes the long press, so no ordinary click fires after it. The
        // callback receives the first letter as iconBack (for example, "Maps" gives "M"), plus the
        // package and the bind-time position.
        holder.icon_front.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                mItemLongClickListener.onItemLongClick(view,appInfoRecents.get(position).getName().substring(0, Math.min(1, appInfoRecents.get(position).getName().length())),appInfoRecents.get(position).getPName(),position);
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        return appInfoRecents.size();
    }


    /**
     * Holds a row's views, looked up once per inflated row. Its own click handler forwards the
     * layout position to an ItemClickListener, which must first be supplied through
     * setItemClickListener.
     */
    public static class MyHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        TextView nametxt,posTxt,textBack,iconText;
        ImageView img;
        ItemClickListener itemClickListener;
        LinearLayout linearLayoutRoot;
        RelativeLayout icon_front;



        public MyHolder(View itemView) {
            super(itemView);

            textBack = itemView.findViewById(R.id.textBack);
            nametxt =  itemView.findViewById(R.id.txt_label);
            // posTxt is bound to the txt_name view, while nametxt shows the name in txt_label.
            posTxt =  itemView.findViewById(R.id.txt_name);
            img =  itemView.findViewById(R.id.img_icon);
            iconText =  itemView.findViewById(R.id.icon_text);
            linearLayoutRoot =  itemView.findViewById(R.id.linearLayoutRoot);
            icon_front =  itemView.findViewById(R.id.icon_front);
            itemView.setOnClickListener(this);
        }
        @Override
        public void onClick(View v) {
            itemClickListener.onItemClick(v,getLayoutPosition());
        }
        public void setItemClickListener(ItemClickListener itemClickListener){
            this.itemClickListener = itemClickListener;
        }
    }

    /**
     * Callback for a tap, carrying the app's display name and package name.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, String name, String pName);
    }
    /**
     * Callback for a long press; its boolean result is not read, since the adapter returns true on
     * its own.
     */
    public interface OnItemLongClickListener {
        boolean onItemLongClick(View view, String iconBack, String pName, int position);
    }
}
