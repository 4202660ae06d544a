package com;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.lorvaria.videostatusandsms.R;
import com.lorvaria.videostatusandsms.Ui.StartActivity;

import java.util.ArrayList;
import java.util.Random;

/**
 * The content server's paths, the folders saved images go to, and helpers the screens share:
 * network checks, the progress dialog, interstitials, the promo dialog and gallery lookups.
 */
public class AppUtils {
    /** The content server, set at start from R.string.server_url; ends with "/". */
    public static String baseUrl = "";
    public static String privacyPolicyUrl = "";

    public static final String dpPath = "dp_category.json";
    public static final String framePath = "frame_category.json";
    public static final String wallpaperPath = "wallpaper_category.json";
    public static final String hindiStatusPart1 = "hindi";
    public static final String hindiStatusPart2 = "_status";
    public static final String hindiStatusPart3 = "_category";
    public static final String hindiStatusPart4 = ".json";

    /** Folders under external storage; the leading "/" lets callers join them with or without one. */
    public static final String DP_FOLDER = "/VideoStatusAndSms/DP";
    public static final String WALLPAPER_FOLDER = "/VideoStatusAndSms/Wallpaper";
    /** The folder of the saved items' second tab: the wallpapers. */
    public static final String creationFolder = WALLPAPER_FOLDER;

    public static final String shareText = "Made with Video Status And SMS. ";
    public static final String creatorName = "Video Status And SMS";

    /** The last image cropped in the gallery. */
    public static Bitmap croppedBitmap;

    private static ProgressDialog progressDialog;
    private static InterstitialAd interstitialAd;

    static void setBaseUrl(String url) {
        baseUrl = url.endsWith("/") ? url : url + "/";
        privacyPolicyUrl = baseUrl + "privacy.html";
    }

    /**
     * The full URL of a server path; a URL that is already full is returned as it is.
     */
    public static String buildUrl(String path) {
        if (path.startsWith("http://") || path.startsWith("https://")) {
            return path;
        }
        return baseUrl + path;
    }

    /** True while a network is connected or connecting. */
    public static boolean isNetworkAvailable(Context context) {
        return StartActivity.isNetworkAvailable(context);
    }

    /** True only while a network is connected. */
    public static boolean isNetworkConnected(Context context) {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static void showProgress(Activity activity, String text) {
        hideProgress();
        try {
            progressDialog = new ProgressDialog(activity);
            progressDialog.setMessage(text);
            progressDialog.setCancelable(true);
            progressDialog.show();
        } catch (Exception e) {
            progressDialog = null;
        }
    }

    public static void hideProgress() {
        try {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        progressDialog = null;
    }

    /** Hides the progress dialog when it shows, else shows it. */
    public static void toggleProgress(Activity activity) {
        if (progressDialog != null && progressDialog.isShowing()) {
            hideProgress();
        } else {
            showProgress(activity, "Loading..");
        }
    }

    /** Loads an interstitial and shows it as soon as it has loaded. */
    public static void showInterstitial(Context context) {
        final InterstitialAd ad = new InterstitialAd(context);
        interstitialAd = ad;
        ad.setAdUnitId(context.getString(R.string.interstitial_id));
        ad.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                if (ad == interstitialAd && ad.isLoaded()) {
                    ad.show();
                }
            }
        });
        ad.loadAd(new AdRequest.Builder().build());
    }

    /** Drops the pending interstitial, so it is not shown when it loads. */
    public static void dismissInterstitial() {
        interstitialAd = null;
    }

    /**
     * Shows one saved promoted app (name and icon) in a dialog whose button opens its link. Nothing
     * is shown when no app list is saved.
     */
    public static void showPromo(final Activity activity) {
        ArrayList<AppItem> apps = new ArrayList<>();
        for (String key : new String[]{StartActivity.mainListKey, StartActivity.backListKey}) {
            ArrayList<AppItem> saved = StartActivity.loadAppList(activity, key);
            if (saved != null) {
                apps.addAll(saved);
            }
        }
        if (apps.isEmpty()) {
            return;
        }
        final AppItem app = apps.get(new Random().nextInt(apps.size()));
        final Dialog dialog = new Dialog(activity);
        dialog.setContentView(R.layout.dialog_promo);
        ((TextView) dialog.findViewById(R.id.promoName)).setText(app.getName());
        Glide.with(activity).load(app.getImageUrl()).placeholder(R.drawable.icon).into((ImageView) dialog.findViewById(R.id.promoIcon));
        dialog.findViewById(R.id.promoOpen).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                try {
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(app.getUrl())));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        dialog.show();
    }

    /** The file paths of the images MediaStore lists, newest first. */
    public static ArrayList<String> getGalleryImages(Activity activity) {
        ArrayList<String> paths = new ArrayList<>();
        Cursor cursor = activity.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                paths.add(cursor.getString(0));
            }
            cursor.close();
        }
        return paths;
    }

    /** The file path of a file or content URI, or null when it has none. */
    public static String getRealPath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        String path = null;
        Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                path = cursor.getString(0);
            }
            cursor.close();
        }
        return path;
    }
}
