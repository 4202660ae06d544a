/*
 * Feeds a GridView from a list of AppItem, with one position per item and the position as its id.
 * Each cell is a home_app_card layout, reused when the GridView passes one back, and filled by
 * StatusAdapter.showApp, so these cells bind the same way as the RecyclerView cards.
 */
package com;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvaria.videostatusandsms.R;

import java.util.ArrayList;

/**
 * The promoted apps of the back page's GridView, each a card with its icon and name; a tap opens
 * the app's link.
 */
public class StatusGridAdapter extends BaseAdapter {

    private final Context context;
    private final ArrayList<AppItem> apps;

    public StatusGridAdapter(Context context, ArrayList<AppItem> apps) {
        this.context = context;
        this.apps = apps;
    }

    @Override
    public int getCount() {
        return apps.size();
    }

    @Override
    public Object getItem(int position) {
        return apps.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View cell, ViewGroup parent) {
        // A recycled cell already holds the card layout, so only a null cell is inflated; binding
        // still runs every time because the cell may have shown another app.
        if (cell == null) {
            cell = LayoutInflater.from(context).inflate(R.layout.home_app_card, parent, false);
        }
        StatusAdapter.showApp(cell, (ImageView) cell.findViewById(R.id.homeAppIcon),
                (TextView) cell.findViewById(R.id.homeAppName), apps.get(position));
        return cell;
    }
}
