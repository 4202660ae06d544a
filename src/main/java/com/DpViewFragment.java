/*
 * Shows the images of DpListFragment.dpItems in a swipeable pager that starts at the tapped
 * position. Arrow buttons step between pages. The action buttons fetch the current image with
 * Picasso and then set it as, share it, send it to WhatsApp, or save it to external storage.
 * onCreateView binds views, builds the adapter, then attaches the page listener and the click
 * listeners, and onClick branches on which view was tapped. Downloads go through SaveImageTask,
 * whose background step writes a JPEG and whose post step reports the result; interstitials are
 * requested every seventh page selection and from the set-as branch.
 */
package com;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.design.widget.Snackbar;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.lorvaria.videostatusandsms.R;
import com.lorvaria.videostatusandsms.Ui.CreationActivity;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class DpViewFragment extends BaseFragment implements View.OnClickListener {

    ViewPager viewPager;
    ImageView leftButton, rightButton;
    LinearLayout whatsAppButton, setAsButton, shareButton, downloadButton;

    /**
     * Points at DpListFragment.dpItems itself, so the position passed from the grid indexes the
     * same entries.
     */
    List<StatusEntry> items;
    /**
     * Tracks the page the arrow buttons move from; scroll callbacks keep it in step with the
     * pager.
     */
    int currentPosition= 0;
    private ImageView backgroundImage;
    private ImageView swipeImage;
    InterstitialAd interstitialAd;
    /**
     * Picasso holds its Targets weakly: the pending one is kept here so it is not collected
     * before the image arrives.
     */
    private Target imageTarget;

    /**
     * Read and reset only by the set-as branch, which requests an interstitial when it equals 3.
     */
    public static int interstitialCount = 0;

    private void setupAdapter(int pos) {
        SwipePagerAdapter adapter = new SwipePagerAdapter(getActivity(), items);
        viewPager.setAdapter(adapter);
        // pos comes from the grid tap; the page listener is attached after this, so this first
        // selection does not count toward an ad.
        viewPager.setCurrentItem(pos);
        // Leaves 20 pixels of gap between neighbouring pages.
        viewPager.setPageMargin(20);
    }

    private void bindViews(View view) {
        viewPager = (ViewPager) view.findViewById(R.id.ddViewPagerSwipe);
        leftButton = (ImageView) view.findViewById(R.id.ddLeft);
        whatsAppButton = (LinearLayout) view.findViewById(R.id.ddWhatsApp);
        setAsButton = (LinearLayout) view.findViewById(R.id.dSetAs);
        shareButton = (LinearLayout) view.findViewById(R.id.ddShare);
        downloadButton = (LinearLayout) view.findViewById(R.id.dDownload);
        backgroundImage = (ImageView) view.findViewById(R.id.dBackground);
        rightButton = (ImageView) view.findViewById(R.id.ddRight);
    }

    /**
     * Counts page selections since the last ad request; it is reset at 7.
     */
    int pageChangeCount = 0;

    private void setPageListener() {
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Fires during swipes and smooth scrolls with the leftmost visible page, which
                // becomes the settled page once scrolling stops.
                currentPosition = position;
            }

            @Override
            public void onPageSelected(int position) {


                pageChangeCount +=1;
                // Every seventh selected page, e.g. the 7th and the 14th, resets the count and
                // asks for an interstitial.
                if(pageChangeCount==7){
                    Log.d("HEllo", "onPageScrolled: "+pageChangeCount);
                    pageChangeCount=0;
                    showInterstitial();
                }

            }
        });
    }

    private void setClickListeners() {
        leftButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);
        setAsButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        downloadButton.setOnClickListener(this);
        whatsAppButton.setOnClickListener(this);
    }

    /**
     * doInBackground calls saveImage and onPostExecute calls showDownloadComplete, so the file
     * write runs off the UI thread while the progress, toast and snackbar work runs on it.
     */
    class SaveImageTask extends AsyncTask<Void, Void, Void> {
        Bitmap bitmap;
        /** Set when the file could not be written: no success is claimed then. */
        boolean failed;

        SaveImageTask(Bitmap bitmap) {
            this.bitmap = bitmap;
        }

        protected Void saveImage(Void... params) {
            File filePath;
            File root = Environment.getExternalStorageDirectory();

            // The activity title picks the folder and prefix: a title containing "Wallpaper" saves
            // under AppUtils.WALLPAPER_FOLDER as Wallpaper_..., anything else under
            // AppUtils.DP_FOLDER as DP_....
            if (getActivity().getTitle().toString().contains("Wallpaper")) {
                File dir = new File(root.getAbsolutePath() + "/" + AppUtils.WALLPAPER_FOLDER);
                // mkdirs creates any missing parent folders and returns false when the folder
                // already exists; its result is not checked, so a real failure surfaces as the
                // write's exception.
                dir.mkdirs();

                // Names carry the date and time, e.g. Wallpaper_20260312143005.jpg at 14:30:05 on
                // 12 March 2026, so only a save in that same second reuses the name.
                String fileName = "Wallpaper_" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date())
                        + ".jpg";
                filePath = new File(dir, fileName);
            } else {
                File dir = new File(root.getAbsolutePath() + "/" + AppUtils.DP_FOLDER);
                dir.mkdirs();
                String fileName = "DP_" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date())
                        + ".jpg";
                filePath = new File(dir, fileName);
            }
            filePath.renameTo(filePath);
            try (OutputStream fOut = new FileOutputStream(filePath)) { // closed however the write ends
                // Quality 100 is the highest JPEG setting, and compress writes straight into the
                // stream.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut); // saving the Bitmap to a file compressed as a JPEG
                fOut.flush();
            } catch (Exception e) {
                e.printStackTrace();
                // Read by showDownloadComplete on the main thread after this returns, so the
                // failure toast appears instead of the snackbar.
                failed = true;
            }
            return null;
        }

        protected void showDownloadComplete(Void aVoid) {
            // AsyncTask's own onPostExecute does nothing; it is called here from the helper rather
            // than from the override.
            super.onPostExecute(aVoid);
            // Hides the progress shown in the download target's onPrepareLoad, and does so before
            // the view check so it is hidden even when the viewer is gone.
            AppUtils.hideProgress();
            // The user may have left the viewer while the file was written.
            if (getView() == null) {
                return;
            }
            if (failed) {
                Toast.makeText(getActivity(), "Download Failed !", Toast.LENGTH_SHORT).show();
                return;
            }
            Snackbar.make(getView(), "Download Complete !", Snackbar.LENGTH_LONG)
                    .setAction("Check", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent myCreation = new Intent(getActivity(), CreationActivity.class);
                            // Tells CreationActivity which saved set to show: 1 for the wallpaper
                            // folder, 0 for the DP folder, by the same title test used when
                            // saving.
                            myCreation.putExtra("Value", (getActivity().getTitle().toString().contains("Wallpaper") ? 1 : 0));
                            startActivity(myCreation);
                        }
                    }).show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            return saveImage(params);
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            showDownloadComplete(aVoid);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
    }

    private void showInterstitial() {

        // Skips loading when clickCount is a multiple of five, the grid taps on which
        // DpListFragment already asked AppUtils for an interstitial; e.g. right after the 10th
        // grid tap no ad is loaded here.
        if(DpListFragment.clickCount%5!=0) {
            // A new InterstitialAd is built for each request and replaces the field, so showAd
            // acts on the latest one.
            interstitialAd = new InterstitialAd(getActivity());

            AdRequest adRequest = new AdRequest.Builder().build();

            interstitialAd.setAdUnitId(getResources().getString(R.string.interstitial_id));
            interstitialAd.setAdListener(new AdListener() {

                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    super.onAdFailedToLoad(errorCode);
                }

                @Override
                public void onAdLoaded() {
                    // Shown as soon as it loads, which may be well after the page change or button
                    // press that asked for it.
                    showAd();
                }
            });

            interstitialAd.loadAd(adRequest);
        }
    }

    public class SwipePagerAdapter extends android.support.v4.view.PagerAdapter {

        /**
         * Replaced by the constructor argument, so the adapter works on the caller's list rather
         * than its own.
         */
        List<StatusEntry> items = new ArrayList<>();
        Context context;
        String currentUrl;
        LayoutInflater inflater;

        public SwipePagerAdapter(Context context, List<StatusEntry> items) {
            this.context = context;
            this.items = items;
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // currentUrl ends up holding the URL of the most recently built page, not necessarily
            // the visible one, since the pager builds neighbouring pages ahead.
            currentUrl = items.get(position).getUrl();
            View view = inflater.inflate(R.layout.item_swipedp, container, false);
            // The outer swipeImage field likewise ends up on the most recently built page.
            swipeImage = (ImageView) view.findViewById(R.id.ddImageView);
            // Glide crops the image to fill the view and shows the thumbnail drawable until the
            // image arrives.
            Glide.with(context).load(currentUrl)
                    .centerCrop()
                    .placeholder(R.drawable.thumbnail)
                    .into(swipeImage);

            // The pager expects the page to be added to the container here; isViewFromObject then
            // matches it because the returned object is the view itself.
            container.addView(view);
            return view;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == ((View) object);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        items = new ArrayList<>();
        items = DpListFragment.dpItems;



    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_dp_view, container, false);
        bindViews(view);
        Bundle b = getArguments();
        int pos = 0;
        if (b != null) {
            pos = b.getInt("position", 0);
        }
        setupAdapter(pos);
        setPageListener();
        setClickListeners();
        // A RatingDialog is built and shown on each view creation with threshold 3.0 and session
        // count 5; its submit callback opens the store page.
        new RatingDialog.RatingDialogBuilder(getActivity())
                .setThreshold(3.0F).setSessionCount(5)
                .setListener(new RatingDialog.RatingDialogBuilder.RatingDialogListener() {
                    @Override
                    public void onSubmit(String s) {
                        openPlayStore();
                    }
                })
                .build().show();

        return view;
    }

    public void openPlayStore() {
        // Start the play store
        String packageName = getActivity().getPackageName();

        Uri uri = Uri.parse("market://details?id=" + packageName);
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        try {
            startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(getActivity(), "You don't have Google Play installed", Toast.LENGTH_LONG).show();
        }
    }

    public void showAd() {
        // Guards against showing an ad that has not finished loading; onAdLoaded calls this only
        // once loading is done.
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
    }

    @Override
    public void onClick(View view) {
        if (view == leftButton) {
            // At the first page the left arrow does nothing; otherwise it steps back one page from
            // the pager's current item, e.g. from page 3 to page 2.
            if (currentPosition == 0)
                return;
            currentPosition = viewPager.getCurrentItem();
            currentPosition--;
        } else if (view == rightButton) {
            // With 5 items and currentPosition 4 there is no next page, so the right arrow returns
            // without moving.
            if (items.size() <= (currentPosition + 1))
                return;
            currentPosition = viewPager.getCurrentItem();
            currentPosition++;
            Log.d("intPosNext", "onClick: "+currentPosition);
        } else {
            // The action buttons load the current image and never move the pager
            if (view == setAsButton) {
                viewPager.getCurrentItem();
                if(interstitialCount==3){
                    interstitialCount=0;
                    showInterstitial();
                }
                // The image is fetched again by URL rather than taken from the pager page, so the
                // action runs only after Picasso delivers it from cache or network.
                Picasso.with(getActivity()).load(items.get(viewPager.getCurrentItem()).getUrl()).into(imageTarget = new Target() {
                    @Override
                    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom loadedFrom) {
                        try {
                            // The set-as, share and WhatsApp branches all write this same cache
                            // file, so a later action overwrites the image of an earlier one.
                            File file = new File(getActivity().getExternalCacheDir(),
                                    "lovevideo.png");
                            try (FileOutputStream out = new FileOutputStream(file)) {
                                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                                out.flush();
                            }
                            file.setReadable(true, false);
                            Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                            intent.addCategory(Intent.CATEGORY_DEFAULT);
                            // ACTION_ATTACH_DATA with an image type lets the user pick an app that
                            // applies the image, for instance as a wallpaper or contact photo.
                            intent.setDataAndType(Uri.fromFile(file), "image/*");
                            intent.putExtra("mimeType", "image/*");
                            startActivity(Intent.createChooser(intent, "Set as:"));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onBitmapFailed(Drawable drawable) {
                        // Any load failure is reported to the user as a connection problem.
                        Toast.makeText(getActivity(), "Check Internet", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onPrepareLoad(Drawable drawable) {

                    }
                });
            } else if (view == shareButton) {
                Picasso.with(getActivity()).load(items.get(viewPager.getCurrentItem()).getUrl()).into(imageTarget = new Target() {
                    @Override
                    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom loadedFrom) {
                        try {
                            File file = new File(getActivity().getExternalCacheDir(),
                                    "lovevideo.png");
                            try (FileOutputStream out = new FileOutputStream(file)) {
                                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                                out.flush();
                            }
                            file.setReadable(true, false);
                            final Intent intent = new Intent(
                                    android.content.Intent.ACTION_SEND);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
                            intent.setType("image/*");
                            startActivity(Intent.createChooser(intent, "Share image via"));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onBitmapFailed(Drawable drawable) {
                        Toast.makeText(getActivity(), "Check Internet", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onPrepareLoad(Drawable drawable) {

                    }
                });
            } else if (view == whatsAppButton) {
                Picasso.with(getActivity()).load(items.get(viewPager.getCurrentItem()).getUrl()).into(imageTarget = new Target() {
                    @Override
                    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom loadedFrom) {
                        try {
                            File file = new File(getActivity().getExternalCacheDir(),
                                    "lovevideo.png");
                            try (FileOutputStream out = new FileOutputStream(file)) {
                                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                                out.flush();
                            }
                            file.setReadable(true, false);
                            Intent whatsAppIntent = new Intent(Intent.ACTION_SEND);
                            whatsAppIntent.setType("image/*");
                            whatsAppIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
                            // The intent is limited to the WhatsApp package; if it is not
                            // installed, startActivity throws and the catch shows the toast.
                            whatsAppIntent.setPackage("com.whatsapp");
                            startActivity(whatsAppIntent);
                        } catch (Exception e) {
                            // This catch also covers failures while writing the cache file, which
                            // then show the same message.
                            Toast.makeText(getActivity(), "WhatsApp doesn't installed", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onBitmapFailed(Drawable drawable) {
                        Toast.makeText(getActivity(), "Check Internet", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onPrepareLoad(Drawable drawable) {

                    }
                });
            } else if (view == downloadButton) {
                Picasso.with(getActivity())
                        .load(items.get(viewPager.getCurrentItem()).getUrl())
                        .into(imageTarget = new Target() {
                            @Override
                            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom loadedFrom) {
                                // The bitmap is handed to SaveImageTask, which writes it off the
                                // main thread and hides the progress afterwards.
                                new SaveImageTask(bitmap).execute();
                            }

                            @Override
                            public void onBitmapFailed(Drawable drawable) {
                                AppUtils.hideProgress();
                                Toast.makeText(getActivity(), "Check Internet", Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void onPrepareLoad(Drawable drawable) {
                                // This progress is hidden again in SaveImageTask.onPostExecute, or
                                // in onBitmapFailed.
                                AppUtils.showProgress(getActivity(), "Saving Image..");
                            }
                        });
            }
            // Action buttons end here so the pager move below runs only for the arrows.
            return;
        }
        // Smooth-scrolls to the updated position; the page listener counts this as a selection, so
        // arrow taps also count toward the seventh-page ad.
        viewPager.setCurrentItem(currentPosition, true);
    }

    /** An image still loading for an action is dropped with the view it was asked from. */
    @Override
    public void onDestroyView() {
        if (imageTarget != null) {
            Picasso.with(getActivity()).cancelRequest(imageTarget);
        }
        super.onDestroyView();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            // Up finishes the hosting activity rather than popping back to the grid, and every
            // item is reported as handled.
            getActivity().finish();
        }
        return true;
    }

}
