package com;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * The saved items' two tabs: "DP" (MyCreationFragment, the DP folder) at 0 and "Wallpaper"
 * (MyCreationFragment2, AppUtils.creationFolder) at 1, matching the "Value" extra callers send.
 */
public class TabPagerAdapter extends FragmentPagerAdapter {

    private static final String[] TITLES = {"DP", "Wallpaper"};

    public TabPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        if (position == 0) {
            return new MyCreationFragment();
        }
        return new MyCreationFragment2();
    }

    @Override
    public int getCount() {
        return TITLES.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return TITLES[position];
    }
}
