/*
 * Feeds a list of image path strings to an AdapterView, showing each one as a center-cropped Glide
 * thumbnail in an item_frame row. The adapter keeps a reference to the caller's list, so count and
 * items follow later changes to it once the view is notified.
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

public class FrameAdapter extends BaseAdapter {

    Context context;
    ArrayList<String> paths;
    private LayoutInflater inflater;

    public FrameAdapter(Context context, ArrayList<String> paths) {
        this.context = context;
        this.paths = paths;

        inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return paths.size();
    }

    @Override
    public Object getItem(int i) {
        return paths.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids do not stay with an item when the list changes.
        return i;
    }

    @Override
    public View getView(final int position, View row, ViewGroup parent) {

        // A row is inflated only when the AdapterView offers none to recycle; otherwise the
        // existing row's image view is reused and reloaded.
        if (row == null) {
            row = inflater.inflate(R.layout.item_frame, null);

        }
        ImageView imageView = (ImageView) row.findViewById(R.id.img_editing);

        // Glide shows the animated placeholder while loading, and the thumbnail drawable when the
        // path cannot be loaded.
        Glide.with(context)
                .load(paths.get(position))
                .centerCrop()
                .placeholder(R.drawable.progress_animation)
                .error(R.drawable.thumbnail)
                .into(imageView);

        return row;
    }
}
