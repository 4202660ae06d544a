package com;

/**
 * Result of a runtime permission request made through BaseFragment or BaseDrawerActivity.
 */
public interface PermissionCallback {
    void onGranted();

    void onDenied();

    void onRationale();
}
