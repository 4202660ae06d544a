/*
 * Shows a two-page ViewPager screen and keeps a server-supplied list of other apps, saved as JSON
 * in the default SharedPreferences. On resume, when a network is up and the static mainApps list
 * is empty, AppListTask fetches the list and splits it into a main list and a back list.
 * Otherwise, or once the task finishes, it asks HomeFragment to refresh. The saved back list
 * decides what the back key does: with no list, two presses within two seconds exit; with a list,
 * back first moves to page 1 and then opens an exit dialog. Page 1 shows the up arrow, and
 * pressing it returns to page 0.
 */
package com.lorvaria.videostatusandsms.Ui;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.AppItem;
import com.BaseActivity;
import com.HomeFragment;
import com.ServerRequest;
import com.StatusPagerAdapter;
import com.github.javiersantos.appupdater.AppUpdater;
import com.github.javiersantos.appupdater.enums.Display;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lorvaria.videostatusandsms.Material.Button;
import com.lorvaria.videostatusandsms.R;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StartActivity extends BaseActivity{



    /**
     * Preference keys under which saveAppList writes, and loadAppList reads, the main list and the
     * back list.
     */
    public static String mainListKey = "applistmain";
    public static String backListKey="applistback";

    /**
     * Static lists, so they live on across activity instances; mainApps being empty is what makes
     * onResume fetch again.
     */
    public static ArrayList<AppItem> mainApps = new ArrayList<>();
    public static ArrayList<AppItem> backApps = new ArrayList<>();
    public static ArrayList<AppItem> allApps = new ArrayList<>();
    /**
     * Staging lists for entries after the first six: firstApps takes those whose array index is
     * below 22, and shuffledApps takes the rest; both are merged into backApps.
     */
    ArrayList<AppItem> firstApps = new ArrayList<>();
    ArrayList<AppItem> shuffledApps = new ArrayList<>();


    ViewPager viewPager;
    /**
     * Clears the lists, sends the request, fills and saves both lists in the response callback,
     * then refreshes HomeFragment.
     */
    class AppListTask extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Clearing first keeps a repeated fetch from appending to the previous results.
            mainApps.clear();
            backApps.clear();
            firstApps.clear();
            shuffledApps.clear();

        }

        @Override
        protected String doInBackground(String... params) {


            ServerRequest.send("", "photo_video_labs.php", false, new ServerRequest.ResponseCallback() {
                @Override
                public void onSuccess(int code, String response) {
                    System.out.println("Response-" + response);
                    System.out.println("Code-" + code);
                    try {
                        JSONObject jsonObject = new JSONObject(response);

                        // Each element must carry name, url, img and a_url; a missing key throws
                        // JSONException and lands in the catch below.
                        JSONArray allCatArray = jsonObject.getJSONArray("data");

                        for (int i = 0; i < allCatArray.length(); i++) {

                            AppItem appItem = new AppItem();

                            JSONObject singleObject = allCatArray.getJSONObject(i);

                            String name = singleObject.getString("name");
                            String url = singleObject.getString("url");
                            String iconUrl = singleObject.getString("img");
                            String appUrl = singleObject.getString("a_url");

                            appItem.setImageUrl(iconUrl);
                            appItem.setUrl(url);
                            appItem.setName(name);
                            appItem.setAppUrl(appUrl);


                            // Entries whose url contains this app's package name are skipped, so
                            // the app never lists itself.
                            if (!url.contains(getPackageName())) {
                                System.out.println("DD->OK" + url);

                                // The add happens while size is 0 through 5, so mainApps holds at
                                // most six entries; the seventh accepted entry goes to the else
                                // branch.
                                if (mainApps.size() <= 5) {
                                    mainApps.add(appItem);
                                } else {

                                        // i counts positions in the raw server array, skipped
                                        // entries included; for example, an accepted entry at
                                        // index 22 goes to shuffledApps even if fewer entries were
                                        // accepted before it.
                                        if (i >= 22) {
                                            shuffledApps.add(appItem);
                                            // The whole list is reshuffled after every add, so its
                                            // final order is random.
                                            Collections.shuffle(shuffledApps);
                                        } else {
                                            firstApps.add(appItem);
                                        }

                                }

                            }

                            else {
                                System.out.println("DD->notOK" + url);

                            }


                        }


                        // The back list keeps the server order for the firstApps entries and puts
                        // the shuffled entries after them.
                        backApps.addAll(firstApps);
                        backApps.addAll(shuffledApps);


                        // Saving happens only after the whole array is parsed, so a parse error
                        // leaves the stored lists as they were.
                        saveAppList(StartActivity.this, mainListKey, mainApps);
                        saveAppList(StartActivity.this, backListKey, backApps);


                    } catch (JSONException e) {
                        e.printStackTrace();
                        // Entries read before the bad one are dropped, so onResume fetches again.
                        mainApps.clear();
                    }


                }

                // Nothing happens on failure; mainApps stays empty from onPreExecute, so the next
                // onResume tries again.
                @Override
                public void onFailure(int code, String response) {

                }
            });



            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            try {
                // Any exception from the fragment refresh is swallowed, so the task ends quietly.
                HomeFragment.refreshAdapter();
            }catch (Exception e){}
        }
    }



    /**
     * Serializes the list with Gson under prefKey; commit writes synchronously before returning.
     */
    public static void saveAppList(Context context, String prefKey, ArrayList<AppItem> appItemArrayList) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);


        SharedPreferences.Editor editor = prefs.edit();
        Gson converter = new Gson();
        editor.putString(prefKey, converter.toJson(appItemArrayList));
        editor.commit();
    }


    /**
     * Returns null when prefKey was never written, because Gson returns null for a null string;
     * onBackPressed relies on that null.
     */
    public static ArrayList<AppItem> loadAppList(Context context, String prefKey) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);


        Gson converter = new Gson();
        String arrayListString = prefs.getString(prefKey, null);
        Type type = new TypeToken<ArrayList<AppItem>>(){}.getType();

        return converter.fromJson(arrayListString, type);


    }


    private void onImagePicked(Uri uri){

    }

    // check internet connection

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // True only when there is an active network that is connected or connecting.
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }
    // setup coustom view pager
    private void setupViewPager() {


        viewPager = (ViewPager) findViewById(R.id.viewpagerSpash);

        // The second argument uses integer division and evaluates to 2.
        StatusPagerAdapter pagerAdapter = new StatusPagerAdapter(getSupportFragmentManager(), (4 / 2));

        viewPager.setAdapter(pagerAdapter);

        viewPager.setOnTouchListener(touchListener);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                // Page 1 turns on the up arrow; its android.R.id.home click in
                // onOptionsItemSelected moves back to page 0.
                if (position == 1) {
                    actionBar().setDisplayHomeAsUpEnabled(true);
                } else {
                    actionBar().setDisplayHomeAsUpEnabled(false);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


    }



    // get all touchEvents
    private View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {

            // On ACTION_DOWN, parent views are told not to intercept the gesture; returning false
            // still lets the pager handle the touch itself.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                if (v instanceof ViewGroup) {
                    ViewGroup vg = (ViewGroup) v;
                    vg.requestDisallowInterceptTouchEvent(true);
                }
            }

            return false;
        }
    };

    // share app
    private void shareApp(){
        Intent shareIntent =   new Intent(Intent.ACTION_SEND);
        shareIntent.setType("image/*");
        // The text extra is the store URI for this package, and the stream is the app icon
        // inserted into MediaStore; exceptions reach the try in onOptionsItemSelected.
        String shareBody = "market://details?id=" + getPackageName();
        shareIntent.putExtra(Intent.EXTRA_TEXT, Uri.parse(shareBody).toString());
        shareIntent.putExtra(android.content.Intent.EXTRA_STREAM, Uri.parse(MediaStore.Images.Media.insertImage(getContentResolver(), BitmapFactory.decodeResource(getResources(),R.drawable.icon),null,null)));      startActivity(Intent.createChooser(shareIntent, "Share Image using"));


    }

    // rate our app on store
    public void rateApp()
    {
        // Opens the store page for this package; ActivityNotFoundException is turned into a toast.
        Uri uri = Uri.parse("market://details?id=" + getPackageName());
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        try {
            startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this,  "You don't have Google Play installed", Toast.LENGTH_LONG).show();

        }
    }


    // show dialog

    void showExitDialog() {
        // The transparent window background lets the dialog_exit layout draw its own shape; Yes
        // finishes the activity, Rate opens the store and No only dismisses.
        final Dialog dialog = new Dialog(this, R.style.DialogCustomTheme);

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));


        dialog.setContentView(R.layout.dialog_exit);

        TextView dialogName = (TextView) dialog.findViewById(R.id.ddDialogName);
        Button btnYes = (Button) dialog.findViewById(R.id.ddDialogYes);
        Button btnNo = (Button) dialog.findViewById(R.id.ddDialogNo);
        Button btnRate = (Button) dialog.findViewById(R.id.ddDialogRate);

        dialogName.setSelected(true);


        dialog.show();

        btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        btnRate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rateApp();
            }
        });

        btnNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });






    }

    // onActivityResult

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful result for request code 2 reaches onImagePicked.
        if (resultCode == RESULT_OK && requestCode == 2)
            onImagePicked(data.getData());


    }

    boolean backPressedOnce = false;
    @Override
    public void onBackPressed() {

        // The back list is read from preferences on every press; null means no list has been saved
        // yet.
        ArrayList<AppItem> backList = loadAppList(this, backListKey);

        if (backList == null) {

            if (backPressedOnce == true) {
                super.onBackPressed();
            } else {

                backPressedOnce = true;
                Toast.makeText(this, "Please click BACK again to exit", Toast.LENGTH_SHORT).show();

                // The flag resets after 2000 ms, so the second press must come within two seconds
                // to exit.
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        backPressedOnce = false;
                    }
                }, 2 * 1000);
            }


        } else {
            // With a saved list, back from page 0 moves to page 1, and back on page 1 opens the
            // exit dialog.
            if (viewPager.getCurrentItem() == 1) {
                showExitDialog();
            } else {
                viewPager.setCurrentItem(1);
            }


        }

    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_start);


        actionBar().setDisplayOptions(android.support.v7.app.ActionBar.DISPLAY_SHOW_CUSTOM);
        actionBar().setCustomView(R.layout.custom_action_bar_layout);

        setupViewPager();


        // The updater is shown as a dialog, and any exception is only logged so that startup
        // continues.
        try {
            AppUpdater appUpdater = new AppUpdater(this);
            appUpdater.setDisplay(Display.DIALOG);
            appUpdater.showEvery(3);
            appUpdater.start();
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();



        switch (id){

            case R.id.menu_share:
                // Errors from sharing, such as a failed MediaStore insert, are ignored.
                try {
                    shareApp();
                }catch (Exception e)
                {

                }
                break;

            case R.id.menu_rate:

                rateApp();
                break;

            case R.id.menu_privacy:

                startActivity(new Intent(this, WebActivity.class));
                break;

            case android.R.id.home:

                viewPager.setCurrentItem(0);

                break;


        }




        // Returns true for every item, handled or not.
        return true;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }


    @Override
    protected void onResume() {
        super.onResume();


        // Fetches only when a network is available and mainApps is empty; otherwise the existing
        // data is refreshed into HomeFragment.
        if (isNetworkAvailable(this)) {

            if (!(mainApps.size() > 0) && isNetworkAvailable(this)) {
                new AppListTask().execute();

            }else {
                try{
                    HomeFragment.refreshAdapter();
                }catch(Exception e)
                {

                }


            }
        }
    }





}
