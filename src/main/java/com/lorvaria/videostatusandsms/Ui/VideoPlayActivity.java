/*
 * Plays a video whose URL, name and size come as intent extras, and shows a random rating between
 * 3.1 and 5.0. The download button can queue the same file with DownloadManager. A horizontal list
 * shows random picks from VideoAdapter.allItems; choosing one replays in this activity through
 * playVideo and refills the picks. Fullscreen changes reported by the video view resize the video
 * layout and hide the action bar and bottom layout. A download-complete receiver is registered in
 * onCreate and unregistered in onDestroy.
 */
package com.lorvaria.videostatusandsms.Ui;

import android.Manifest;
import android.app.DownloadManager;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.AppUtils;
import com.BaseActivity;
import com.DownloadCompleteReceiver;
import com.RatingDialog;
import com.RelatedVideoAdapter;
import com.SnackbarBuilder;
import com.SnackbarConfig;
import com.VideoAdapter;
import com.VideoItem;
import com.lorvaria.videostatusandsms.Material.Button;
import com.lorvaria.videostatusandsms.Player.UniversalMediaController;
import com.lorvaria.videostatusandsms.Player.UniversalVideoView;
import com.lorvaria.videostatusandsms.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Random;

public class VideoPlayActivity extends BaseActivity {

    /**
     * Request code passed to requestPermissions and matched in onRequestPermissionsResult.
     */
    private static int permissionRequestCode = 123;
    /**
     * Static, and cleared in each startDownload, so it holds only the most recent download id.
     */
    public static ArrayList<Long> downloadIds = new ArrayList<>();

    UniversalVideoView videoView;
    private UniversalMediaController mediaController;
    Button downloadButton;
    String videoUrl; // video url to play
    private String videoName, videoThumb;
    private TextView videoNameView, videoSizeView;
    String videoUrlText;
    DownloadCompleteReceiver downloadReceiver;
    private RecyclerView relatedVideos;

    View videoLayout;
    private View bottomLayout;

    protected static Random random = new Random();
    ArrayList<VideoItem> relatedList = new ArrayList<>();
    private int videoHeight;

    public static float randomFloat(float min, float max) {

        // nextDouble is in [0,1), so the result is in [min,max); with 3.1 and 5.0, a draw of 0.5
        // gives 0.95 + 3.1 = 4.05.
        return (float) (random.nextDouble() * (max - min)) + min;
    }
    private String videoSize;
    public boolean isFullscreen;
    int clickCount = 0;
    DecimalFormat decimalFormat = new DecimalFormat("#.#");








    private String encodeSpaces(String url) {
        // Replaces each space with %20 and each & with %26; for example, "a b&c" becomes
        // "a%20b%26c".
        return url.replaceAll(" ", "%20").replaceAll("&", "%26");
    }

    // get random related videos
    private void loadRandomRelated() {
        // This local Random shadows the static random field.
        Random random = new Random();
        relatedList.clear();

        // With more than 20 items, 20 are picked; otherwise one pick is made per item. Picks are
        // made with replacement, so duplicates can occur, and an empty allItems leaves relatedList
        // empty without calling nextInt(0).
        if (VideoAdapter.allItems.size() > 20) {
            for (int i = 0; i < 20; i++) {
                try {
                    int randomIndex = random.nextInt(VideoAdapter.allItems.size());
                    relatedList.add(VideoAdapter.allItems.get(randomIndex));
                } catch (Exception e) {

                    e.printStackTrace();
                }


            }
        } else {
            for (int i = 0; i < VideoAdapter.allItems.size(); i++) {
                try {
                    int randomIndex = random.nextInt(VideoAdapter.allItems.size());
                    relatedList.add(VideoAdapter.allItems.get(randomIndex));
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }


        }

    }

    // start download
    private long downloadId;
    private DownloadManager downloadManager;

    /**
     * downloadManager must already be set, as onCreate does; the file goes to the public folder
     * named by R.string.folder_name as videoName plus ".mp4".
     */
    void startDownload(String url) {
        downloadIds.clear();
        Uri uri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);  // Tell on which network you want to download file.
        request.setAllowedOverRoaming(false);  // No download while roaming.
        // Concatenating with "" turns a null name into the text "null" rather than throwing.
        request.setTitle("" + videoName); // Title for notification.
        request.setDescription("" + videoName);  // Description for notification.
        request.setVisibleInDownloadsUi(true);
        request.setDestinationInExternalPublicDir(getResources().getString(R.string.folder_name), videoName + ".mp4"); // Storage directory path

        downloadId = downloadManager.enqueue(request);
        Log.e("OUT", downloadId + "");
        downloadIds.add(downloadId);
    }

