/*
 * Shows a list of StatusEntry objects as grid cells. Each cell is inflated once and reused when
 * the grid recycles it, and Glide loads the image for its entry's url.
 */
package com;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.lorvaria.videostatusandsms.R;

import java.util.ArrayList;

/**
 * Grid cells of DpListFragment: each entry's image, loaded from its url.
 */
public class DpGridAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<StatusEntry> items;
    private LayoutInflater inflater;

    public DpGridAdapter(Context context, ArrayList<StatusEntry> items) {
        this.context = context;
        this.items = items;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is also the id, so an id stays tied to one entry only while the list is
        // unchanged.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled cell keeps its layout, but Glide still runs for every cell, so a reused cell
        // gets the image of its new position.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_dpgrid, parent, false);
        }
        ImageView image = (ImageView) convertView.findViewById(R.id.dpGridImage);
        // The thumbnail drawable shows while the image loads and also when the load fails.
        Glide.with(context).load(items.get(position).getUrl())
                .centerCrop()
                .placeholder(R.drawable.thumbnail)
                .error(R.drawable.thumbnail)
                .into(image);
        return convertView;
    }
}
