/*
 * Supplies a ViewPager's pages: HomeFragment at position 0 and BackDataFragment at position 1,
 * with the page count fixed by the constructor.
 */
package com;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

public class StatusPagerAdapter extends FragmentStatePagerAdapter {
    int count;

    public StatusPagerAdapter(FragmentManager mgr, int count) {
        super(mgr);
        this.count = count;
    }

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public Fragment getItem(int position) {
        switch (position){
            case 0:
                return new HomeFragment();

            case 1:
                return new BackDataFragment();


        }
        // Positions other than 0 and 1 yield null, so a count above 2 would ask for pages this
        // method cannot build.
        return null;
    }


}
