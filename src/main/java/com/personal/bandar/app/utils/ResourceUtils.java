/*
 * Turns a file name into a drawable resource id by shaping it the way resource names must look:
 * lowercase, extension dropped when FileUtils reports one, and spaces and hyphens replaced by
 * underscores. It returns 0 and logs a warning when no drawable has that name.
 */
package com.personal.bandar.app.utils;

import android.content.Context;

import com.personal.bandar.R;
import com.personal.bandar.app.BandarApplication;

public class ResourceUtils {

    private static final String DENY_RES_CHARS = " -";
    private static final String TAG = ResourceUtils.class.getSimpleName();

    public static int getResourceId(Context context, String fileName) {
        int result = 0;
        String strResourceName = FileUtils.getFileName(fileName).toLowerCase();
        // If this returns null, the lowercased name from getFileName is used unchanged.
        String nameWithoutExt = FileUtils.getFileNameWithoutExt(strResourceName);

        if (nameWithoutExt != null) {
            strResourceName = nameWithoutExt;
        }

        for (int i = 0; i < DENY_RES_CHARS.length(); i++) {
            // replaceAll takes a regex; space and hyphen are literal here, but a regex
            // metacharacter such as "." added to DENY_RES_CHARS would match differently. For
            // example, "icon big-1" becomes "icon_big_1".
            strResourceName = strResourceName.replaceAll(String.valueOf(DENY_RES_CHARS.charAt(i)), "_");
        }

        strResourceName = strResourceName.toLowerCase();
        result = context.getResources().getIdentifier(strResourceName, "drawable", context.getPackageName());
        if (result == 0) {
            LogUtils.w(TAG, context.getString(R.string.warning_not_found_resource, fileName));
        }

        return result;
    }

    /**
     * Resolves against the application context.
     */
    public static int getResourceId(String resourceName) {
        return getResourceId(BandarApplication.get(), resourceName);
    }
}
