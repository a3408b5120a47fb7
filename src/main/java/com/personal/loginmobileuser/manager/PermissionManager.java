/*
 * Decides whether a runtime permission may still be requested and, when it may not, offers a
 * dialog that leads to this app's settings page. The first query for each permission is recorded
 * in private shared preferences.
 */
package com.personal.loginmobileuser.manager;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import androidx.core.app.ActivityCompat;

import com.personal.loginmobileuser.R;

/**
 * Runtime permission helper of the login library: a permission may be requested while the system
 * would show its rationale or the first time it is asked for; afterwards the user is sent to the
 * app settings.
 */
public class PermissionManager {

    private static final String PREFERENCES = "loginmobile_permissions";

    /**
     * Returns true while the system would show a rationale, or on the first call for that
     * permission; later calls without a rationale return false. For example, for a never-asked
     * permission the rationale is false and no flag is stored, so the result is true and the flag
     * is saved; after a permanent denial the rationale is false and the flag is set, so the result
     * is false.
     */
    public static boolean myShouldShow(Activity activity, String permission) {
        boolean shouldShow = ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
        SharedPreferences preferences = activity.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
        if (!shouldShow && !preferences.getBoolean(permission, false)) {
            shouldShow = true;
            preferences.edit().putBoolean(permission, true).apply();
        }
        return shouldShow;
    }

    public static void showGoToConfigDialog(String permission, final Activity activity) {
        // The dialog can't be cancelled by back or an outside tap; the positive button opens this
        // package's app details screen.
        new AlertDialog.Builder(activity)
                .setMessage(R.string.permission_call_phone_go_to_config_loginmobile)
                .setPositiveButton(R.string.permission_config_button_loginmobile, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                        intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
                        activity.startActivity(intent);
                        dialog.dismiss();
                    }
                })
                .setNegativeButton(R.string.permission_cancel_button_loginmobile, null)
                .setCancelable(false)
                .show();
    }
}
