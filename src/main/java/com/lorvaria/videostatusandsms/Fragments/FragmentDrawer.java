/*
 * Builds the drawer's list and controls one drawer child of an activity's DrawerLayout.
 * onCreateView fills the list from HomeFragment.items and routes taps to the listener. setup must
 * then be given the drawer view's id, the DrawerLayout and the toolbar. Until it runs,
 * drawerLayout is null, so open and close do nothing and isDrawerOpen returns false.
 */
package com.lorvaria.videostatusandsms.Fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.HomeFragment;
import com.StatusIconAdapter;
import com.lorvaria.videostatusandsms.R;

/**
 * The category screen's navigation drawer: it lists HomeFragment.items, labelled with the screen's
 * title (the "dTitile" extra). A tap tells the listener the position and closes the drawer.
 */
public class FragmentDrawer extends Fragment {
    private DrawerLayout drawerLayout;
    private View containerView;
    private ActionBarDrawerToggle drawerToggle;
    private OnDrawerItemClickListener drawerListener;

    public FragmentDrawer() {
    }

    public void setOnDrawerItemClickListener(OnDrawerItemClickListener listener) {
        this.drawerListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.fragment_drawer, container, false);
        // The extra name is used as spelled; if the extra is absent the label is null.
        String label = getActivity().getIntent().getStringExtra("dTitile");
        StatusIconAdapter adapter = new StatusIconAdapter(getActivity(), HomeFragment.items, label);
        adapter.setOnItemClickListener(new StatusIconAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The listener is optional; with none set, a tap still closes the drawer.
                if (drawerListener != null) {
                    drawerListener.onDrawerItemClick(position);
                }
                closeDrawer();
            }
        });
        ((ListView) layout.findViewById(R.id.ddDrawerList)).setAdapter(adapter);
        return layout;
    }

    /**
     * Joins the drawer (the view with id fragmentId) to the DrawerLayout, with a toggle on the
     * toolbar's navigation button.
     */
    public void setup(int fragmentId, DrawerLayout drawerLayout, final Toolbar toolbar) {
        // The drawer view is looked up in the activity, so the fragment must be attached when
        // setup runs.
        containerView = getActivity().findViewById(fragmentId);
        this.drawerLayout = drawerLayout;
        drawerToggle = new ActionBarDrawerToggle(getActivity(), drawerLayout, toolbar,
                R.string.category_drawer_open, R.string.category_drawer_close);
        drawerLayout.addDrawerListener(drawerToggle);
        // syncState is posted so it runs after the pending layout pass, letting the toggle's icon
        // match the drawer's settled state.
        drawerLayout.post(new Runnable() {
            @Override
            public void run() {
                drawerToggle.syncState();
            }
        });
    }

    public boolean isDrawerOpen() {
        // Returns false before setup as well as when the drawer is closed.
        return drawerLayout != null && drawerLayout.isDrawerOpen(containerView);
    }

    public void openDrawer() {
        if (drawerLayout != null) {
            drawerLayout.openDrawer(containerView);
        }
    }

    public void closeDrawer() {
        if (drawerLayout != null) {
            drawerLayout.closeDrawer(containerView);
        }
    }

    /**
     * Told the position of a tapped drawer item.
     */
    public interface OnDrawerItemClickListener {
        void onDrawerItemClick(int position);
    }
}
