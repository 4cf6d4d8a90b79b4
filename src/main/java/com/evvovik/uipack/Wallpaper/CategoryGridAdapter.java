/*
 * Binds category rows to grid cells: each cell shows a bundled drawable and a name chosen by
 * position, and a tap opens CategoryListActivity with the category id and title as string extras.
 * Three sources feed each position and are matched by index: the drawable array here, and the name
 * and id lists passed to the constructor. getItemCount follows only the name list. Any error
 * during binding is swallowed, and the cell keeps whatever it showed before.
 */
package com.evvovik.uipack.Wallpaper;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.gms.ads.AdView;
import com.evvovik.uipack.R;

import java.util.ArrayList;

public class CategoryGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    /**
     * 21 drawables in the same order as the category names; position n uses Images[n].
     */
    private int[] Images = {
            R.drawable.iv_nature,
            R.drawable.iv_flower,
            R.drawable.iv_sunset,
            R.drawable.iv_beach,

            R.drawable.iv_winter,
            R.drawable.iv_landscape,
            R.drawable.iv_water,

            R.drawable.iv_sky,
            R.drawable.iv_portrait,
            R.drawable.iv_art,

            R.drawable.iv_light,
            R.drawable.iv_snow,
            R.drawable.iv_sun,

            R.drawable.iv_cloud,
            R.drawable.iv_city,
            R.drawable.iv_sea,

            R.drawable.iv_chirstmas,
            R.drawable.iv_bird,
            R.drawable.iv_food,
            R.drawable.iv_garden,
            R.drawable.iv_music};




    Context mContext;
    ArrayList<String> mList;
    ArrayList<String> id;

    /**
     * The recyclerView argument is not stored.
     */
    public CategoryGridAdapter(Context context, ArrayList<String> list, RecyclerView recyclerView, ArrayList<String> id) {
        mContext = context;
        mList = list;
        this.id = id;

    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v =
                LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.grid_item_category, parent, false);
        // Every item uses this one holder type.
        RecyclerView.ViewHolder viewHolder = new ViewHolder(v); // view holder for standard items
        return viewHolder;
    }



    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        try {
            ViewHolder holder = (ViewHolder) viewHolder;
            // A position of 21 or more is out of range for Images; the exception is caught below,
            // and a recycled cell then keeps its earlier content.
            Glide.with(mContext).load(Images[position])
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .priority(Priority.IMMEDIATE)
                    .into(holder.ivwallpaper);
            holder.tvTitle.setText(mList.get(position));

            Log.e("path", "" + Images[position]);
            // The listener is replaced on every bind and captures the final position, so a
            // recycled cell opens its current category.
            holder.lout_main.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, CategoryListActivity.class);
                    // Concatenating with "" turns the value into a string, and a null becomes
                    // "null".
                    intent.putExtra("id", "" + id.get(position));
                    intent.putExtra("title", "" + mList.get(position));
                    mContext.startActivity(intent);
                }
            });
        } catch (Exception e) {

        }
    }

    @Override
    public int getItemCount() {
        // The row count comes only from the names; Images and id must be at least this long.
        return mList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivwallpaper;
        TextView tvTitle;
        LinearLayout lout_main;

        public ViewHolder(View v) {
            super(v);
            // When the root view is an AdView the three fields stay null, and binding then fails
            // inside the try in onBindViewHolder.
            if (!(itemView instanceof AdView)) {
                ivwallpaper = v.findViewById(R.id.ivwallpaper);
                tvTitle = v.findViewById(R.id.tvTitle);
                lout_main = v.findViewById(R.id.lout_main);
            }
        }


    }

}
