package com;

import android.view.View;

/**
 * Makes the view holders of StatusAdapter: the first kind for grid cells, the second for list
 * rows.
 */
abstract class ViewHolderFactory {

    public abstract BaseItemHolder createFirstHolder(View itemView);

    public abstract BaseRowHolder createSecondHolder(View itemView);
}
