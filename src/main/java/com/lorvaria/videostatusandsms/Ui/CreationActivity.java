/*
 * Shows saved items in a tab pager under a custom action-bar title. On each creation it shows
 * either a promo or a rating dialog, depending on the launching intent's "OK" flag. The pager
 * opens on the tab given by the "Value" extra, and the tab strip is bound to the pager last so it
 * reflects that selection. Submitting the rating dialog sends the user to the app's store listing.
 */
package com.lorvaria.videostatusandsms.Ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.MenuItem;
import android.widget.Toast;

import com.AppUtils;
import com.BaseActivity;
import com.RatingDialog;
import com.TabPagerAdapter;
import com.lorvaria.videostatusandsms.R;
import com.lorvaria.videostatusandsms.Shimmer.ShimmerTextView;

public class CreationActivity extends BaseActivity {


    private TabPagerAdapter pagerAdapter;

    /**
     * Builds a market: URI from this app's own package name. If no installed app handles that
     * scheme, the ActivityNotFoundException is caught and a toast is shown instead of a crash.
     */
    public void openPlayStore() {
        Uri marketUri = Uri.parse("market://details?id=" + getPackageName());
        Intent marketIntent = new Intent(Intent.ACTION_VIEW, marketUri);
        try {
            startActivity(marketIntent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(CreationActivity.this, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_creation2);
        actionBar().setDisplayOptions(android.support.v7.app.ActionBar.DISPLAY_SHOW_CUSTOM);
        actionBar().setCustomView(R.layout.custom_action_bar_layout);
        actionBar().setDisplayHomeAsUpEnabled(true);
        // The title view lives inside the custom layout set just above, so it can only be looked
        // up after setCustomView has run.
        ShimmerTextView tv = (ShimmerTextView) actionBar().getCustomView().findViewById(R.id.ddCustomTitleBar);
        tv.setText("My Saved Item");

        TabLayout tabLayout = (TabLayout) findViewById(R.id.tabs);
        ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager);
        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // Failures while building or showing the promo or the dialog are only logged, so the pager
        // setup below still runs.
        try {
            if(getIntent().getBooleanExtra("OK",false)){
               AppUtils.showPromo(this);
            }else {
                RatingDialog ratingDialog = new RatingDialog.RatingDialogBuilder(this)
                        .setThreshold(4.0F)
                        .setColor(R.color.colorAccent)
                        .setListener(new RatingDialog.RatingDialogBuilder.RatingDialogListener() {
                            @Override
                            public void onSubmit(String value) {
                                openPlayStore();
                            }
                        }).build();
                ratingDialog.show();

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // With no "Value" extra, index 3 is asked for; the pager clamps it to its last tab
            // (Wallpaper).
            viewPager.setCurrentItem(getIntent().getIntExtra("Value", 3));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Called after setCurrentItem so the tabs are built from the adapter with the chosen page
        // already selected.
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
        }
        // Returns true for every item, so all menu selections are treated as handled here.
        return true;
    }

}
