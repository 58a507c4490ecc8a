/*
 * Stand-in for com.azhon.appupdate.activity.PermissionActivity of the appupdate library (not
 * served on Maven Central): asks for the storage permission the download needs, then closes.
 */
package com.azhon.appupdate.activity;

import android.Manifest;
import android.app.Activity;
import android.os.Build;
import android.os.Bundle;

public class PermissionActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= 23) {
            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        } else {
            finish();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        finish();
    }
}
