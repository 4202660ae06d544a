/*
 * Lists the image files saved in the app's creation folder on external storage as a grid, and
 * opens any of them in a full-screen dialog pager. The static filePaths list is the single data
 * store: initViews clears it and hands it to MyCreationAdapter, and loadFiles adds paths through
 * that adapter. The dialog's FullscreenPagerAdapter and its set-as, share and wallpaper actions
 * all index into that same list. onCreateView must run initViews before loadFiles, because
 * loadFiles uses the adapter and the empty-state text.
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

public class MyCreationFragment2 extends Fragment {
    /**
     * Static, so it outlives any one fragment instance; initViews clears it before each new grid,
     * so reopening the screen does not repeat entries. For example, with three saved files, a
     * second onCreateView would otherwise list six.
     */
    public static ArrayList<String> filePaths = new ArrayList<>();
    private FullscreenPagerAdapter pagerAdapter;
    private MyCreationAdapter gridAdapter;
    private TextView emptyText;
    private GridView gridView;
    private ImageView imgMyCreation;

    public MyCreationFragment2() {
    }

    /**
     * Makes sure the folder exists, then adds every regular file under it and skips subfolders. If
     * listFiles returns null, as it does when the path is not a readable directory, the loop
     * throws, the exception is ignored, and the empty-state text is shown.
     */
    void loadFiles() {
        try {
            String storagePath = Environment.getExternalStorageDirectory().toString();
            new java.io.File(storagePath + AppUtils.creationFolder).mkdirs();
            String targetPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + AppUtils.creationFolder;
            for (File file : new File(targetPath).listFiles()) {
                if (!file.isDirectory()) {
                    gridAdapter.add(file.getAbsolutePath());
                }
            }
        } catch (Exception e) {
        }
        // This reads filePaths, so it depends on gridAdapter.add filling that same list.
        if (!filePaths.isEmpty()) {
            this.emptyText.setVisibility(View.GONE);
        } else {
            this.emptyText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows the saved images in a full-width dialog pager that starts at position, which must be a
     * valid index into filePaths. Each action button reads viewPager.getCurrentItem() when it is
     * tapped, so it acts on the page on screen, not on the page the dialog opened at.
     */
    public void showFullscreen(int position) {
        final Dialog dialog = new Dialog(getActivity(), R.style.ShareDialog);
        dialog.setContentView(R.layout.activity_fullscreen_view);
        Window window = dialog.getWindow();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // The width is the display's width in pixels and the height fills the parent, so the
        // dialog spans the whole screen width.
        window.setLayout(displayMetrics.widthPixels, ViewGroup.LayoutParams.MATCH_PARENT);
        window.setGravity(Gravity.CENTER);
        final ViewPager viewPager = (ViewPager) dialog.findViewById(R.id.pager);
        dialog.findViewById(R.id.ic_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.imgSetProfile).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_ATTACH_DATA with a file URI and image/jpeg lets the user pick an app that
                // will use the image, for example as a contact photo.
                Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                intent.setDataAndType(Uri.fromFile(new File(filePaths.get(viewPager.getCurrentItem())).getAbsoluteFile()), "image/jpeg");
                intent.putExtra("mimeType", "image/jpeg");
                startActivity(Intent.createChooser(intent, "Set as:"));
            }
        });
        dialog.findViewById(R.id.imgShare).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareImage(new File(filePaths.get(viewPager.getCurrentItem())));
            }
        });
        loadBannerAd(dialog);
        dialog.findViewById(R.id.imgSetAs).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WallpaperManager myWallpaperManager = WallpaperManager.getInstance(getActivity());
                // On an IOException, the stack trace is printed and no toast appears, so only a
                // successful set is reported.
                try {
                    myWallpaperManager.setBitmap(BitmapFactory.decodeFile(new File(filePaths.get(viewPager.getCurrentItem())).getAbsolutePath()));
                    Toast.makeText(getActivity(), "Wallpaper Set Successfully", Toast.LENGTH_SHORT).show();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
        this.pagerAdapter = new FullscreenPagerAdapter(getActivity(), filePaths);
        viewPager.setAdapter(this.pagerAdapter);
        // setCurrentItem comes after setAdapter because the pager has no pages to move to before
        // its adapter is set.
        viewPager.setCurrentItem(position);
        dialog.show();
    }

    /**
     * Shows the banner area and requests an ad only when a network is available; otherwise the
     * area is hidden and no request is made. The listener then shows the AdView when the ad loads
     * and hides it when loading fails.
     */
    public void loadBannerAd(Dialog dialog) {
        LinearLayout ll_banner = (LinearLayout) dialog.findViewById(R.id.llBanner);
        if (isNetworkAvailable()) {
            ll_banner.setVisibility(View.VISIBLE);
            final AdView adView = (AdView) dialog.findViewById(R.id.adView);
            adView.loadAd(new AdRequest.Builder().build());
            adView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    if (adView.getVisibility() == View.GONE) {
                        adView.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    if (adView.getVisibility() == View.VISIBLE) {
                        adView.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onAdOpened() {
                }

                @Override
                public void onAdLeftApplication() {
                }

                @Override
                public void onAdClosed() {
                }
            });
            return;
        }
        ll_banner.setVisibility(View.GONE);
    }

    /**
     * Builds the grid over filePaths; a tap opens the full-screen view and then an interstitial
     * from AppUtils.
     */
    void initViews(View view) {
        this.emptyText = (TextView) view.findViewById(R.id.txtEmpty);
        this.imgMyCreation = (ImageView) view.findViewById(R.id.img_mycreation);
        filePaths.clear();
        this.gridView = (GridView) view.findViewById(R.id.grv_mycreation);
        this.gridAdapter = new MyCreationAdapter(getActivity(), R.layout.item_mycreation, filePaths);
        this.gridAdapter.notifyDataSetChanged();
        this.gridView.setAdapter(this.gridAdapter);
        this.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View itemView, int position, long id) {
                showFullscreen(position);
                AppUtils.showInterstitial(getActivity());
            }
        });
    }

    /**
     * Shares the file through the system chooser, as a file URI with a generic image type.
     */
    void shareImage(File file) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
        startActivity(Intent.createChooser(intent, "Share Image using"));
    }

    /**
     * Needs the fragment to be attached, since it gets the connectivity service from
     * getActivity(); a null active network counts as offline.
     */
    public boolean isNetworkAvailable() {
        NetworkInfo activeNetworkInfo = ((ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dp, container, false);
        getArguments();
        // initViews must run before loadFiles, which uses gridAdapter and emptyText.
        initViews(view);
        loadFiles();
        return view;
    }
}
