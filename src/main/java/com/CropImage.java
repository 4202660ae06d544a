/*
 * Builds and launches an image-crop request and an image-pick request, and reads the crop result
 * back. create stores the source Uri as the intent data and the destination Uri under the "output"
 * extra. getCropIntent points that same intent at CropImageActivity, and startCrop or
 * startCropForResult launch it. getError and getOutputUri read the "error" and "output" extras
 * from the Intent handed back to the caller.
 */
package com;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.lorvaria.videostatusandsms.Cropper.CropImageActivity;
import com.lorvaria.videostatusandsms.R;

public class CropImage {
    /**
     * One intent is kept per instance, so each getCropIntent call sets the class on and returns
     * the same object.
     */
    private Intent intent = new Intent();

    private CropImage(Uri uri, Uri outputUri) {
        intent.setData(uri);
        intent.putExtra("output", outputUri);
    }

    public static CropImage create(Uri sourceUri, Uri outputUri) {
        return new CropImage(sourceUri, outputUri);
    }

    private static Intent createPickImageIntent() {
        return new Intent(Intent.ACTION_GET_CONTENT)
                .setType("image/*");
    }

    private static void showPickError(Context context) {
        Toast.makeText(context.getApplicationContext(), R.string.crop__pick_error, Toast.LENGTH_SHORT).show();
    }

    public Intent getCropIntent(Context context) {
        intent.setClass(context, CropImageActivity.class);
        return intent;
    }

    public void startCrop(Activity activity) {
        // Uses the fixed request code 6709, which the caller's result handler has to compare
        // against to recognise the crop result.
        startCropForResult(activity, 6709);
    }

    public void startCropForResult(Activity activity, int requestCode) {
        activity.startActivityForResult(getCropIntent(activity), requestCode);
    }

    public static Throwable getError(Intent intent) {
        return ((Throwable) intent.getSerializableExtra("error"));
    }

    public static Uri getOutputUri(Intent intent) {
        return intent.getParcelableExtra("output");
    }

    public static void pickImage(Activity activity) {
        // Uses request code 9162, so a pick result can be told apart from a crop result.
        pickImageForResult(activity, 9162);
    }

    /**
     * Opens a content picker for any image type; when no app can handle it, a short toast is shown
     * instead of the exception reaching the caller.
     */
    public static void pickImageForResult(Activity activity, int requestCode) {
        try {
            activity.startActivityForResult(createPickImageIntent(), requestCode);
        } catch (ActivityNotFoundException e) {
            showPickError(activity);
        }
    }
}
