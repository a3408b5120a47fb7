/*
 * Handles runtime permissions around actions that failed with a SecurityException, and the initial
 * permission request at start-up. checkPermission works out the missing permission from the
 * exception message and stores the failed action in static fields. It then either asks the system
 * for the permission or sends the user to the app settings screen. After a grant,
 * runLastActionApproved replays that stored action once and clears it. Shared preferences record
 * which permissions have already been asked, so a first request is still made when the system
 * reports no rationale.
 */
package com.personal.bandar.app.helper;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.text.Html;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.personal.bandar.R;
import com.personal.bandar.app.BandarApplication;
import com.personal.bandar.app.activity.BandarActivity;
import com.personal.bandar.app.delegate.ActionDelegate;
import com.personal.bandar.app.dto.ActionDTO;
import com.personal.bandar.app.factory.BandarActionFactory;
import com.personal.bandar.app.utils.AndroidUtils;
import com.personal.bandar.app.utils.SharedPrefUtil;
import com.personal.bandar.app.view.ComponentView;

import java.util.ArrayList;
import java.util.List;

public class BandarPermissionManager {

    public static final String PERMISSION_EXTERNAL_STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;
    public static final String PERMISSION_ACCESS_COARSE_LOCATION = Manifest.permission.ACCESS_COARSE_LOCATION;
    private static final String PERMISSION_ACCESS_FINE_LOCATION = Manifest.permission.ACCESS_FINE_LOCATION;
    private static final String PERMISSION_READ_CONTACTS = Manifest.permission.READ_CONTACTS;
    private static final String PERMISSION_CALL_PHONE = Manifest.permission.CALL_PHONE;

    /**
     * Request codes that tell an on-demand request for a failed action apart from the start-up
     * batch request.
     */
    public static final int PERMISSIONS_REQUEST_CODE_ONDEMAND = 1;
    public static final int PERMISSIONS_REQUEST_CODE_INITIAL = 2;

    /**
     * Prefix for the preference that marks a permission as asked at start-up. It is kept separate
     * from the unprefixed flag that myShouldShow writes under the bare permission name.
     */
    private static final String KEY_PERMISSION_REQUESTED = "permission_requested_";
    /**
     * These four fields hold the single pending action; a later checkPermission call overwrites
     * it.
     */
    private static ActionDTO actionDto;
    private static ComponentView componentView;
    private static ActionDelegate actionDelegate;
    private static BandarActivity bandarActivity;

    public static void checkPermission(SecurityException se, BandarActivity activity, ActionDTO dto,
                                       ComponentView view,
                                       ActionDelegate delegate) {
        bandarActivity = activity;
        actionDto = dto;
        componentView = view;
        actionDelegate = delegate;
        String[] permissions;
        // A null name means no manifest permission appeared in the exception message. In that case
        // the settings dialog shows the generic permission text.
        String permissionName = getPermissionRequested(se);

        if (permissionName != null && myShouldShow(bandarActivity, permissionName)) {
            permissions = new String[]{permissionName};
            ActivityCompat.requestPermissions(activity, permissions, PERMISSIONS_REQUEST_CODE_ONDEMAND);
        } else {
            showGoToConfigDialog(permissionName, bandarActivity);
        }
    }

    /**
     * Returns the first manifest permission whose full name occurs in the exception message. The
     * order of the manifest list decides which one wins when several occur.
     */
    private static String getPermissionRequested(SecurityException se) {
        String[] manifestPermissions = AndroidUtils.getManifestPermissions();
        if (manifestPermissions != null && se.getMessage() != null) {
            for (String s : manifestPermissions) {
                if (se.getMessage().contains(s)) {
                    return s;
                }
            }
        }
        return null;
    }


    /**
     * On API 22 and below it always returns true. Otherwise it returns false as soon as
     * myShouldShow reports true for one permission, and true for an empty array. Because
     * myShouldShow writes a first-ask flag, each permission checked up to the first false result
     * is marked as asked.
     */
    public static boolean isPermissionGranted(Activity activity, String[] permissions) {
        boolean permissionsResome = true;
        if (AndroidUtils.getApiLevel() > Build.VERSION_CODES.LOLLIPOP_MR1) {
            for (String permission : permissions) {
                if (myShouldShow(activity, permission)) {
                    permissionsResome = false;
                    break;
                }

                permissionsResome = true;
            }
        } else
            permissionsResome = true;

        return permissionsResome;
    }

