/*
 * Makes the permission request in onResume rather than onCreate, and keeps a requested flag across
 * recreation. Each resume first checks whether everything is already granted, which closes the
 * screen as granted; only when something is still missing and no request has been made yet is the
 * system dialog shown.
 */
package com.renmeria.styleme.ui.activity;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;

import com.renmeria.styleme.tools.PermissionsChecker;

/**
 * Asks the user for the permissions in its extra and closes with the answer: PERMISSIONS_GRANTED
 * (0) when all are granted, PERMISSIONS_DENIED (1) otherwise. Started for a result through
 * Navigator.requestPermissions.
 */
public class PermissionsActivity extends AppCompatActivity {

    public static final int PERMISSIONS_GRANTED = 0;
    public static final int PERMISSIONS_DENIED = 1;

    private static final String EXTRA_PERMISSIONS = "com.styleme.renmeria.permissions.EXTRA_PERMISSIONS";
    private static final int PERMISSION_REQUEST_CODE = 0;

    private String[] permissions;
    private boolean requested;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra becomes an empty array, so later calls never receive null.
        permissions = getIntent() == null ? null : getIntent().getStringArrayExtra(EXTRA_PERMISSIONS);
        if (permissions == null) {
            permissions = new String[0];
        }
        // Restoring the flag keeps a recreated activity from asking a second time while the first
        // dialog is still open.
        requested = savedInstanceState != null && savedInstanceState.getBoolean("requested");
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("requested", requested);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!new PermissionsChecker(this).lacksPermissions(permissions)) {
            finishWith(PERMISSIONS_GRANTED);
        } else if (!requested) {
            requested = true;
            // Set before the request, so the resume that follows the dialog does not ask again.
            ActivityCompat.requestPermissions(this, permissions, PERMISSION_REQUEST_CODE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != PERMISSION_REQUEST_CODE) {
            return;
        }
        // An empty result array counts as denied, as does any single refusal.
        boolean allGranted = grantResults.length > 0;
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                allGranted = false;
            }
        }
        finishWith(allGranted ? PERMISSIONS_GRANTED : PERMISSIONS_DENIED);
    }

    private void finishWith(int resultCode) {
        setResult(resultCode);
        finish();
    }
}