    /**
     * Shows the progress bar, the title and the size label, starts the stream through
     * encodeSpaces, and attaches callbacks; onPrepared hides the bar again.
     */
    void playVideo(String videoUrl, String videoName, String videoSize, float rating) {

        AppUtils.showInterstitial(this);


        findViewById(R.id.ddProgressBar).setVisibility(View.VISIBLE);


        videoView.setAutoRotation(true);


       try{
           // Failures while showing controls or setting the title are logged so that playback
           // still starts.
           mediaController.showControls();
           actionBar().setTitle(videoName);
       }catch(Exception e)
       {
           e.printStackTrace();
       }



        videoNameView.setText("" + videoName);

        videoView.clearFocus();
        videoView.requestFocus();

        mediaController.setTitle("" + videoName);

        try {
            // A null or empty size hides the label; "12.5" is shown as "12.5 MB".
            if (!TextUtils.isEmpty(videoSize)) {
                videoSizeView.setText(videoSize + " MB");
                videoSizeView.setVisibility(View.VISIBLE);
            } else {
                videoSizeView.setVisibility(View.GONE);
            }
        } catch (Exception e) {

        }


        // Both prints only log alternative encodings; playback uses the encodeSpaces form.
        System.out.println("DD->"+Uri.parse(Uri.encode(videoUrl)));
        System.out.println("DD->"+Uri.parse(videoUrl.replaceAll(" ", "")));



        videoView.setVideoURI(Uri.parse(encodeSpaces(videoUrl)));
        videoView.start();

        videoView.setVideoViewCallback(new UniversalVideoView.VideoViewCallback() {
            @Override
            public void onPause(MediaPlayer mediaPlayer) {

            }


            @Override
            public void onFullscreenChanged(boolean isFullscreen) {

                // The flag is stored for the activity. videoHeight scales the width by 405/720, so
                // a width of 720 px gives 405, while the layout itself is set to fill the parent.
                VideoPlayActivity.this.isFullscreen = isFullscreen;
                if (isFullscreen) {
                    int width = videoLayout.getWidth();
                    videoHeight = (int) (width * 405.0f / 720.0f);
                    actionBar().hide();
                    ViewGroup.LayoutParams layoutParams = videoLayout.getLayoutParams();
                    layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                    videoLayout.setLayoutParams(layoutParams);
                    bottomLayout.setVisibility(View.GONE);

                    mediaController.onEnterFullscreen();
                } else {
                    // Leaving fullscreen restores wrap-content height, the action bar, the bottom
                    // layout and the controls.
                    actionBar().show();
                    ViewGroup.LayoutParams layoutParams = videoLayout.getLayoutParams();
                    layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    videoLayout.setLayoutParams(layoutParams);

                    bottomLayout.setVisibility(View.VISIBLE);
                    mediaController.showControls();


                }


            }

            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {

                findViewById(R.id.ddProgressBar).setVisibility(View.GONE);

            }

            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {



            }

            @Override
            public void onError(MediaPlayer mediaPlayer) {

            }
        });



        AppUtils.dismissInterstitial();

        ((RatingBar) findViewById(R.id.ddRating)).setRating(rating);
        ((RatingBar) findViewById(R.id.ddRating)).setStepSize(0.1f);



    }


