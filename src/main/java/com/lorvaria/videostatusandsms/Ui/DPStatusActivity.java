/*
 * Hosts one list fragment, chosen by a category title passed in the "dTitile" intent extra, along
 * with a navigation drawer, an interstitial ad and a delayed showcase hint on the toolbar.
 * onCreate sets up the ad, toolbar and drawer, then loads the fragment for the "dNumber" position.
 * Each drawer click reloads the fragment for the clicked position through the same loadFragment
 * path. Static counters shared across instances, together with counters kept by the adapter and
 * list fragments, decide when an interstitial is shown.
 */
package com.lorvaria.videostatusandsms.Ui;

import android.Manifest;
import android.app.SearchManager;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Point;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.AppUtils;
import com.BaseDrawerActivity;
import com.BaseListFragment;
import com.DpListFragment;
import com.FrameListFragment;
import com.HomeFragment;
import com.PermissionCallback;
import com.PointProvider;
import com.Showcase;
import com.StatusListFragment;
import com.VideoAdapter;
import com.VideoListFragment;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.lorvaria.videostatusandsms.Fragments.FragmentDrawer;
import com.lorvaria.videostatusandsms.R;

public class DPStatusActivity extends BaseDrawerActivity {

    /**
     * Static, so these counts carry over between instances of this activity for the life of the
     * process.
     */
    public static int launchCount = 0;
    public static int itemClickCount = 0;
    private Toolbar toolbar;
    private FrameLayout frameContainer;
    private FragmentDrawer fragmentDrawer;
    private InterstitialAd interstitialAd;
    private String internetErrorMessage = "Check Internet Connection..";
    String[] storagePermissions = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    boolean permissionRequested = false;

    /**
     * The fragment type comes from substrings of the "dTitile" extra, tested in order. A title
     * containing "DP" therefore yields DpListFragment even if it also contains "Video". A missing
     * extra makes contains throw, which is caught and falls back to VideoListFragment. The
     * position must be a valid index into HomeFragment.items, whose entry supplies the title
     * argument.
     */
    void loadFragment(int fPosition) {

        Fragment fragment = null;
        try {
            if (getIntent().getStringExtra("dTitile").contains("DP")) {
                fragment = new DpListFragment();
            } else if (getIntent().getStringExtra("dTitile").contains("Wallpaper")) {
                fragment = new DpListFragment();
            } else if (getIntent().getStringExtra("dTitile").contains("Frame")) {
                fragment = new FrameListFragment();
            } else if (getIntent().getStringExtra("dTitile").contains("Video")) {
                fragment = new VideoListFragment();
            } else if (getIntent().getStringExtra("dTitile").contains("Hindi")) {
                fragment = new StatusListFragment();
            }

        } catch (Exception e) {
            e.printStackTrace();
            fragment = new VideoListFragment();
        }
        Bundle b = new Bundle();
        b.putInt("position", fPosition);
        b.putString("title", HomeFragment.items.get(fPosition).getName());
        fragment.setArguments(b);
        getSupportFragmentManager().beginTransaction().replace(R.id.ddFrameFragment, fragment).commit();

    }

