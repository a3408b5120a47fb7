/*
 * Lists the runtime permissions handled for push and location. Each has a numeric code, its
 * Android manifest permission string and a key string.
 */
package evdenor;

import android.text.TextUtils;

public enum PushPermission {
    LOCATION_FINE(1, "android.permission.ACCESS_FINE_LOCATION", "PERMISSION_FINE_LOCATION_REQUESTED"),
    LOCATION_COARSE(2, "android.permission.ACCESS_COARSE_LOCATION", "PERMISSION_COARSE_LOCATION_REQUESTED"),
    LOCATION_BACKGROUND(3, "android.permission.ACCESS_BACKGROUND_LOCATION", "PERMISSION_BG_LOCATION_REQUESTED"),
    PUSH_NOTIFICATION(4, "android.permission.POST_NOTIFICATIONS", "PERMISSION_PUSH_NOTIFICATION_REQUESTED");

    private final int code;
    private final String name;
    private final String key;

    PushPermission(int code, String name, String key) {
        this.code = code;
        this.name = name;
        this.key = key;

    }

    public int getCode() {
        return code;
    }


    public String getKey() {
        return key;
    }

    public String getName() {
        return name;
    }

    /**
     * Matches the manifest permission string, ignoring case. For example,
     * "android.permission.post_notifications" returns PUSH_NOTIFICATION. An empty, null or unknown
     * name returns null.
     */
    public static PushPermission getByName(String permissionName) {
        if (!TextUtils.isEmpty(permissionName)) {
            for (PushPermission permission : PushPermission.values()) {
                if (permissionName.equalsIgnoreCase(permission.getName())) {
                    return permission;
                }
            }
        }

        return null;
    }

}
