/*
 * Shows a list of text statuses fetched as a JSON array from the URL of the HomeFragment.items
 * entry picked by the "position" argument. onCreateView sets the activity title, then loadStatuses
 * queues a Volley request through RequestManager. The request's success callback hands the array
 * to parseStatuses, which refills the static statusList and attaches StatusAdapter2. statusList is
 * shared with StatusViewFragment, which opens on a tapped item and pages over that same list. The
 * static clickCount counts taps across instances to decide when an interstitial is shown.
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
import android.widget.ListView;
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

public class StatusListFragment extends Fragment {
    private ListView listView;
    private String url;
    /**
     * Static so StatusViewFragment can page through the same entries; each parse clears and
     * refills it, so the last loaded feed wins.
     */
    public static ArrayList<StatusEntry> statusList = new ArrayList<>();
    /**
     * Counts list taps across all instances; StatusViewFragment also reads it and skips its own ad
     * when the count is a multiple of 5.
     */
    public static int clickCount = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater
                .inflate(R.layout.fragment_status_list, container, false);

        Bundle bundle = getArguments();
        int position = 0;

        if (bundle != null) {
            // A missing arguments Bundle or key falls back to index 0.
            position = bundle.getInt("position", 0);
        }
        try {
            Bundle titleArgs = getArguments();
            String title = "";
            // titleArgs is the same Bundle as bundle, so checking bundle for null also guards it.
            if (bundle != null) {
                title = titleArgs.getString("title", "");
            }
            // If the host is not a DPStatusActivity the cast throws; the catch below absorbs it
            // and the title stays unchanged.
            if (!TextUtils.isEmpty(title)) {
                ((DPStatusActivity) getActivity()).setTitle(title);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        listView = (ListView) view.findViewById(R.id.ddListStatus);
        // An index beyond HomeFragment.items throws here, before any request is sent.
        url = HomeFragment.items.get(position).getUrl();
        loadStatuses();
        return view;
    }

    public void loadStatuses() {
        // Connectivity is checked first; when offline, only a toast is shown and no request is
        // queued.
        if (isNetworkAvailable(getActivity())) {
            JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(url,
                    new Response.Listener<JSONArray>() {

                        @Override
                        public void onResponse(JSONArray response) {
                            // A reply that lands after the user left the screen has no list to fill.
                            if (getActivity() == null) {
                                return;
                            }
                            parseStatuses(response);
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    if (getActivity() != null) {
                        // Every Volley failure, including a reply that is not a JSON array, is
                        // reported with this one message.
                        Toast.makeText(getActivity(),"Server Under Maintenance..",Toast.LENGTH_SHORT).show();
                    }
                }
            });
            // Adding request to request queue
            RequestManager.getInstance().addToRequestQueue(jsonArrayRequest, url);
        }
        else {
            Toast.makeText(getActivity(), "Please check the internet connectivity", Toast.LENGTH_SHORT).show();
        }


    }

    public void parseStatuses(JSONArray response) {
        // Clearing first means a parse that fails midway leaves the list holding only the entries
        // read before the failure.
        statusList.clear();
        try {
            for (int i = 0; i < response.length(); i++) {

                // A non-object element throws JSONException, which ends the whole parse through
                // the outer catch.
                JSONObject jsonObject = response.getJSONObject(i);

                StatusEntry statusEntry = new StatusEntry();

                // Both keys are tried in turn. When both exist, "status" wins because it is set
                // second, and an entry with neither keeps StatusEntry's initial text.
                try {
                    statusEntry.setText(jsonObject.getString("status_name"));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    statusEntry.setText(jsonObject.getString("status"));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                statusList.add(statusEntry);

            }

        } catch (JSONException e) {
            e.printStackTrace();
            // Returning here skips attaching the adapter, the click listener and the hideProgress
            // call below.
            return;
        }

        StatusAdapter2 adapter = new StatusAdapter2(getActivity(), statusList);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Worked example: taps 5, 10, 15 and so on show an interstitial before the viewer
                // opens.
                clickCount += 1;
                if(clickCount % 5 == 0) {
                    AppUtils.showInterstitial(getActivity());
                }
                // The tapped index is passed on, and StatusViewFragment pages over statusList, so
                // the index points at the same entry there.
                StatusViewFragment fragment = new StatusViewFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("position", position);
                fragment.setArguments(bundle);

                // Using add rather than replace keeps this list underneath; the back stack entry
                // lets Back remove the viewer again.
                getActivity().getSupportFragmentManager()
                        .beginTransaction()
                        .add(R.id.ddFrameFragment, fragment)
                        .addToBackStack(null)
                        .commit();
            }
        });

        // Runs only after every element parsed without error.
        AppUtils.hideProgress();
    }

    public boolean isNetworkAvailable(final Context context) {
        // An active network that is null counts as offline; otherwise the result is whether that
        // network reports itself connected.
        final ConnectivityManager connectivityManager = ((ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE));
        return connectivityManager.getActiveNetworkInfo() != null &&
                connectivityManager.getActiveNetworkInfo().isConnected();
    }
}