    /**
     * Creates the ad only once. The close listener requests a fresh ad right away, so one can be
     * ready for the next showInterstitialAd call.
     */
    void loadInterstitialAd() {
        if (interstitialAd == null) {
            interstitialAd = new InterstitialAd(this);
            interstitialAd.setAdUnitId(getString(R.string.interstitial_id));
            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    interstitialAd.loadAd(new AdRequest.Builder().build());
                }
            });
            interstitialAd.loadAd(new AdRequest.Builder().build());
        }
    }

    /**
     * Depends on loadInterstitialAd having run first, because it dereferences the field. An ad
     * that is still loading is skipped rather than waited for.
     */
    void showInterstitialAd() {

        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
        }

    }

    @Override
    public void onBackPressed() {
        // An open drawer takes priority. Otherwise a BaseListFragment with nothing on the back
        // stack handles back itself, and only then does the activity's default behaviour run.
        if (fragmentDrawer.isDrawerOpen()) {
            fragmentDrawer.closeDrawer();
        } else if (getSupportFragmentManager().findFragmentById(R.id.ddFrameFragment) instanceof BaseListFragment && getSupportFragmentManager().getBackStackEntryCount() == 0) {
            ((BaseListFragment) getSupportFragmentManager().findFragmentById(R.id.ddFrameFragment)).onBackPressed();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any exception not caught by the inner blocks shows a "Try Again" toast and finishes the
        // activity.
        try {
            setContentView(R.layout.activity_otherstatus);
            loadInterstitialAd();
            frameContainer = (FrameLayout) findViewById(R.id.ddFrameFragment);
            requestPermission(Manifest.permission.READ_EXTERNAL_STORAGE, new PermissionCallback() {
                @Override
                public void onGranted() {
                }

                @Override
                public void onDenied() {
                }

                @Override
                public void onRationale() {
                }
            });


            toolbar = (Toolbar) findViewById(R.id.ddToolbar);
            setupToolbar(toolbar);
            // navigation drawer
            toolbar.setTitle(getIntent().getStringExtra("dTitile"));
            fragmentDrawer = (FragmentDrawer) getSupportFragmentManager().findFragmentById(R.id.ddFragmentDrawer);
            fragmentDrawer.setup(R.id.ddFragmentDrawer, (DrawerLayout) findViewById(R.id.dDrawerLayout), toolbar);
            fragmentDrawer.setOnDrawerItemClickListener(new FragmentDrawer.OnDrawerItemClickListener() {
                @Override
                public void onDrawerItemClick(int position) {
                    // Ads are considered only on every second drawer click. For example, on click
                    // 2 with VideoAdapter.clickCount at 6 and both fragment counts at 0 or 5,
                    // every modulo test gives 0 and no ad is shown. If any one count is off its
                    // multiple, the ad goes through.
                    itemClickCount++;
                    if (itemClickCount % 2 == 0) {
                        if (VideoAdapter.clickCount % 6 != 0 || StatusListFragment.clickCount % 5 != 0 || DpListFragment.clickCount % 5 != 0) {
                            showInterstitialAd();
                        }
                    }
                    loadFragment(position);
                }
            });

            launchCount++;

            if (launchCount != 0) {
                AppUtils.showPromo(this);
            }
            try {
                getWindow().getDecorView().findViewById(android.R.id.home);

                // The toolbar height is read each time getPoint is called, not when this object is
                // built. A 112-pixel toolbar gives the point (56, 56), which is half the height in
                // from the top-left corner.
                PointProvider point = new PointProvider() {
                    @Override
                    public Point getPoint() {
                        int halfHeight = toolbar.getHeight() / 2;
                        return new Point(halfHeight, halfHeight);
                    }
                };
                // Failures here are swallowed silently, so the hint cannot stop the fragment from
                // loading.
                new Showcase.Builder(this)
                        .setTitle(getIntent().getStringExtra("dTitile") + " Category")
                        .setDescription("Click here to get more items of different categories..")
                        .setTarget(point)
                        .configure()
                        .withOptions()
                        .setDelay(3000L)
                        .show();
            } catch (Exception e) {
            }

            // Defaults to the first item when "dNumber" is absent.
            int fPosition = 0;
            try {
                fPosition = getIntent().getIntExtra("dNumber", 0);
            } catch (Exception e) {
                e.printStackTrace();
            }
            loadFragment(fPosition);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "Try Again !", Toast.LENGTH_SHORT).show();
            finish();
        }

    }


    @Override
    public void onDestroy() {
        super.onDestroy();

    }


    @Override
    public void onNewIntent(Intent intent) {
        // Replacing the stored intent means later getIntent calls, including those in
        // loadFragment, read the new extras.
        setIntent(intent);
        if (Intent.ACTION_SEARCH.equals(intent.getAction())) {
            intent.getStringExtra(SearchManager.QUERY);

        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        // Returns true for every item, so no menu selection falls through to the superclass.
        return true;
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
