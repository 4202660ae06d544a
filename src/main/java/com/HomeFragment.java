/*
 * Shows the home screen: a three-column grid of apps taken from StartActivity, and six tiles that
 * each fetch a category list or open the creation screen. A tile tap plays a bounce animation, and
 * when it ends loadCategory sends a Volley JSON-array request. On reply, parseItems turns the JSON
 * into StatusItem objects in the static items list, and then DPStatusActivity starts with the
 * tile's title. The grid, its adapter and items are static, so every instance shares them and
 * refreshAdapter can reach them. onCreateView builds the grid first, which also starts a Handler
 * loop that re-picks the grid's data every six seconds until onDestroyView stops it. A Facebook
 * native ad is requested while the view is created and, when it arrives, is shown in place of the
 * small banner.
 */
package com;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonArrayRequest;
import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.lorvaria.videostatusandsms.R;
import com.lorvaria.videostatusandsms.Ui.CreationActivity;
import com.lorvaria.videostatusandsms.Ui.DPStatusActivity;
import com.lorvaria.videostatusandsms.Ui.StartActivity;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own AdListener, so the native ad's load result comes back to onError and onAdLoaded
 * here.
 */
public class HomeFragment extends BaseFragment implements AdListener {
    /**
     * Holds the reply that parseItems turned into items most recently; each parse clears it first,
     * so it never mixes two categories.
     */
    public static ArrayList<StatusItem> items = new ArrayList();
    /**
     * Static so that the static refreshAdapter can re-attach it; initRecyclerView and refreshItems
     * replace it whenever they build a new one.
     */
    private static StatusAdapter adapter;
    public static int counter;
    /**
     * Set in initRecyclerView; before that, refreshAdapter throws on the null reference and its
     * catch block absorbs the exception.
     */
    private static RecyclerView recyclerView;

