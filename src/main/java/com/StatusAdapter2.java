/*
 * Shows a list of StatusEntry texts, one item_status row per entry, reading straight from the
 * caller's list.
 */
package com;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorvaria.videostatusandsms.R;

import java.util.ArrayList;

public class StatusAdapter2 extends BaseAdapter {

    Context context;
    ArrayList<StatusEntry> items;
    private LayoutInflater inflater;

    public StatusAdapter2(Context context, ArrayList<StatusEntry> items){
        this.context = context;
        this.items = items;

        inflater = (LayoutInflater)this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Ids are positions, so they do not stay with an entry when the list changes.
        return i;
    }

    @Override
    public View getView(final int position, View row, ViewGroup parent) {

        // A row is inflated without a parent only when there is none to recycle; the text is then
        // joined to an empty string, so a null text shows as "null".
        if(row == null) {
            row = inflater.inflate(R.layout.item_status, null);

        }
        ((TextView)row.findViewById(R.id.ddTextStatus)).setText(""+items.get(position).getText());

        return row;
    }

}
