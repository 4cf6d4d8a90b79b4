/*
 * Turns each list position into a grid cell. It reuses a recycled cell when the grid offers one
 * and fills the cell from the ListData at that position.
 */
package com.evvovik.uipack.Icon;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvovik.uipack.R;

import java.util.ArrayList;

/**
 * Grid adapter over a list of ListData: each cell shows the item's drawable and its title. The
 * other icon grids' adapters extend it.
 */
public class GoogleAdepter extends BaseAdapter {
    private final LayoutInflater inflater;
    /**
     * Held by reference, not copied. Every element must be a ListData, or the cast in getItem
     * fails.
     */
    private final ArrayList myList;

    public GoogleAdepter(Context context, ArrayList myList) {
        this.inflater = LayoutInflater.from(context);
        this.myList = myList;
    }

    @Override
    public int getCount() {
        return myList.size();
    }

    @Override
    public ListData getItem(int position) {
        return (ListData) myList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids shift whenever the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates only when there is no recycled view. attachToRoot is false because the grid
        // adds the cell itself.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.grid_item_icon, parent, false);
        }
        ListData item = getItem(position);
        ((ImageView) convertView.findViewById(R.id.icon_image)).setImageResource(item.getImgResId());
        ((TextView) convertView.findViewById(R.id.icon_title)).setText(item.getTitle());
        return convertView;
    }
}
