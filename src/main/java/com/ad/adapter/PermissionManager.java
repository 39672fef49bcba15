/*
 * Requests any missing runtime permissions from a fixed set as soon as it is built. The
 * constructor checks each permission against the activity, collects the ones not yet granted in
 * permissionList, and, if it found any, issues one request for all of them together. Below Android
 * 6.0 nothing is checked, because permissions there are granted at install time.
 */
package com.ad.adapter;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.ArrayList;
import java.util.List;

public class PermissionManager {

    private Activity activity;
    List<String> permissionList = new ArrayList<String>();

    /**
     * All checks and the request run inside the constructor, so constructing the object triggers
     * the system permission dialog when any permission is missing.
     */
    public PermissionManager(Activity a) {
        activity = a;

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }

        checkPermissions(Manifest.permission.INTERNET);
        checkPermissions(Manifest.permission.READ_PHONE_STATE);
        checkPermissions(Manifest.permission.ACCESS_NETWORK_STATE);
        checkPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        checkPermissions(Manifest.permission.ACCESS_WIFI_STATE);
        checkPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        checkPermissions(Manifest.permission.REQUEST_INSTALL_PACKAGES);
        checkPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        checkPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        checkPermissions(Manifest.permission.WAKE_LOCK);
        checkPermissions(Manifest.permission.FOREGROUND_SERVICE);
        checkPermissions(Manifest.permission.RECEIVE_BOOT_COMPLETED);

        // An empty list means every checked permission is already granted, so no dialog appears;
        // grant results arrive in the activity's permission callback under request code 1024.
        if(permissionList.size() > 0) {
            String[] per = new String[permissionList.size()];
            permissionList.toArray(per);
            a.requestPermissions(per,1024);
        }
    }

    static PermissionManager create(Activity a){
        return new PermissionManager(a);
    }

    /**
     * checkSelfPermission exists only from API 23, which the SDK check in the constructor ensures
     * before any call reaches here.
     */
    private void checkPermissions(String perm) {
        int ret = activity.checkSelfPermission(perm);
        if (ret != PackageManager.PERMISSION_GRANTED) {
            ADLogger.log("checkPermissions："+perm+"->FALSE");
            permissionList.add(perm);
        }
    }

}
