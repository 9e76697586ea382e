/*
 * Turns a list of Item objects into grid tiles. ArrayAdapter holds the list and its count. getView
 * inflates the layout id given to the constructor, then puts the item's bitmap in the tile's
 * item_image view and its title in item_text.
 */
package com.normedor.idtvhd;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Makes one tile of the given layout for each item: its image above its name.
 */
public class CustomGridViewAdapter extends ArrayAdapter<Item> {
    private final int layoutResourceId;

    public CustomGridViewAdapter(Context context, int layoutResourceId, ArrayList<Item> data) {
        super(context, layoutResourceId, data);
        this.layoutResourceId = layoutResourceId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The grid hands back tiles that scrolled away, so only new ones are inflated.
        View row = convertView;
        if (row == null) {
            row = LayoutInflater.from(getContext()).inflate(layoutResourceId, parent, false);
        }
        // A reused tile still shows its previous item, so both views are set on every call. A
        // layout lacking either id makes findViewById return null, and the chained call then
        // throws.
        Item item = getItem(position);
        ((ImageView) row.findViewById(R.id.item_image)).setImageBitmap(item.getImage());
        ((TextView) row.findViewById(R.id.item_text)).setText(item.getTitle());
        return row;
    }
}
