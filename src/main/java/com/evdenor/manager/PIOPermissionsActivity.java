/*
 * Acts as an invisible bridge: it requests the permissions named in its intent, maps each answer
 * to a PushPermission and writes the result to the shared ConfigurationManager, then closes.
 * Answers are matched by index, so permissions[i] pairs with grantResults[i].
 */
package com.evdenor.manager;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import evdenor.ConfigurationManager;
import evdenor.PushPermission;

/**
 * Asks the user for the permissions the push SDK needs (the "permission" extra) and records each
 * answer: 0 when granted, -1 when denied.
 */
public class PIOPermissionsActivity extends Activity {

    /**
     * Request code for the single permission request this activity makes.
     */
    private static final int REQUEST_CODE = 4711;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String[] permissions = getIntent().getStringArrayExtra("permission");
        // Runtime permissions exist only from Android M, and an empty request has nothing to ask.
        // In either case the activity closes without recording anything.
        if (permissions == null || permissions.length == 0 || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            finish();
            return;
        }
        requestPermissions(permissions, REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        ConfigurationManager configuration = ConfigurationManager.INSTANCE;
        // Bounded by both arrays, because either array may be shorter than the other, for example
        // empty when the request is interrupted.
        for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
            PushPermission permission = PushPermission.getByName(permissions[i]);
            // Permissions that PushPermission does not know are skipped and not recorded.
            if (permission == null) {
                continue;
            }
            int status = grantResults[i] == PackageManager.PERMISSION_GRANTED ? 0 : -1;
            if (permission == PushPermission.PUSH_NOTIFICATION) {
                configuration.setRuntimePermissionStatus("push_runtime_permission", status);
                configuration.setPushNotificationsEnabled(status == 0);
            } else {
                // Any other known permission is recorded under the location status key.
                configuration.setRuntimePermissionStatus("location_runtime_permission", status);
            }
        }
        finish();
    }
}
