/*
 * Fetches a JSON array of image entries for the category chosen in HomeFragment.items, turns each
 * entry into a StatusEntry in the shared static dpItems list, and shows them in a grid.
 * onCreateView reads the position and optional title arguments, then calls loadItems, which checks
 * connectivity, shows a progress dialog and queues a Volley request. The response handler hides
 * the progress and hands the array to parseItems, which rebuilds dpItems and the grid adapter.
 * parseItems also wires taps to open DpViewFragment at the tapped position; that viewer pages
 * through the same dpItems list.
 */
package com;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.lorvaria.videostatusandsms.R;
import com.lorvaria.videostatusandsms.Ui.DPStatusActivity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DpListFragment extends Fragment {

    private String currentUrl;
    /**
     * Shared with DpViewFragment, which pages through this same list; each parse clears it first,
     * so it holds only the latest category.
     */
    public static ArrayList<StatusEntry> dpItems = new ArrayList<StatusEntry>();

    public static int loadCount = 0;
    /**
     * Counts grid taps across all instances; DpViewFragment reads it to skip loading its own
     * interstitial when the tap count is a multiple of five.
     */
    public static int clickCount= 0;

    private GridView gridView;

    public void loadItems(int pos) {
        // pos indexes HomeFragment.items; an index outside that list throws before any request is
        // made.
        currentUrl = HomeFragment.items.get(pos).getUrl();
        // With no connection only a toast is shown, and the grid keeps whatever adapter it had.
        if (isOnline(getActivity()))

        {
            AppUtils.showProgress(getActivity(), "Loading..");
            // Creating volley request obj
            JsonArrayRequest request = new JsonArrayRequest(currentUrl,
                    new Response.Listener<JSONArray>() {
                        @Override
                        public void onResponse(JSONArray response) {

                            AppUtils.hideProgress();
                            // A reply that lands after the user left the screen has no grid to fill.
                            if (getActivity() == null) {
                                return;
                            }

                            parseItems(response);


                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // hide the progress dialog
                    AppUtils.hideProgress();

                    if (getActivity() != null) {
                        Toast.makeText(getActivity(), "Server Under Maintenance..", Toast.LENGTH_SHORT).show();
                    }
                }
            });

            // Adding request to volley request queue
            RequestManager.getInstance().addToRequestQueue(request, currentUrl);
        } else {
            Toast.makeText(getActivity(), "Please check the internet connectivity", Toast.LENGTH_SHORT).show();
        }
    }

    public void parseItems(JSONArray array) {
        // Cleared before parsing so an earlier category's entries never mix with this one.
        dpItems.clear();

        for (int i = 0; i < array.length(); i++) {
            try {
                JSONObject object = array.getJSONObject(i);
                StatusEntry item = new StatusEntry();
                // The activity's "dTitile" extra picks the key pair: a title containing
                // "Wallpaper" reads wallpaper_name and wallpaper_url, any other reads dp_name and
                // dp_url.
                if(getActivity().getIntent().getStringExtra("dTitile").contains("Wallpaper")){
                    try {
                        // Both keys go through setUrl, so when both exist the url key, read
                        // second, is what remains; a missing key is only logged.
                        item.setUrl(object.getString("wallpaper_name"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        item.setUrl(object.getString("wallpaper_url"));
                    } catch (Exception e){
                        e.printStackTrace();
                    }
                } else {
                    try {
                        item.setUrl(object.getString("dp_name"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        item.setUrl(object.getString("dp_url"));
                    } catch (Exception e){
                        e.printStackTrace();
                    }
                }
                dpItems.add(item);
            } catch (JSONException e) {
                e.printStackTrace();
                // A non-object element stops parsing here: entries already added stay in dpItems,
                // but the grid is not given a new adapter.
                return;
            }
        }

        DpGridAdapter adapter = new DpGridAdapter(getActivity(), dpItems);

        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

                clickCount++;

                // The interstitial is asked for on every fifth tap, e.g. taps 5, 10 and 15; the
                // count is static, so it runs on across grid screens for the life of the process.
                if(clickCount%5==0){
                    AppUtils.showInterstitial(getActivity());
                }

                DpViewFragment frag = new DpViewFragment();
                Bundle b = new Bundle();
                b.putInt("position", position);
                frag.setArguments(b);
                // The viewer is added over the grid rather than replacing it, and goes on the back
                // stack so Back returns to the grid.
                getActivity().getSupportFragmentManager().beginTransaction().add(R.id.ddFrameFragment, frag).addToBackStack(null).commit();
            }
        });
    }

    public boolean isOnline(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Only a network that is connected now counts; one that is still connecting is treated as
        // offline.
        if (manager.getActiveNetworkInfo() != null && manager.getActiveNetworkInfo().isConnected()) {
            return true;
        }
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_dplist, container, false);

        gridView = (GridView) v.findViewById(R.id.ddGridView);

        Bundle b = getArguments();
        int pos = 0;
        if (b != null) {
            pos = b.getInt("position", 0);
        }

        try {
            Bundle titleArgs = getArguments();
            String title = "";
            if (b != null) {
                title = titleArgs.getString("title", "");
            }

            // An empty or absent title leaves the activity title unchanged; the cast assumes the
            // host is DPStatusActivity, and any failure here is logged and skipped.
            if (!TextUtils.isEmpty(title)) {
                ((DPStatusActivity)getActivity()).setTitle(title);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Loading starts on each view creation, so coming back to this fragment's view fetches the
        // list again.
        loadItems(pos);


        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

}
