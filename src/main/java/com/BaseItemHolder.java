package com;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holder of the first kind of StatusAdapter cell: an app's icon above its name.
 */
abstract class BaseItemHolder extends RecyclerView.ViewHolder {
    ImageView icon;
    TextView name;

    BaseItemHolder(View itemView) {
        super(itemView);
    }
}
