package com;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.lorvaria.videostatusandsms.R;

import java.io.File;
import java.util.ArrayList;

/**
 * Grid of the device's images, given as file paths. getItem returns the path and the item id is
 * the position.
 */
public class GalleryAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<String> paths;
    private LayoutInflater inflater;

    public GalleryAdapter(Context context, ArrayList<String> paths) {
        this.context = context;
        this.paths = paths;
        inflater = LayoutInflater.from(context);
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
        return i;
    }

    @Override
    public View getView(int position, View row, ViewGroup parent) {
        if (row == null) {
            row = inflater.inflate(R.layout.item_gallery, parent, false);
        }
        ImageView imageView = (ImageView) row.findViewById(R.id.img_gallery);
        Glide.with(context)
                .load(new File(paths.get(position)))
                .centerCrop()
                .placeholder(R.drawable.progress_animation)
                .error(R.drawable.thumbnail)
                .into(imageView);
        return row;
    }
}
