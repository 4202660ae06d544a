package com;

import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

/**
 * Base of the app's fragments that ask for runtime permissions. One request is pending at a time;
 * its result goes to the callback given with it.
 */
public class BaseFragment extends Fragment {
    private static final int PERMISSION_REQUEST_CODE = 101;
    private PermissionCallback permissionCallback;

    /**
     * Calls onGranted at once when every permission is held. Otherwise it calls onRationale when the
     * system says a rationale should be shown for any of them, then asks the system, and the
     * result calls onGranted (all granted) or onDenied.
     */
    public void checkPermissions(String[] permissions, PermissionCallback callback) {
        boolean granted = true;
        boolean rationale = false;
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(getActivity(), permission) != PackageManager.PERMISSION_GRANTED) {
                granted = false;
                rationale |= shouldShowRequestPermissionRationale(permission);
            }
        }
        if (granted) {
            callback.onGranted();
            return;
        }
        if (rationale) {
            callback.onRationale();
        }
        permissionCallback = callback;
        requestPermissions(permissions, PERMISSION_REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != PERMISSION_REQUEST_CODE || permissionCallback == null) {
            return;
        }
        PermissionCallback callback = permissionCallback;
        permissionCallback = null;
        if (allGranted(grantResults)) {
            callback.onGranted();
        } else {
            callback.onDenied();
        }
    }

    /** True when there is at least one result and every one is a grant. */
    static boolean allGranted(int[] grantResults) {
        if (grantResults.length == 0) {
            return false;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
