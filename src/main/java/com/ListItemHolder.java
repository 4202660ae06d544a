/*
 * Looks up the row's icon and name views once and fills the fields BaseRowHolder declares, using
 * the same ids as CardItemHolder.
 */
package com;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvaria.videostatusandsms.R;

/**
 * A list row (home_app_row) showing one app.
 */
class ListItemHolder extends BaseRowHolder {

    ListItemHolder(View itemView) {
        super(itemView);
        icon = (ImageView) itemView.findViewById(R.id.homeAppIcon);
        name = (TextView) itemView.findViewById(R.id.homeAppName);
    }
}
