/*
 * Lists the files saved in the DP folder on external storage in a grid and opens a tapped one in a
 * full-screen dialog with a pager over the same paths. onCreateView calls initViews, which clears
 * the shared static imagePaths and builds the grid adapter on it. It then calls loadCreations,
 * which adds each file's path through the adapter and shows the empty text when the list stays
 * empty. The dialog's buttons act on whichever page is visible: set as through another app, share,
 * or set directly as the device wallpaper; a banner ad loads only when a network is present.
 */
package com;

import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.lorvaria.videostatusandsms.R;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class MyCreationFragment extends Fragment {

    /**
     * Shared by the grid adapter and the full-screen pager, so both index the same paths; it is
     * cleared in initViews.
     */
    public static ArrayList<String>  imagePaths = new ArrayList<String>();

    private GridView gridView;
    private MyCreationAdapter gridAdapter;

    private TextView emptyText;

    private ImageView creationImage;

    private FullscreenPagerAdapter pagerAdapter;

    void loadCreations()
    {
        try
        {

            String root = Environment.getExternalStorageDirectory().toString();
            new File(root + AppUtils.DP_FOLDER).mkdirs();

            // listFiles gives null when this folder is missing or unreadable; the exception from
            // looping over it is swallowed and the list is left empty.
            File directory = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + AppUtils.DP_FOLDER);

            for(File file : directory.listFiles())
            {

                // Sub-folders are skipped; any plain file is listed, whatever its type.
                if(!file.isDirectory())
                {
                    gridAdapter.add(file.getAbsolutePath());
                }

            }

        }
        catch (Exception e)
        {


        }

        // Decided from imagePaths, the list the grid adapter was built on, once all files are
        // added.
        if(!imagePaths.isEmpty())
        {
            emptyText.setVisibility(View.GONE);
        }
        else
        {
            emptyText.setVisibility(View.VISIBLE);
        }

    }

    public void showFullscreen(final int pos)
    {
        final Dialog dialog = new Dialog(getActivity(), R.style.ShareDialog);
        dialog.setContentView(R.layout.activity_fullscreen_view);
        final Window window = dialog.getWindow();


        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int screenHeight = metrics.heightPixels;
        // The dialog spans the full screen width and the full height of its parent.
        window.setLayout(metrics.widthPixels, ViewGroup.LayoutParams.MATCH_PARENT);
        window.setGravity(Gravity.CENTER);




        final ViewPager pager = (ViewPager) dialog.findViewById(R.id.pager);


        dialog.findViewById(R.id.ic_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();

            }
        });

        dialog.findViewById(R.id.imgSetProfile).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);

                intent.addCategory(Intent.CATEGORY_DEFAULT);


                // Uses the pager's current page rather than pos, so after swiping it acts on the
                // image on screen.
                File imageFile = new File(imagePaths.get(pager.getCurrentItem())).getAbsoluteFile();
                intent.setDataAndType(Uri.fromFile(imageFile),
                        "image/jpeg");
                intent.putExtra("mimeType", "image/jpeg");

                startActivity(Intent.createChooser(intent, "Set as:"));
            }
        });

        dialog.findViewById(R.id.imgShare).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                shareImage(new File(imagePaths.get(pager.getCurrentItem())));

            }
        });

        loadBanner(dialog);

        dialog.findViewById(R.id.imgSetAs).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                WallpaperManager myWallpaperManager
                        = WallpaperManager.getInstance(getActivity());
                try {

                    // decodeFile reads the whole image into memory; an IOException from setting it
                    // is only logged, and no success toast is shown then.
                    myWallpaperManager.setBitmap(BitmapFactory.decodeFile(new File(imagePaths.get(pager.getCurrentItem())).getAbsolutePath()));
                    Toast.makeText(getActivity(), "Wallpaper Set Successfully", Toast.LENGTH_SHORT).show();

                } catch (IOException e) {
                    e.printStackTrace();
                }


            }
        });


        // The pager starts at pos, the grid position tapped, which indexes the same imagePaths.
        pagerAdapter = new FullscreenPagerAdapter(getActivity(), imagePaths);
        pager.setAdapter(pagerAdapter);
        pager.setCurrentItem(pos);


        dialog.show();


    }

    public void loadBanner(Dialog dialog) {
        LinearLayout llBanner = (LinearLayout) dialog.findViewById(R.id.llBanner);

        // With no network the banner container is hidden and no ad is requested.
        if (isNetworkAvailable()) {

            llBanner.setVisibility(View.VISIBLE);
            final AdView adView = (AdView) dialog.findViewById(R.id.adView);
            adView.loadAd(new AdRequest.Builder().build());
            adView.setAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(int errorCode) {
                    // The ad view is hidden after a failed load and shown again after a successful
                    // one.
                    if (adView.getVisibility() == View.VISIBLE) {
                        adView.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onAdLoaded() {
                    if (adView.getVisibility() == View.GONE) {
                        adView.setVisibility(View.VISIBLE);
                    }
                }
            });


        } else {
            llBanner.setVisibility(View.GONE);
        }
    }

    void initViews(View v)
    {

        emptyText = (TextView) v.findViewById(R.id.txtEmpty);

        creationImage = (ImageView) v.findViewById(R.id.img_mycreation);

       // Cleared before the adapter is built so reopening the screen does not list the same paths
       // twice.
       imagePaths.clear();


        gridView = (GridView) v.findViewById(R.id.grv_mycreation);


        gridAdapter = new MyCreationAdapter(getActivity(), R.layout.item_mycreation, imagePaths);

        gridAdapter.notifyDataSetChanged();


        gridView.setAdapter(gridAdapter);

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

                showFullscreen(position);

                AppUtils.showInterstitial(getActivity());


            }
        });


    }

    void shareImage(File imagePath) {

        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("image/*");

        shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(imagePath));
        startActivity(Intent.createChooser(shareIntent, "Share Image using"));


    }

    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // A network that is still connecting counts as available here, unlike the isOnline check
        // in DpListFragment.
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_dp, container, false);

        initViews(v);

        loadCreations();

        return v;
    }

}
