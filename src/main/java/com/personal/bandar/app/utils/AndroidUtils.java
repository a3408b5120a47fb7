/*
 * Static helpers with no state of their own: build constants for the device and OS, dp conversion,
 * package and manifest lookups through the PackageManager, keyboard hiding and asset reading. The
 * lookup methods catch their failures and fall back to an empty string, an empty array or null, so
 * callers must handle those values.
 */
package com.personal.bandar.app.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.personal.bandar.app.BandarApplication;

import java.io.IOException;
import java.io.InputStream;

/**
 * Device, package and asset helpers of the screen engine. The methods without a context read the
 * running BandarApplication.
 */
public final class AndroidUtils {

    private AndroidUtils() {
    }

    public static int getApiLevel() {
        return Build.VERSION.SDK_INT;
    }

    public static String getDeviceModel() {
        // Joins the manufacturer and the model with a single space.
        return Build.MANUFACTURER + " " + Build.MODEL;
    }

    public static String getPlatformVersion() {
        return Build.VERSION.RELEASE;
    }

    /** Converts dp to whole pixels. */
    public static int getPixel(Context context, int dp) {
        // Rounds the float result to the nearest whole pixel: 3 dp at density 1.5 is 4.5, which
        // Math.round turns into 5.
        return Math.round(getPixelFloat(context, dp));
    }

    public static float getPixelFloat(Context context, float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    public static String getVersionName(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // A missing package yields an empty version name rather than null.
            return "";
        }
    }

    public static void hideSoftInput(View view) {
        // A null service is skipped; the keyboard is hidden for the window that the view is
        // attached to.
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /** The file names in an assets folder; empty when the folder cannot be read. */
    public static String[] getAssetList(Context context, String path) {
        try {
            String[] list = context.getAssets().list(path);
            // AssetManager.list can return null, which also becomes an empty array.
            return list != null ? list : new String[0];
        } catch (IOException e) {
            return new String[0];
        }
    }

    /** The text of an asset file, or null when it cannot be read. */
    public static String getAsset(Context context, String path) {
        try (InputStream in = context.getAssets().open(path)) {
            // Bytes are collected in 4096-byte chunks and decoded as UTF-8 only after the whole
            // file is read, so a multi-byte character split across two chunks still decodes whole.
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            return null;
        }
    }

    /** A string meta-data value of the application's manifest, or null. */
    public static String getManifestMetaData(String key) {
        Context context = BandarApplication.get();
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // A missing meta-data bundle gives null, and Bundle.getString also returns null when
            // the key holds a value that is not a string.
            return info.metaData != null ? info.metaData.getString(key) : null;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /** The permissions the application's manifest requests, or null. */
    public static String[] getManifestPermissions() {
        Context context = BandarApplication.get();
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS);
            // This array is null when the manifest requests no permissions.
            return info.requestedPermissions;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
