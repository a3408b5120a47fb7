/*
 * Checks and requests the CAMERA permission for an activity. requestPermission returns true only
 * when the permission is already granted. Otherwise it shows an explanatory dialog when the system
 * advises a rationale, or else issues a system request, and returns false. The dialog either opens
 * the app settings page, or logs the failure and finishes the activity with RESULT_CANCELED.
 * dialogShown keeps repeated calls from stacking dialogs until the open one is dismissed.
 */
package com.drareza.onboarding;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import com.drareza.vuonboardingsdk.R;
import com.drareza.vuonboardingsdk.utils.LogUtils;

public class CameraPermissionHelper {

    private boolean dialogShown = false;

    private static void onDenied (Activity activity, DialogInterface dialog, int buttonIndex) {

        LogUtils.log(SessionState.getInstance().getVideoPath(), SessionState.getInstance().getStartTime(), "CaptureDocument", "Fin incorrecto: No hay permisos para utilizar la camara");
        Intent resultIntent = new Intent();
        // The launching code receives errorCode "CAMERA_PERMISSION_DENIED" and errorNumber 405 in
        // the result Intent extras.
        resultIntent.putExtra("errorCode", "CAMERA_PERMISSION_DENIED");
        resultIntent.putExtra("errorNumber", 405);
        activity.setResult(Activity.RESULT_CANCELED, resultIntent);
        activity.finish();
    }

    /**
     * resultCode is passed as the requestCode of requestPermissions, so it is the code
     * onRequestPermissionsResult later receives.
     */
    public boolean requestPermission(Activity activity, int resultCode) {

        if (androidx.core.content.ContextCompat.checkSelfPermission(activity, android.Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        else {
            if (androidx.core.app.ActivityCompat.shouldShowRequestPermissionRationale(activity, android.Manifest.permission.CAMERA))
                showPermissionDialog(activity);
            else
                androidx.core.app.ActivityCompat.requestPermissions(activity, new String[] {android.Manifest.permission.CAMERA}, resultCode);

            return false;
        }
    }

    public void showPermissionDialog(Activity activity) {

        // Not cancelable, so only the two buttons close it; AlertDialog buttons dismiss the
        // dialog, which resets dialogShown through the dismiss listener.
        androidx.appcompat.app.AlertDialog.Builder alertDialogBuilder = new androidx.appcompat.app.AlertDialog.Builder(activity)
                .setTitle(activity.getString(R.string.app_name))
                .setMessage("La aplicación no puede funcionar por no conceder acceso a la cámara. Otorgue el permiso o la aplicación se cerrará.")
                .setCancelable(false)

                .setPositiveButton("Otorgar permiso",
                        (dialog, which) -> openAppSettings(activity, dialog, which))
                .setNegativeButton("Cerrar",
                        (dialog, which) -> onDenied(activity, dialog, which))
                .setOnDismissListener((dialog) -> onDialogDismissed(dialog));

        // A builder is made on every call, but it is shown only while no dialog from this helper
        // is open.
        if (!dialogShown) {
            alertDialogBuilder.show();
            dialogShown = true;
        }
    }

    private static void openAppSettings(Activity activity, DialogInterface dialog, int buttonIndex) {

        // Dismissing first clears dialogShown, so the dialog can appear again if the user comes
        // back without granting.
        dialog.dismiss();
        final Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // A package: URI aimed at this app opens its own details screen.
        final Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
        intent.setData(uri);
        activity.startActivity(intent);
    }

    private void onDialogDismissed(DialogInterface dialog) {
        dialogShown = false;
    }
}
