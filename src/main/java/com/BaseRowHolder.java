package com;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holder of the second kind of StatusAdapter cell: a row with an app's icon beside its name.
 */
abstract class BaseRowHolder extends RecyclerView.ViewHolder {
    ImageView icon;
    TextView name;

    BaseRowHolder(View itemView) {
        super(itemView);
    }
}