    /**
     * Created in the constructor, so it posts to the looper of the thread that constructs the
     * fragment. startAutoRefresh and onDestroyView use this one instance, which is what lets
     * onDestroyView cancel the loop.
     */
    Handler handler;
    /**
     * Delay in milliseconds between automatic grid refreshes: 6000 ms is 6 seconds.
     */
    private final int refreshInterval = 6000;
    /**
     * Storage permissions that startCreation asks for before it opens the creation screen.
     */
    String[] permissions = new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};
    /**
     * Sent as the dNumber extra with every category launch; this class never assigns it after the
     * initial 0, because the number parameter of animateAndOpen shadows it.
     */
    int number = 0;
    /**
     * Kept in a field because onAdLoaded reads the ad's text, icon and media from it after the
     * load, which completes asynchronously.
     */
    private NativeAd nativeAd;

    public HomeFragment() {
        handler = new Handler();
    }



    /**
     * Tiles 1 to 5 each hand a URL and a title to loadCategory. The title labels the next screen
     * and also picks the JSON keys in parseItems, so it must keep matching the strings tested
     * there.
     */
    private void loadAllDp() {
        loadCategory(AppUtils.buildUrl(AppUtils.dpPath), DPStatusActivity.class, "All DP");
    }

    /**
     * The Hindi and video URLs are joined from four parts instead of being built with
     * AppUtils.buildUrl; loadCategory still passes the joined string through buildUrl.
     */
    private void loadHindiStatus() {
        loadCategory(AppUtils.hindiStatusPart1 + AppUtils.hindiStatusPart2 + AppUtils.hindiStatusPart3 + AppUtils.hindiStatusPart4, DPStatusActivity.class, "Hindi Status");
    }

    private void loadPhotoFrames() {
        loadCategory(AppUtils.buildUrl(AppUtils.framePath), DPStatusActivity.class, "Photo Frame");
    }

    private void loadVideoStatus() {
        loadCategory(ApiPaths.videoStatusPart1 + ApiPaths.videoStatusPart2 + ApiPaths.videoStatusPart3 + ApiPaths.videoStatusPart4, DPStatusActivity.class, "Video Status");
    }

    private void loadWallpapers() {
        loadCategory(AppUtils.buildUrl(AppUtils.wallpaperPath), DPStatusActivity.class, "Wallpaper");
    }

    /**
     * Re-picks the grid's data on each auto-refresh tick. When online, it uses
     * StartActivity.mainApps if that list is non-null and non-empty, and otherwise leaves the grid
     * as it is. When offline, it clears StartActivity.allApps, reloads the list saved under
     * mainListKey, shuffles it and shows it, so the offline order changes every six seconds. Any
     * exception, such as the one from a detached fragment whose getActivity() is null, is dropped,
     * and the grid keeps its current adapter.
     */
    private void refreshItems() {
        try {
            if (isNetworkConnected(getActivity())) {
                // A non-null but empty mainApps also returns here; the saved-list fallback runs
                // only when offline.
                if (StartActivity.mainApps != null) {
                    if (StartActivity.mainApps.size() <= 0) {
                        return;
                    }
                    adapter = new StatusAdapter(StartActivity.mainApps, true);
                    recyclerView.setAdapter(adapter);
                    return;
                }
                return;
            } else {
                // allApps is emptied before the saved list is checked, so it is left empty when
                // nothing has been saved.
                StartActivity.allApps.clear();
                // loadAppList is called up to three times: twice for the null and size checks and
                // once more for the assignment.
                if (StartActivity.loadAppList(getActivity(), StartActivity.mainListKey) == null || StartActivity.loadAppList(getActivity(), StartActivity.mainListKey).size() <= 0) {
                    return;
                }
                StartActivity.allApps = StartActivity.loadAppList(getActivity(), StartActivity.mainListKey);
                // The list is shuffled in place before it is wrapped, so the adapter sees the
                // shuffled order.
                Collections.shuffle(StartActivity.allApps);
                adapter = new StatusAdapter(StartActivity.allApps, true);
                recyclerView.setAdapter(adapter);
                return;
            }
        } catch (Exception e) {
        }
    }

    /**
     * Re-attaches the current static adapter to the static grid, which lets other code force a
     * rebind without a fragment instance.
     */
    public static void refreshAdapter() {
        try {
            recyclerView.setAdapter(adapter);
        } catch (Exception e) {
        }
    }

    /**
     * Returns true only when there is an active network that is connected or connecting; with no
     * active network, getActiveNetworkInfo gives null and the result is false.
     */
    public static boolean isNetworkConnected(Context context) {
        NetworkInfo ni = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return ni != null && ni.isConnectedOrConnecting();
    }

    private void setupClickListeners(final View rootView) {

        rootView.findViewById(R.id.llDP).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                animateAndOpen(rootView.findViewById(R.id.llDP), 1);
            }
        });
        rootView.findViewById(R.id.llFrames).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                animateAndOpen(rootView.findViewById(R.id.llFrames), 2);
            }
        });
        rootView.findViewById(R.id.llStartStatus).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                animateAndOpen(rootView.findViewById(R.id.llStartStatus), 3);
            }
        });
        rootView.findViewById(R.id.llWallpaper).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                animateAndOpen(rootView.findViewById(R.id.llWallpaper), 4);
            }
        });
        rootView.findViewById(R.id.llOtherStatus).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                animateAndOpen(rootView.findViewById(R.id.llOtherStatus), 5);
            }
        });
        rootView.findViewById(R.id.llMyPhoto).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                animateAndOpen(rootView.findViewById(R.id.llMyPhoto), 6);
            }
        });
    }

    /**
     * Sets up the grid and picks its first data. The adapter built first from mainApps is not
     * attached here; only the branches below set an adapter on the grid. Because startAutoRefresh
     * is called here, the first refreshItems runs six seconds after the view is created.
     */
    private void initRecyclerView(View rootView) {
        recyclerView = (RecyclerView) rootView.findViewById(R.id.listAppListFooter);

        adapter = new StatusAdapter(StartActivity.mainApps, true);
        startAutoRefresh();
        RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(getActivity(), 3) {
            @Override
            public boolean canScrollVertically() {
                return true;
            }
        };

        recyclerView.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
            }

            // For ACTION_MOVE, the parent is asked not to intercept, so vertical drags
            // stay in the grid inside a scrolling parent. Returning false leaves the event to the
            // RecyclerView itself.
            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                int action = e.getAction();
                switch (action) {
                    case MotionEvent.ACTION_MOVE:
                        rv.getParent().requestDisallowInterceptTouchEvent(true);
                        break;
                }
                return false;
            }

            @Override
            public void onTouchEvent(RecyclerView rv, MotionEvent e) {
            }
        });
        recyclerView.setLayoutManager(mLayoutManager);
        try {
            // Unlike refreshItems, this choice does not check the network. A non-empty mainApps is
            // used as it is, and a non-null but empty one returns, leaving the grid without an
            // adapter until a refresh finds data.
            if (StartActivity.mainApps != null) {
                if (StartActivity.mainApps.size() <= 0) {
                    return;
                }
                adapter = new StatusAdapter(StartActivity.mainApps, true);
                recyclerView.setAdapter(adapter);
                return;
            }
            // Reached only when mainApps is null: it falls back to the saved list, shuffled the
            // same way as in refreshItems.
            StartActivity.allApps.clear();
            if (StartActivity.loadAppList(getActivity(), StartActivity.mainListKey) == null || StartActivity.loadAppList(getActivity(), StartActivity.mainListKey).size() <= 0) {
                return;
            }
            StartActivity.allApps = StartActivity.loadAppList(getActivity(), StartActivity.mainListKey);
            Collections.shuffle(StartActivity.allApps);
            adapter = new StatusAdapter(StartActivity.allApps, true);
            recyclerView.setAdapter(adapter);
        } catch (Exception e) {
        }
    }

    /**
     * Fetches one category and then opens cls with it. When offline, it only shows a toast. When
     * online, it toggles the progress indicator, queues a JSON-array request on the shared
     * RequestManager with the built URL as the second argument, and returns at once; the reply
     * arrives later through the listeners below.
     */
    private void loadCategory(String url, final Class cls, final String title) {
        if (AppUtils.isNetworkAvailable(getActivity())) {
            AppUtils.toggleProgress(getActivity());
            Request request = new JsonArrayRequest(AppUtils.buildUrl(url), new Response.Listener<JSONArray>() {
                @Override
                public void onResponse(JSONArray response) {
                    // Parsing runs before the activity check, so items is updated even if the
                    // screen is no longer shown.
                    parseItems(response, title);
                    // Nothing opens once the user has left the home screen.
                    if (getActivity() == null) {
                        return;
                    }
                    Intent intent = new Intent(getActivity(), cls);
                    intent.putExtra("dTitile", title);
                    intent.putExtra("dNumber", number);
                    startActivity(intent);
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // On failure the progress indicator is toggled a second time; on success,
                    // parseItems hides it instead.
                    AppUtils.toggleProgress(getActivity());
                    VolleyLog.d("DD", "Error: " + error.getMessage());
                    if (getActivity() != null) {
                        Toast.makeText(getActivity(), "Please try Again..!", Toast.LENGTH_SHORT).show();
                    }
                }
            });
            RequestManager.getInstance().addToRequestQueue(request, AppUtils.buildUrl(url));
            return;
        }
        Toast.makeText(getActivity(), "Please Check the Internet Connection..", Toast.LENGTH_SHORT).show();
    }

    /**
     * Opens CreationActivity only from the onGranted callback of checkPermissions for the storage
     * permissions; on denial or a rationale request, nothing happens.
     */
    void startCreation() {
        checkPermissions(permissions, new PermissionCallback() {
            @Override
            public void onGranted() {
                Intent intent = new Intent(getActivity(), CreationActivity.class);
                intent.putExtra("OK", true);
                getActivity().startActivity(intent);
            }

            @Override
            public void onDenied() {

            }

            @Override
            public void onRationale() {

            }
        });

    }

    /**
     * Plays a 500 ms bounce on the tapped tile and acts only when the animation ends. Codes 1 to 5
     * load DP, frames, video status, wallpapers and Hindi status, code 6 starts creation, and any
     * other code does nothing. For example, tapping llOtherStatus passes 5, so loadHindiStatus
     * runs after the bounce.
     */
    public void animateAndOpen(View tileView, final int number) {
        Animation myAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.bounce_lab);
        myAnim.setDuration(500);
        BounceInterpolator interpolator = new BounceInterpolator(1.0, 1.2);
        myAnim.setInterpolator(interpolator);
        tileView.startAnimation(myAnim);
        myAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (number == 1) {
                    loadAllDp();
                }
                if (number == 2) {
                    loadPhotoFrames();
                }
                if (number == 3) {
                    loadVideoStatus();
                }
                if (number == 4) {
                    loadWallpapers();
                }
                if (number == 5) {
                    loadHindiStatus();
                }
                if (number == 6) {
                    startCreation();
                }
            }
        });
    }


    /**
     * Turns a category reply into StatusItem objects in items. The JSON keys depend on which
     * phrase the title flag contains: dp_, frame_, status_ or wall_ keys for the name and URL,
     * plus thum, check and data; Video Status reads cat_thum for the thumbnail and sets no check.
     * Each field has its own try, so a missing key leaves only that field unset, and the item is
     * still added.
     */
    public void parseItems(JSONArray jsonArr, String flag) {
        // Clearing first makes each reply replace the previous category's items instead of adding
        // to them.
        items.clear();
        int i = 0;
        while (i < jsonArr.length()) {
            try {
                // If an element is not a JSON object, the JSONException is caught below and the
                // method returns, leaving items with only the earlier entries and skipping
                // hideProgress. For example, a three-element reply whose second element is a
                // string ends with one entry in items.
                JSONObject jsonItem = jsonArr.getJSONObject(i);
                StatusItem item = new StatusItem();
                // The phrases are tested in order with contains, so a title that contains several
                // of them takes the first match; a title that matches none still adds an item with
                // no fields set.
                if (flag.contains("All DP")) {
                    try {
                        item.setName(jsonItem.getString("dp_name"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        item.setUrl(jsonItem.getString("dp_url"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        item.setThumb(jsonItem.getString("thum"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        item.setCheck(jsonItem.getString("check"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        item.setData(jsonItem.getString("data"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (flag.contains("Photo Frame")) {
                    try {
                        item.setName(jsonItem.getString("frame_name"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        item.setUrl(jsonItem.getString("frame_url"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        item.setThumb(jsonItem.getString("thum"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        item.setCheck(jsonItem.getString("check"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        item.setData(jsonItem.getString("data"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (flag.contains("Hindi Status")) {
                    try {
                        item.setName(jsonItem.getString("status_name"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        item.setUrl(jsonItem.getString("status_url"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        item.setThumb(jsonItem.getString("thum"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        item.setCheck(jsonItem.getString("check"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        item.setData(jsonItem.getString("data"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (flag.contains("Wallpaper")) {
                    try {
                        item.setName(jsonItem.getString("wall_name"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        item.setUrl(jsonItem.getString("wall_url"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        item.setThumb(jsonItem.getString("thum"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        item.setCheck(jsonItem.getString("check"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        item.setData(jsonItem.getString("data"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (flag.contains("Video Status")) {
                    try {
                        item.setName(jsonItem.getString("status_name"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        item.setUrl(jsonItem.getString("status_url"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        item.setThumb(jsonItem.getString("cat_thum"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        item.setData(jsonItem.getString("data"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                items.add(item);
                i++;
            } catch (JSONException e) {
                e.printStackTrace();
                return;
            }
        }
        // Reached only after every element has parsed; it hides the progress that loadCategory
        // showed.
        AppUtils.hideProgress();
    }

    /**
     * Requests a native ad with the placement ID from the fb_native string resource; the result
     * comes back through this fragment's AdListener methods.
     */
    protected void loadNativeAd() {
        // Instantiate a NativeAd object.
        nativeAd = new NativeAd(getActivity(), getResources().getString(R.string.fb_native));
        nativeAd.setAdListener(this);
        nativeAd.loadAd();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onError(Ad ad, AdError adError) {

    }

    /**
     * An ad that arrives after the fragment view is gone is dropped. The small banner is hidden and
     * the native ad view is added to native_ad_container, so each load adds one more view.
     */
    @Override
    public void onAdLoaded(Ad ad) {
        if (getView() == null) {
            return;
        }

        ((LinearLayout) getView().findViewById(R.id.imgSmallBanner)).setVisibility(View.GONE);
        LinearLayout adContainer = (LinearLayout) getView().findViewById(R.id.native_ad_container);
        LinearLayout adView = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.item_list, adContainer, false);
        adContainer.addView(adView);

        // Create native UI using the ad metadata.
        ImageView nativeAdIcon = (ImageView) adView.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = (TextView) adView.findViewById(R.id.native_ad_title);
        TextView nativeAdBody = (TextView) adView.findViewById(R.id.native_ad_body);
        MediaView nativeAdMedia = (MediaView) adView.findViewById(R.id.native_ad_media);
        TextView nativeAdSocialContext = (TextView) adView.findViewById(R.id.native_ad_social_context);
        Button nativeAdCallToAction = (Button) adView.findViewById(R.id.native_ad_call_to_action);

        // Setting the Text.
        nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        nativeAdTitle.setText(nativeAd.getAdTitle());
        nativeAdBody.setText(nativeAd.getAdBody());

        // Downloading and setting the ad icon.
        NativeAd.Image adIcon = nativeAd.getAdIcon();
        NativeAd.downloadAndDisplayImage(adIcon, nativeAdIcon);

        NativeAd.Image adCoverImage = nativeAd.getAdCoverImage();

        nativeAdMedia.setNativeAd(nativeAd);

        // Add the AdChoices icon
        AdChoicesView adChoicesView = new AdChoicesView(getActivity(), nativeAd, true);
        adView.addView(adChoicesView, 0);

        // Register the whole ad view to listen for clicks.
        nativeAd.registerViewForInteraction(adView);
    }

    @Override
    public void onAdClicked(Ad ad) {

    }

    @Override
    public void onLoggingImpression(Ad ad) {

    }

    /**
     * initRecyclerView must come first, because it sets the static grid that refreshItems and
     * refreshAdapter use, and it starts the refresh loop.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_first, container, false);
        initRecyclerView(rootView);
        loadNativeAd();
        setupClickListeners(rootView);
        return rootView;
    }

    /**
     * Each run posts the same Runnable again, so refreshItems first runs 6 seconds after this call
     * and then every 6 seconds, until onDestroyView removes it. The delay is refreshInterval.
     */
    public void startAutoRefresh() {
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                refreshItems();
                handler.postDelayed(this, refreshInterval);
            }
        }, refreshInterval);
    }

    /** Ends the refresh loop that this view's startAutoRefresh began. */
    @Override
    public void onDestroyView() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
