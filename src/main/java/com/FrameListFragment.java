/*
 * Loads one category's frame list from the server and shows it in a grid. onCreateView reads the
 * category index and an optional title from the arguments. It takes that category's url from
 * HomeFragment.items and sends a Volley array request through RequestManager's shared queue. The
 * response fills the frames list, which parseFrames hands to a new FrameAdapter. It also sets a
 * click listener that starts GalleryListActivity.
 */
package com;

import android.content.Intent;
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
import com.lorvaria.videostatusandsms.Ui.GalleryListActivity;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;

/**
 * Grid of the photo frames of one category, chosen by the "position" argument as an index into
 * HomeFragment.items. Tapping a frame opens the gallery to pick the photo that goes in it.
 */
public class FrameListFragment extends Fragment {

    private GridView gridView;
    private ArrayList<String> frames = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_framelist, container, false);
        gridView = (GridView) view.findViewById(R.id.ddGridFrame);

        Bundle bundle = getArguments();
        // Without arguments the first category is used.
        int position = 0;
        if (bundle != null) {
            position = bundle.getInt("position", 0);
            String title = bundle.getString("title", "");
            // An empty or missing title leaves the activity's title as it was.
            if (!TextUtils.isEmpty(title)) {
                getActivity().setTitle(title);
            }
        }
        // Position must be a valid index into HomeFragment.items.
        loadFrames(HomeFragment.items.get(position).getUrl());
        return view;
    }

    private void loadFrames(String url) {
        // With no connection a toast is shown and no request is sent, so the grid stays empty.
        if (!AppUtils.isNetworkConnected(getActivity())) {
            Toast.makeText(getActivity(), "Please check the internet connectivity", Toast.LENGTH_SHORT).show();
            return;
        }
        JsonArrayRequest request = new JsonArrayRequest(url, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                parseFrames(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The error can arrive after the fragment has left its activity. Then getActivity
                // is null and the toast is skipped.
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), "Server Under Maintenance..", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // The url serves as the request's tag in the queue.
        RequestManager.getInstance().addToRequestQueue(request, url);
    }

    private void parseFrames(JSONArray response) {
        // A response that arrives after the fragment has left its activity is dropped, because the
        // adapter and the click intent both need a context.
        if (getActivity() == null) {
            return;
        }
        // Clearing first makes a repeated load replace the list rather than add to it.
        frames.clear();
        for (int i = 0; i < response.length(); i++) {
            try {
                frames.add(response.getJSONObject(i).getString("frame_url"));
            } catch (JSONException e) {
                // An entry without a frame URL is skipped.
                e.printStackTrace();
            }
        }
        gridView.setAdapter(new FrameAdapter(getActivity(), frames));
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Each tap starts GalleryListActivity with the extra reopen set to false.
                Intent intent = new Intent(getActivity(), GalleryListActivity.class);
                Bundle extras = new Bundle();
                extras.putBoolean("reopen", false);
                intent.putExtras(extras);
                startActivity(intent);
            }
        });
    }
}
