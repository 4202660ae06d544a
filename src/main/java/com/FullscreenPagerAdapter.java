/*
 * Builds each page's full-screen ImageView only when the pager asks for it, and Glide loads the
 * page's file path into it. The view itself is the page key, so isViewFromObject compares by
 * identity.
 */
package com;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

/**
 * One full-screen page per saved image file. The list is the caller's own, so a page index is an
 * index into it.
 */
public class FullscreenPagerAdapter extends PagerAdapter {

    private final Context context;
    private final ArrayList<String> paths;

    public FullscreenPagerAdapter(Context context, ArrayList<String> paths) {
        this.context = context;
        this.paths = paths;
    }

    @Override
    public int getCount() {
        return paths.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(context);
        // FIT_CENTER shows the whole image, scaled to fit the page with space left on the shorter
        // side.
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        Glide.with(context).load(paths.get(position)).into(imageView);
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Clearing the Glide load before removing the view keeps a pending load from filling a
        // view that has left the pager.
        Glide.clear((View) object);
        container.removeView((View) object);
    }
}
