/*
 * Asks the user at run time for storage, camera, location or phone-call permissions on Android 6.0
 * (API 23) and later. Each method checks one key permission. Only if that permission is missing
 * does it request a group of permissions on the given Activity. The answer arrives later through
 * that Activity's permission callback, not as a return value. Below API 23 the methods do nothing.
 */
package com.ralnovan.qydjk.utils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

public class PermissionUtil {

    /**
     * All four methods pass this value, so the Activity's result callback gets request code 1 for
     * every group and must tell them apart by the permission names.
     */
    private static final int REQUEST_EXTERNAL_STORAGE = 1;

    public static void verifyStoragePermissions(Activity activity) {
        try {
            if (Build.VERSION.SDK_INT >= 23) {
                String[] PERMISSIONS_STORAGE = {
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                };

                // Only write access decides whether to ask: when it is granted nothing is
                // requested, and when it is missing, read and write are asked for together.
                int permission = ActivityCompat.checkSelfPermission(activity,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE);
                if (permission != PackageManager.PERMISSION_GRANTED) {
                    // 没有写的权限，去申请写的权限，会弹出对话框
                    ActivityCompat.requestPermissions(activity, PERMISSIONS_STORAGE, REQUEST_EXTERNAL_STORAGE);
                }
            }
        } catch (Exception e) {
            // Failures are only printed, so the caller gets no signal and carries on.
            e.printStackTrace();
        }
    }

    public static void verifyCameraPermissions(Activity activity) {
        try {
            if (Build.VERSION.SDK_INT >= 23) {
                String[] PERMISSIONS_CAMERA = {
                        Manifest.permission.CAMERA,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                };

                // Only the camera grant is checked, and storage write goes out in the same
                // request, so with the camera already granted, storage is not asked for here.
                int permission = ActivityCompat.checkSelfPermission(activity, Manifest.permission.CAMERA);
                if (permission != PackageManager.PERMISSION_GRANTED) {
                    // 没有相机的权限，去申请相机的权限，会弹出对话框
                    ActivityCompat.requestPermissions(activity, PERMISSIONS_CAMERA, REQUEST_EXTERNAL_STORAGE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void verifyLocationPermissions(Activity activity) {
        try {
            if (Build.VERSION.SDK_INT >= 23) {
                int permission = ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION);
                if (permission != PackageManager.PERMISSION_GRANTED) {
                    // One request for both: a second request would be dropped while the first dialog shows.
                    ActivityCompat.requestPermissions(activity,
                            new String[]{Manifest.permission.ACCESS_COARSE_LOCATION,
                                    Manifest.permission.ACCESS_FINE_LOCATION},
                            REQUEST_EXTERNAL_STORAGE);
                }
            }
        } catch (Exception e) {
            // Location failures are only printed too, and the caller cannot tell whether a dialog
            // was shown.
            e.printStackTrace();
        }
    }

    public static void verifyPhonePermissions(Activity activity) {
        try {
            if (Build.VERSION.SDK_INT >= 23) {
                int permission = ContextCompat.checkSelfPermission(activity, Manifest.permission.CALL_PHONE);
                if (permission != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(activity,
                            new String[]{Manifest.permission.CALL_PHONE},
                            REQUEST_EXTERNAL_STORAGE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
