/*
 * Shows device gallery images in a grid and sends the tapped image, or one picked through the
 * menu's gallery item, to a crop screen. The crop result is decoded into the shared
 * AppUtils.croppedBitmap. When the "reopen" extra is true, the activity then returns RESULT_OK to
 * its caller and closes. The banner ad, when present, gets pause, resume and destroy calls along
 * with the activity.
 */
package com.lorvaria.videostatusandsms.Ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import com.AppUtils;
import com.BaseToolbarActivity;
import com.CropImage;
import com.GalleryAdapter;
import com.google.android.gms.ads.AdView;
import com.lorvaria.videostatusandsms.Cropper.CropImageActivity;
import com.lorvaria.videostatusandsms.R;

import java.io.File;
import java.util.ArrayList;

public class GalleryListActivity extends BaseToolbarActivity {


    private GridView gridView;
    private boolean reopen;
    private AdView adView;




    /**
     * On success, the output Uri is resolved to a file path and decoded into the shared bitmap, so
     * the caller reads the image from AppUtils rather than from the result intent. A crop error
     * shows the error's message. Any other result code, such as a cancel, does nothing.
     */
    private void handleCropResult(int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
           AppUtils.croppedBitmap = BitmapFactory.decodeFile(AppUtils.getRealPath(getApplicationContext(), CropImage.getOutputUri(data)));

            if (reopen) {
                setResult(RESULT_OK);
                finish();
            } else
                resetSelection();
            return;
        }
        // crop error result
        if (resultCode == CropImageActivity.RESULT_ERROR) {
            Toast.makeText(this, CropImage.getError(data).getMessage(), Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Output always goes to the same "Cropped" file in the cache directory, so each crop
     * overwrites the previous one.
     */
    private void startCrop(Uri imageUri) {
        File cacheFile = new File(getCacheDir(), "Cropped");
        Uri uri = Uri.fromFile(cacheFile);
        CropImage.create(imageUri, uri).startCrop(this);
    }


    /**
     * Same as startCrop, but it uses the given activity's cache directory and starts the crop from
     * that activity.
     */
    private void cropUriForActivity(Uri imageUri, Activity activity) {
        File cacheFile = new File(activity.getCacheDir(), "Cropped");
        Uri uri = Uri.fromFile(cacheFile);
        CropImage.create(imageUri, uri).startCrop(activity);
    }

    private void resetSelection() {

    }

    public void cropImage(Uri imageUri, Activity activity) {
        cropUriForActivity(imageUri, activity);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 9162: image picked, 6709: crop finished
        if (requestCode == 9162 && resultCode == RESULT_OK) {
            // The picked image's Uri is taken from the result intent and passed straight into the
            // crop flow.
            Uri imageUri = data.getData();
            startCrop(imageUri);
        } else if (requestCode == 6709) {
            handleCropResult(resultCode, data);
        }
    }




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery);
        actionBar().setDisplayHomeAsUpEnabled(true);

        gridView = (GridView) findViewById(R.id.ddGridGallery);
        final ArrayList<String> images = AppUtils.getGalleryImages(this);
        gridView.setAdapter(new GalleryAdapter(GalleryListActivity.this, images));
        // The launching intent must carry an extras bundle, because getExtras() is dereferenced
        // without a check. A missing "reopen" key means false.
        reopen = getIntent().getExtras().getBoolean("reopen", false);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The grid position indexes the same list given to the adapter, so the path
                // matches the tapped cell.
                cropImage(Uri.fromFile(new File(images.get(position))), GalleryListActivity.this);
                finishSelection();
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_gallery, menu);
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (adView != null) {
            adView.destroy();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            case R.id.gallery:
                CropImage.pickImage(this);
                break;
        }
        return true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (adView != null) {
            adView.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
    }
}
