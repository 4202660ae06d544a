/*
 * Lists videos fetched as a JSON array from the URL of the HomeFragment.items entry picked by the
 * "position" argument. The list has a fast scroller, a search box that filters the adapter, and a
 * floating button that appears once the list is scrolled past its first rows. onCreateView reads
 * the arguments and calls initViews, which wires up the RecyclerView and fab and starts
 * loadVideos. The Volley success callback passes the array to parseVideos, which fills videoList
 * and hands it to the static videoAdapter. onBackPressed first collapses the search, may then open
 * or close the drawer, and otherwise asks the user to rate the app.
 */
package com;

import android.app.AlertDialog;
import android.app.SearchManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonArrayRequest;
import com.futuremind.recyclerviewfastscroll.FastScroller;
import com.lorvaria.videostatusandsms.Fragments.FragmentDrawer;
import com.lorvaria.videostatusandsms.R;
import com.lorvaria.videostatusandsms.Ui.DPStatusActivity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VideoListFragment extends BaseListFragment {
    SearchView searchView;
    String tag = this.getClass().getSimpleName();
    String url;
    /**
     * Public and static, and replaced in every initViews, so it refers to the adapter of the view
     * built most recently.
     */
    public static VideoAdapter videoAdapter;
    private RecyclerView recyclerView;
    private ArrayList<VideoItem> videoList = new ArrayList<>();
    private FloatingActionButton fab;
    private boolean isScrollable = false;
    private boolean scrollingUp = false;
    private boolean scrollingDown = false;

    /**
     * Runs on every scroll step. Whether the fab shows depends only on the last fully visible row,
     * not on the scroll direction.
     */
    RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);

            // The cast relies on the LinearLayoutManager that initViews and parseVideos install.
            int visiblePos = ((LinearLayoutManager) recyclerView.getLayoutManager())
                    .findLastCompletelyVisibleItemPosition();

            // Worked example: once row 8 (the ninth) or a later row is the last fully visible one,
            // the fab shows; back at row 7 or lower it hides. NO_POSITION, when no row is fully
            // visible, leaves the fab as it is.
            if (visiblePos != RecyclerView.NO_POSITION) {
                if (visiblePos >= 8)
                    showFab();
                else if (visiblePos != RecyclerView.NO_POSITION)
                    hideFab();

            }

            if (dy > 0) {
                if (isScrollable) {
                    if (scrollingUp)
                        return;
                    scrollingUp = true;
                    scrollingDown = false;
                    Log.e("scroll", "up");
                }
            } else {
                if (isScrollable) {
                    if (scrollingDown)
                        return;
                    scrollingDown = true;
                    scrollingUp = false;
                    Log.e("scroll", "down");
                }
            }
        }
    };
    /**
     * Tracks whether the fab is showing, so repeated scroll events do not call show or hide again;
     * it starts false because initViews hides the fab.
     */
    private boolean fabShown = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_mysongslist, container, false);
        // Any failure during setup, including an index beyond HomeFragment.items, is swallowed and
        // the inflated view is still returned.
        try {
            Bundle bundle = getArguments();
            int position = 0;

            if (bundle != null) {
                position = bundle.getInt("position", 0);
            }


            try {
                String title = "";
                if (bundle != null) {
                    title = bundle.getString("title", "");
                }
                if (!TextUtils.isEmpty(title)) {
                    ((DPStatusActivity) getActivity()).setTitle(title);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }


            // Without this, onCreateOptionsMenu is never called and searchView stays unset.
            setHasOptionsMenu(true);
            // The url must be set before initViews, which logs it and sends the request with it.
            url = HomeFragment.items.get(position).getUrl();

            initViews(view);
        } catch (Exception e) {
        }
        return view;
    }

    /**
     * Back is handled in stages: an expanded search collapses first. Otherwise the drawer opens if
     * the "CLOSE" flag is unset and it is closed, an open drawer closes, and in any other case the
     * rate dialog appears.
     */
    @Override
    public void onBackPressed() {
        if(!searchView.isIconified())
            searchView.setIconified(true);
        else {
            try {
                final FragmentDrawer drawer = (FragmentDrawer) getActivity().getSupportFragmentManager().findFragmentById(R.id.ddFragmentDrawer);
                PrefsManager pref = new PrefsManager(getActivity());
                // The "CLOSE" flag is written only here, so Back opens the drawer this way only
                // while the stored flag reads unset.
                if (!pref.isShown("CLOSE") && !drawer.isDrawerOpen()) {
                    drawer.openDrawer();
                    pref.setShown("CLOSE", true);
                    return;
                } else if (drawer.isDrawerOpen()) {
                    drawer.closeDrawer();
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Also reached when the drawer lookup throws. "No" leaves the screen.
            new AlertDialog.Builder(getActivity()).setMessage("Please Rate us on Play Store..")
                    .setIcon(android.R.drawable.ic_dialog_alert)
                    .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // A market: URI asks for the store details page of this app's own
                            // package.
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getActivity().getPackageName())));
                        }
                    })
                    .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            getActivity().finish();
                        }
                    }).setIcon(R.drawable.icon).show();
        }
    }

    public void initViews(View view) {
        Log.e(tag, url);
        recyclerView = (RecyclerView) view.findViewById(R.id.dRecyclerviewSongList);
        FastScroller fastScroller = (FastScroller) view.findViewById(R.id.fastscroll);
        fab = (FloatingActionButton) view.findViewById(R.id.dFabGoToTop);

        // Hidden at the start to match fabShown being false.
        fab.hide();

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        // The adapter is attached while still empty; parseVideos fills it once the response
        // arrives.
        videoAdapter = new VideoAdapter(getActivity());
        recyclerView.setAdapter(videoAdapter);
        fastScroller.setRecyclerView(recyclerView);

        loadVideos();

        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting the adapter again discards all current row views and lays the list out
                // afresh.
                recyclerView.setAdapter(videoAdapter);
            }
        });

        recyclerView.addOnScrollListener(scrollListener);
    }

    public void loadVideos() {

        // Progress is shown only when a request is actually sent. It is hidden after a successful
        // parse or a failed request.
        if (isNetworkAvailable(getActivity())) {
            AppUtils.showProgress(getActivity(), "Loading Videos..");
            JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(url,
                    new Response.Listener<JSONArray>() {

                        @Override
                        public void onResponse(JSONArray response) {
                            Log.e(tag + "response", response.toString());
                            parseVideos(response);
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // A failed request hides the progress and leaves the list as it was, with no
                    // message to the user.
                    AppUtils.hideProgress();
                    VolleyLog.d(tag, "Error: " + error.getMessage());
                }
            });
            // Adding request to request queue
            RequestManager.getInstance().addToRequestQueue(jsonArrayRequest, url);
        } else {
            Toast.makeText(getActivity(), "Please check the internet connectivity", Toast.LENGTH_SHORT).show();
        }
    }

    public void parseVideos(JSONArray response) {
        // A view made again loads the feed again: it replaces what an earlier load put here.
        videoList.clear();
        try {
            for (int i = 0; i < response.length(); i++) {

                JSONObject jsonObject = response.getJSONObject(i);

                VideoItem item = new VideoItem();
                // title and url are required. A missing one throws JSONException, which ends the
                // loop and returns before the adapter is given the list.
                item.setTitle(jsonObject.getString("title"));
                item.setUrl(jsonObject.getString("url"));
                // The thumbnail ("thum") and size are optional; a missing key is logged and the
                // field keeps its default.
                try {
                    item.setThumb(jsonObject.getString("thum"));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    item.setSize(jsonObject.getString("size"));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                videoList.add(item);
            }

        } catch (JSONException e) {
            e.printStackTrace();
            Log.e("dSetMyVideoData", "" + e);
            return;
        }

        // Reached only when every element parsed.
        AppUtils.hideProgress();

        videoAdapter.setItems(videoList);

        // A fresh layout manager and the adapter attached again lay the list out from its first
        // row.
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(videoAdapter);
    }

    public boolean isNetworkAvailable(final Context context) {
        final ConnectivityManager connectivityManager = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE));
        // An active network that is null counts as offline; otherwise the result is whether that
        // network reports itself connected.
        return connectivityManager.getActiveNetworkInfo() != null &&
                connectivityManager.getActiveNetworkInfo().isConnected();
    }

    public void hideFab() {
        // Both helpers do nothing before initViews sets fab, or when the button is already in the
        // requested state.
        if (fab != null)
            if (fabShown) {
                fab.hide();
                fabShown = false;
            }
    }

    public void showFab() {
        if (fab != null)
            if (!fabShown) {
                fab.show();
                fabShown = true;
            }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        try {
            // Inflates through the activity's menu inflater, not the one passed in. Any failure is
            // printed and the menu is left as the superclass builds it.
            getActivity().getMenuInflater().inflate(R.menu.menu_search, menu);
            SearchManager searchManager = (SearchManager) getActivity().getSystemService(Context.SEARCH_SERVICE);
            final MenuItem searchMenuItem = menu.findItem(R.id.menu_search);
            searchView = (SearchView) searchMenuItem.getActionView();
            // Links the search view to the searchable configuration of the host activity's
            // component.
            searchView.setSearchableInfo(searchManager.getSearchableInfo(getActivity().getComponentName()));

            searchView.requestFocusFromTouch();
            searchView.clearFocus();
            searchView.setOnQueryTextFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    try {
                        searchView.findFocus();

                    } catch (Exception e) {
                    }
                }
            });
            searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextSubmit(String query) {
                    // Submitting only drops focus, because filtering already ran as the text
                    // changed; returning true marks the submit as handled.
                    searchView.clearFocus();
                    return true;
                }

                @Override
                public boolean onQueryTextChange(String newText) {
                    try {
                        // Each change, including clearing the box, reruns the adapter's filter on
                        // the whole current text.
                        videoAdapter.getFilter().filter(newText);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    return true;
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onCreateOptionsMenu(menu, inflater);
    }
}
