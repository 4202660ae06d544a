/*
 * Shows a grid of apps built from StartActivity.backApps, or from the list saved under
 * StartActivity.backListKey when that shared list is empty. onCreateView inflates the layout and
 * calls setupGrid, which tries to fill the grid at once and starts a repeating Handler timer. The
 * first tick of that timer calls populateGrid once more, so a list that filled up in the meantime
 * still reaches the screen. dataLoaded limits that retry to once per fragment instance, while the
 * timer keeps reposting until onDestroyView clears the handler.
 */
package com;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.lorvaria.videostatusandsms.R;
import com.lorvaria.videostatusandsms.Ui.StartActivity;

public class BackDataFragment extends Fragment {

    private StatusGridAdapter adapter;
    private GridView gridView;
    /**
     * Milliseconds between timer ticks, so the one retry of populateGrid runs 4000 ms after the
     * view is built.
     */
    private final int delayMs = 4000;

    private void setupGrid(View view) {

        gridView = (GridView) view.findViewById(R.id.ddListBackData);


        // The timer starts before the early return below, so the delayed retry runs even when both
        // sources are empty now.
        scheduleRefresh();

        if (StartActivity.backApps.size() > 0) {
            adapter = new StatusGridAdapter(getActivity(), StartActivity.backApps);
        } else if (StartActivity.loadAppList(getActivity(), StartActivity.backListKey) != null && StartActivity.loadAppList(getActivity(), StartActivity.backListKey).size() > 0) {
            adapter = new StatusGridAdapter(getActivity(), StartActivity.loadAppList(getActivity(), StartActivity.backListKey));
        } else {
            // With no data the grid is left without an adapter, and the delayed populateGrid is
            // its only later chance to be filled.
            return;
        }

        gridView.setAdapter(adapter);
    }

    private void populateGrid() {
        // Any exception while building or attaching the adapter is swallowed, leaving the grid as
        // it was.
        try {
            if (StartActivity.backApps.size() > 0) {
                adapter = new StatusGridAdapter(getActivity(), StartActivity.backApps);
                gridView.setAdapter(adapter);

            } else if (StartActivity.loadAppList(getActivity(), StartActivity.backListKey) != null && StartActivity.loadAppList(getActivity(), StartActivity.backListKey).size() > 0) {
                adapter = new StatusGridAdapter(getActivity(), StartActivity.loadAppList(getActivity(), StartActivity.backListKey));
                gridView.setAdapter(adapter);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Handler tied to the looper of the thread that constructs the fragment; every tick runs on
     * that thread.
     */
    Handler handler = new Handler();
    /**
     * Set after the first tick, so populateGrid runs once per fragment instance; nothing resets it
     * when the view is rebuilt.
     */
    boolean dataLoaded = false;

    public void scheduleRefresh() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                //do this before postDelayed call
                if (!dataLoaded) {
                    populateGrid();
                    dataLoaded = true;
                }

                // The runnable reposts itself every delayMs until onDestroyView removes it.
                handler.postDelayed(this, delayMs);
            }
        }, delayMs);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_second, container, false);
        setupGrid(view);
        return view;
    }

    /** Ends the refresh loop that this view's setupGrid began. */
    @Override
    public void onDestroyView() {
        // Passing null removes every pending callback and message on this handler, including the
        // self-reposting runnable.
        handler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }
}
