/*
 * Looks up the grid card's icon and name views once, when the holder is built, and fills the two
 * fields BaseItemHolder declares.
 */
package com;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvaria.videostatusandsms.R;

/**
 * A grid card (home_app_card) showing one app.
 */
class CardItemHolder extends BaseItemHolder {

    CardItemHolder(View itemView) {
        super(itemView);
        icon = (ImageView) itemView.findViewById(R.id.homeAppIcon);
        name = (TextView) itemView.findViewById(R.id.homeAppName);
    }
}