    // rate our app on store
    public void rateApp()
    {
        Uri uri = Uri.parse("market://details?id=" + getPackageName());
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        try {
            startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this,  "You don't have Google Play installed", Toast.LENGTH_LONG).show();

        }
    }

    @Override
    public void onBackPressed() {
        // In fullscreen, back only leaves fullscreen; a second back then finishes the activity.
        if (this.mediaController.isFullscreen) {
            this.mediaController.hideControls();
            this.mediaController.hideTitle();
            this.videoView.setFullscreen(false);
        } else {
            super.onBackPressed();
        }
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {

        super.onConfigurationChanged(newConfig);

    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_videoplayer);


        // request permissions

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, permissionRequestCode);

        }




        actionBar().setDisplayHomeAsUpEnabled(true);




        Intent intent = getIntent();
        // permitAll lifts StrictMode checks for this thread, so disk or network work on the main
        // thread is not flagged.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        //video url
        videoUrl = intent.getExtras().getString("dVideoURL");
       // getExtras() must not be null, and dVideoURL must be present, or the toString call below
       // throws.
       videoName = intent.getExtras().getString("dVideoNAME");
       videoThumb = intent.getExtras().getString("dVideoTHUMB");
       videoSize = intent.getExtras().getString("dVideoSIZE");


        videoUrlText = videoUrl.toString();
        mediaController = (UniversalMediaController) findViewById(R.id.media_controller);
        videoView = (UniversalVideoView) findViewById(R.id.videoView);
        // The controller must be attached before playVideo, which calls into mediaController.
        videoView.setMediaController(mediaController);
        downloadReceiver=new DownloadCompleteReceiver();

        downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        // Registered here and unregistered in onDestroy; the two calls must stay paired.
        registerReceiver(downloadReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        videoNameView = (TextView) findViewById(R.id.ddVideoName);
        videoSizeView = (TextView) findViewById(R.id.ddVideoSize);
        relatedVideos = (RecyclerView) findViewById(R.id.dRelatedVideos);





        // Both layouts must be found before playVideo, because its fullscreen callback resizes
        // them.
        videoLayout = findViewById(R.id.ddVideoLayout);
        bottomLayout = findViewById(R.id.ddBottomLayout);




        playVideo(videoUrl, videoName, videoSize, randomFloat(3.1f, 5.0f));

        // The bar that playVideo just showed is hidden again, so the first video loads without it;
        // later picks keep it until onPrepared.
        findViewById(R.id.ddProgressBar).setVisibility(View.GONE);



        downloadButton = (Button) findViewById(R.id.ddBtnDownload);

        downloadButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {


                // Downloads the current videoUrl, which related picks update, so the button always
                // targets the video now playing.
                startDownload(encodeSpaces(videoUrl));
                SnackbarConfig config = new SnackbarConfig.SnackbarConfigBuilder()
                        .setMessage("Download Start !")
                        .build();
                new SnackbarBuilder.SnackbarBuilderConfig(VideoPlayActivity.this)
                        .setAnchor(v)
                        .setConfig(config)
                        .setGravity(Gravity.BOTTOM)
                        .build()
                        .show();



            }
        });





        // The related list is filled before the adapter is built from it.
        loadRandomRelated();

        final RelatedVideoAdapter adapter = new RelatedVideoAdapter(relatedList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(
                this, LinearLayoutManager.HORIZONTAL, false);
        relatedVideos.setLayoutManager(layoutManager);
        relatedVideos.setAdapter(adapter);

        adapter.setCallback(new RelatedVideoAdapter.Callback() {
            @Override
            public void onVideoSelected(String url, String name, String thumb, String size) {






                    clickCount++;
                    // Every fourth related pick (clicks 4, 8, 12) shows an ad and plays without
                    // the network check, unless VideoAdapter.clickCount is a multiple of 6. Other
                    // picks play only when connected. Both branches set the adapter again.
                    if ((clickCount % 4)==0&&(VideoAdapter.clickCount%6)!=0) {
                        AppUtils.showInterstitial(VideoPlayActivity.this);
                        playVideo(url, name, size, randomFloat(3.1f, 5.0f));
                        // Updating these fields makes the download button and the notification
                        // title follow the new video.
                        videoUrl = url;
                        videoName = name;
                        loadRandomRelated();

                        relatedVideos.setAdapter(adapter);

                    } else {
                        if (AppUtils.isNetworkConnected(VideoPlayActivity.this)) {
                            playVideo(url, name, size, randomFloat(3.1f, 5.0f));
                            videoUrl = url;
                            videoName = name;
                            loadRandomRelated();
                            relatedVideos.setAdapter(adapter);

                        } else {

                            Toast.makeText(VideoPlayActivity.this, "Check Intenet Connection ..", Toast.LENGTH_SHORT).show();
                        }
                    }



                }

        });



        // Submitting the rating dialog opens the store page through rateApp.
        new RatingDialog.RatingDialogBuilder(this)
                .setThreshold(3.0f)
                .setSessionCount(5)
                .setListener(new RatingDialog.RatingDialogBuilder.RatingDialogListener() {
                    @Override
                    public void onSubmit(String review) {

                      rateApp();

                    }
                })
                .build()
                .show();


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registerReceiver call in onCreate.
        unregisterReceiver(downloadReceiver);

    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {

        switch (item.getItemId()) {


            case android.R.id.home:

                finish();
                break;
        }


        return true;
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only a result for this single-permission request is examined.
        if (requestCode == permissionRequestCode && permissions.length == 1 && permissions[0].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            int grantResult = grantResults[0];


        }

    }

    @Override
    public void onResume() {
        super.onResume();


    }




}
