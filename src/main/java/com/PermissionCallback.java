package com;

/**
 * The outcome of PermissionActivity.askPermissions.
 */
public interface PermissionCallback {
    void onPermissionGranted();

    void onPermissionDenied();

    void onPermissionPermanentlyDenied();
}
