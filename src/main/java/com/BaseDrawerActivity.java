package com;

import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;

/**
 * Base of the activities with a toolbar and a navigation drawer: the toolbar becomes the action
 * bar, and a single runtime permission can be asked for with a callback.
 */
public class BaseDrawerActivity extends BaseActivity {
    private static final int PERMISSION_REQUEST_CODE = 102;
    private PermissionCallback permissionCallback;

    /**
     * Makes the toolbar this activity's action bar.
     */
    public void setupToolbar(Toolbar toolbar) {
        setSupportActionBar(toolbar);
    }

    /**
     * Calls onGranted at once when the permission is held. Otherwise it calls onRationale when the
     * system says a rationale should be shown, then asks the system, and the result calls onGranted
     * or onDenied.
     */
    public void requestPermission(String permission, PermissionCallback callback) {
        if (ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED) {
            callback.onGranted();
            return;
        }
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
            callback.onRationale();
        }
        permissionCallback = callback;
        ActivityCompat.requestPermissions(this, new String[]{permission}, PERMISSION_REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // The fragments' own requests are passed on by the super class.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != PERMISSION_REQUEST_CODE || permissionCallback == null) {
            return;
        }
        PermissionCallback callback = permissionCallback;
        permissionCallback = null;
        if (BaseFragment.allGranted(grantResults)) {
            callback.onGranted();
        } else {
            callback.onDenied();
        }
    }
}
