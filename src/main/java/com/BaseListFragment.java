package com;

import android.support.v4.app.Fragment;

/**
 * A list fragment shown in DPStatusActivity's frame that handles Back itself: the activity calls
 * onBackPressed while the fragment shows and the drawer is closed.
 */
public abstract class BaseListFragment extends Fragment {

    /**
     * Called on Back while this fragment shows.
     */
    public abstract void onBackPressed();
}
