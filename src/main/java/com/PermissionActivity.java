package com;

import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;

/**
 * Asks for runtime permissions and reports the outcome to a PermissionCallback.
 */
public class PermissionActivity extends AppCompatActivity {
    private static final int PERMISSION_REQUEST_CODE = 101;
    private PermissionCallback permissionCallback;

    /**
     * Grants at once when every permission is held; otherwise requests them and reports the
     * result from onRequestPermissionsResult.
     */
    public void askPermissions(String[] permissions, PermissionCallback callback) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                permissionCallback = callback;
                ActivityCompat.requestPermissions(this, permissions, PERMISSION_REQUEST_CODE);
                return;
            }
        }
        callback.onPermissionGranted();
    }

    /**
     * A refused permission whose rationale would no longer be shown counts as permanently denied.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != PERMISSION_REQUEST_CODE || permissionCallback == null) {
            return;
        }
        PermissionCallback callback = permissionCallback;
        permissionCallback = null;
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[i])) {
                    callback.onPermissionDenied();
                } else {
                    callback.onPermissionPermanentlyDenied();
                }
                return;
            }
        }
        if (grantResults.length == 0) {
            callback.onPermissionDenied();
        } else {
            callback.onPermissionGranted();
        }
    }
}