    /**
     * It returns true when the system wants a rationale, or on the first call for a permission
     * that has never been asked. For example, the first call for CALL_PHONE with no rationale
     * finds the flag false, saves true and returns true; the next call returns false.
     */
    public static boolean myShouldShow(Activity activity, String permission) {
        boolean shouldShow = ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
        if (!shouldShow && !SharedPrefUtil.get().getBoolean(permission, false)) {
            shouldShow = true;
            SharedPrefUtil.get().saveBoolean(permission, true);
        }
        return shouldShow;
    }

    public static boolean needShowInitialPermissions(BandarActivity activity) {
        boolean needRequest = false;
        if (AndroidUtils.getApiLevel() > Build.VERSION_CODES.LOLLIPOP_MR1) {

            if (BandarApplication.get().getConfig().getInitialPermission() != null &&
                    BandarApplication.get().getConfig().getInitialPermission().length > 0) {

                List<String> permissionsNeeded = new ArrayList<>();
                for (String permission : BandarApplication.get().getConfig().getInitialPermission()) {
                    boolean requested = SharedPrefUtil.get().getBoolean(KEY_PERMISSION_REQUESTED + permission, false);

                    // A permission is considered when it was never requested at start-up, or when
                    // myShouldShow now returns false. Short-circuiting means myShouldShow is not
                    // called for permissions never requested. Only those not already granted are
                    // collected.
                    if (!requested || !myShouldShow(activity, permission)) {
                        SharedPrefUtil.get().saveBoolean(KEY_PERMISSION_REQUESTED + permission, true);

                        if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                            permissionsNeeded.add(permission);
                        }
                    }
                }

                if (!permissionsNeeded.isEmpty()) {
                    // All missing initial permissions go out in one request, so the result
                    // callback receives them together under the INITIAL code.
                    ActivityCompat.requestPermissions(activity, permissionsNeeded.toArray(new String[]{}), PERMISSIONS_REQUEST_CODE_INITIAL);
                    needRequest = true;
                }
            }


        }
        return needRequest;
    }

    /**
     * Replays the action stored by checkPermission once, then clears the stored state so a second
     * call does nothing.
     */
    public static void runLastActionApproved() {
        if (bandarActivity != null) {
            BandarActionFactory.runAction(bandarActivity, actionDto, componentView, actionDelegate);
            bandarActivity = null;
            actionDto = null;
            componentView = null;
            actionDelegate = null;
        }

    }

    public static void showGoToConfigDialog(String permission, final Activity activity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);

        TextView tv = new TextView(activity);
        tv.setText(Html.fromHtml(activity.getString(R.string.permission_deny_go_to_config, translatePermission(permission, activity))));
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        // The same padding on all sides except the top, which gets twice as much.
        int padding = AndroidUtils.getPixel(activity, 12);
        tv.setPadding(padding, padding * 2, padding, padding);
        tv.setGravity(Gravity.CENTER_HORIZONTAL);
        builder.setView(tv);
        builder.setPositiveButton(activity.getString(R.string.permission_config_button).toUpperCase(), (dialog, which) -> {
            Intent intent = new Intent();
            // Opens the system app details screen for this package, where the user can grant the
            // permission by hand.
            intent.setAction("android.settings." +
                    "APPLICATION_DETAILS_SETTINGS");
            Uri uri = Uri.fromParts("package", AndroidUtils.getPackageName(activity), null);
            intent.setData(uri);
            activity.startActivity(intent);
            dialog.dismiss();
        });
        builder.setNegativeButton(activity.getString(R.string.cancel).toUpperCase(), (dialog, which) -> dialog.dismiss());


        // The dialog cannot be dismissed by back or an outside touch, so the user has to choose
        // one of the two buttons.
        builder.setCancelable(false);
        builder.create();
        builder.show();

    }

    private static String translatePermission(String permission, Activity activity) {
        String per = null;

        // A null permission is switched as the empty string and falls to the default text. Fine
        // and coarse location share one text.
        switch (permission == null ? "" : permission) {
            case PERMISSION_EXTERNAL_STORAGE:
                per = activity.getString(R.string.permission_external_storage);
                break;
            case PERMISSION_ACCESS_FINE_LOCATION:
            case PERMISSION_ACCESS_COARSE_LOCATION:
                per = activity.getString(R.string.permission_access_location);
                break;
            case PERMISSION_CALL_PHONE:
                per = activity.getString(R.string.permission_call_phone);
                break;
            case PERMISSION_READ_CONTACTS:
                per = activity.getString(R.string.permission_read_contacts);
                break;
            default:
                per = activity.getString(R.string.permission_default);
                break;
        }

        return per;
    }

}
