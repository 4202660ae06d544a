/*
 * Supplies the default holder pair for ViewHolderFactory: a CardItemHolder for the first kind and
 * a ListItemHolder for the second, each wrapping the given item view.
 */
package com;

import android.view.View;

class DefaultHolderFactory extends ViewHolderFactory {
    DefaultHolderFactory() {
    }

    @Override
    public BaseItemHolder createFirstHolder(View itemView) {
        return new CardItemHolder(itemView);
    }

    @Override
    public BaseRowHolder createSecondHolder(View itemView) {
        return new ListItemHolder(itemView);
    }
}
