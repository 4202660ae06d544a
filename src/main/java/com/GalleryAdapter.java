package com;

import android.content.Context;

import java.util.ArrayList;

/**
 * Grid of the device's images, given as file paths: the same cells as the frame grid.
 */
public class GalleryAdapter extends FrameAdapter {

    public GalleryAdapter(Context context, ArrayList<String> paths) {
        super(context, paths);
    }
}
