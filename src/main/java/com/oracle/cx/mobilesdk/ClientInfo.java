/*
 * Collects device, app, network and locale details into a static string map keyed by "wt."
 * parameter names, for attaching to analytics events. initValues fills the stable entries once,
 * the first time it finds the map null. On every call it also adds or removes the three location
 * entries according to REPORT_LOCATION_ENABLED. getClientValues builds on that, refreshing country
 * code, orientation and the device id entry each time, and hands back the shared map itself. Most
 * getters catch RuntimeException and fall back to "unknown", so a failed lookup produces a
 * placeholder rather than an exception.
 */
package com.oracle.cx.mobilesdk;

import android.Manifest;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Surface;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;
import com.oracle.cx.mobilesdk.log.Logger;
import evdenor.EvdeNorManager;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * 设备与应用信息采集
 */
public final class ClientInfo {
    /**
     * Shared by all callers and created lazily by initValues. addLocation, removeLocation and
     * getClientValues write into it directly, so initValues must have run before any of them.
     */
    public static Map<String, String> values;
    /**
     * Created by the first addLocation call, using whatever context that call received, and reused
     * by every later call.
     */
    public static LocationHelper locationProvider;

    /**
     * Writes latitude, longitude and the combined pair. When getBestLocation yields null, all
     * three entries become "unknown" rather than being removed.
     */
    public static void addLocation(Context context) {
        if(locationProvider ==null){
            locationProvider = new LocationHelper(context);
        }
        Location location = locationProvider.getBestLocation();
        values.put("wt.g_lat", getLatitudeString(location));
        values.put("wt.g_long", getLongitudeString(location));
        values.put("wt.gc", getGeoCodeString(location));
    }

    public static String formatCoordinate(double coordinate) {
        // Locale.US makes the decimal separator a dot whatever the device locale is, and "%.6f"
        // rounds to six places. So 51.5 becomes "51.500000" and -0.1278 becomes "-0.127800".
        return String.format(Locale.US, "%.6f", Double.valueOf(coordinate));
    }

    public static String getAppName(Context context) {
        // A configured name takes priority. The resource label, and then the package manager
        // label, are tried only when the configured name is empty.
        String name = BaseConfigSetting.APP_NAME.getStringValue();
        try {
            if (TextUtils.isEmpty(name)) {
                ApplicationInfo applicationInfo = context.getApplicationInfo();
                int stringId = applicationInfo.labelRes;
                // If the label resource cannot be resolved, getString throws a RuntimeException.
                // The catch below then skips the package manager fallback, and the method returns
                // "unknown".
                name = context.getString(stringId);
                if (TextUtils.isEmpty(name)) {
                    name = context.getPackageManager().getApplicationLabel(applicationInfo).toString();
                }
            }
        } catch (RuntimeException e) {
            Logger.error("ORAClientInfo", "RuntimeException determining application name", e);
        }
        return TextUtils.isEmpty(name) ? "unknown" : name;
    }

    public static String getAppVersion(Context context) {
        // Follows the same order as getAppName: the configured value first, then SdkUtils only
        // when that is empty.
        String version = BaseConfigSetting.APP_VERSION.getStringValue();
        try {
            if (TextUtils.isEmpty(version)) {
                version = SdkUtils.getAppVersion(context);
            }
        } catch (RuntimeException runtimeException) {
            Logger.error("ORAClientInfo", "RuntimeException determining application version from label resource: ", runtimeException);
        }
        return TextUtils.isEmpty(version) ? "unknown" : version;
    }

    /**
     * Synchronized on the class, so concurrent callers do not interleave their writes. The
     * returned map is the same static instance every time, so a later call changes what earlier
     * callers are holding.
     */
    public static synchronized Map<String, String> getClientValues(Context context) {
        initValues(context);
        // these need to be examined each time we grab client values
        values.put("wt.g_co", getCountryCode(context));
        values.put("wt.i_ornt", getOrientation(context));
        // When the unique-id setting is off, the key is removed. Turning the setting off therefore
        // takes effect on the next call instead of leaving an old id in the shared map.
        boolean send_id = BaseConfigSetting.SEND_UNIQUE_ID_ENABLED.getBoolValue();
        if (send_id) {
            // getAndroidId adds no fallback, so a null from Settings.Secure is stored as null.
            values.put("wt.d_id", getAndroidId(context));
        } else {
            if (values.containsKey("wt.d_id")) {
                values.remove("wt.d_id");
            }
        }
        return values;
    }

    /**
     * API 29 is the boundary: earlier versions use the deprecated NetworkInfo, and 29 and above
     * use NetworkCapabilities. Both paths return "WiFi", a generation label from mapNetworkType,
     * or "unknown". Only the modern path can return "mobile-data".
     */
    public static String getConnectionType( Context context) {
        if(Build.VERSION.SDK_INT<29){
            return getConnectionTypeLegacy(context);
        }else {
            return getConnectionTypeModern(context);
        }
    }

    @SuppressWarnings("deprecation")
    public static String getConnectionTypeLegacy(Context context) {
        String networkType = "unknown";
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            // A null ConnectivityManager is folded into the same no-active-network case as a null
            // NetworkInfo.
            NetworkInfo activeNetworkInfo = connectivityManager != null ? connectivityManager
                    .getActiveNetworkInfo() : null;
            if ((activeNetworkInfo == null)) {
                Logger.debug("ORAClientInfo",
                        "Network is not available. Will return: \"unknown\"");
                return networkType;
            }
            int type = activeNetworkInfo.getType();
            if (type == ConnectivityManager.TYPE_WIFI) {
                networkType = "WiFi";
            } else if (type == ConnectivityManager.TYPE_MOBILE) {
                // The subtype is a TelephonyManager network type constant, so mobile connections
                // reuse mapNetworkType; for example, NETWORK_TYPE_LTE gives "4G".
                networkType = mapNetworkType(activeNetworkInfo.getSubtype());
            } else {
                // Transports other than WiFi and mobile keep "unknown" and only log a warning.
                Logger.warn("ORAClientInfo",
                        "Error determining connection type. unknown network type. " +
                                "Unidentified network connected");
            }
        } catch (RuntimeException e) {
            Logger.error("ORAClientInfo",
                    "RuntimeException determining connection type. unknown network type: ", e);
        }
        Logger.info("ORAClientInfo", "Network connection type found: \"" + networkType + "\"");
        return networkType;
    }

    public static String getConnectionTypeModern( Context context) {
        String networkType = "unknown";
        // Unlike the legacy path, there is no try block here, so a RuntimeException from these
        // system calls propagates to the caller.
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        final int sdk = Build.VERSION.SDK_INT;
        Network network = manager.getActiveNetwork();
        if (network == null) {
            Logger.debug("ORAClientInfo", "Network is not available. Will return: \"unknown\"");
            return networkType;
        }
        NetworkCapabilities networkCapabilities = manager.getNetworkCapabilities(network);
        if (networkCapabilities == null) {
            Logger.debug("ORAClientInfo", "Network is not available. Will return: \"unknown\"");
            return networkType;
        }
        // WiFi is checked first, so a network reporting both WiFi and cellular transports yields
        // "WiFi".
        if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) return "WiFi";
        if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                // 无读取手机状态权限时无法确定具体网络类型
                return "mobile-data";
            }
            final TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // Below SDK N, the value passed is 0, which matches no case in mapNetworkType and
            // gives "unknown". When this method is reached through getConnectionType, the SDK is
            // at least 29, so the real data network type is used.
            networkType = mapNetworkType(sdk >= Build.VERSION_CODES.N ? telephonyManager.getDataNetworkType() : 0);
        } else {
            // Transports other than WiFi and cellular, such as ethernet, leave the result at
            // "unknown".
            Logger.info("ORAClientInfo", "Network transport type Unknown");
        }
        return networkType;
    }

    public static String getCountryCode(Context context) {
        String countryCode = null;
        try {
            TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // Returns the registered network's country as a lowercase two-letter code such as
            // "us". An empty result, for example when no network is registered, becomes "unknown".
            countryCode = manager.getNetworkCountryIso();
        } catch (RuntimeException e) {
            Logger.error("ORAClientInfo", "RuntimeException determining country code: ", e);
        }
        return TextUtils.isEmpty(countryCode) ? "unknown" : countryCode;
    }

    public static String getDeviceModel() {
        String deviceModel = "unknown";
        String model = null;
        try {
            model = Build.MODEL;
            if (!TextUtils.isEmpty(model)) {
                String replacement = "";
                String manufacturer = Build.MANUFACTURER;
                // replaceAll treats the manufacturer as a regular expression and matches
                // case-sensitively. With manufacturer "Acme" and model "Acme X1", the model
                // becomes "X1" and the result is "ACME X1". A model of "acme X1" is left whole,
                // giving "ACME acme X1".
                String charged = model.replaceAll(manufacturer, replacement).trim();
                manufacturer = manufacturer.toUpperCase(Locale.US);
                deviceModel = manufacturer + " " + charged;
            }
        } catch (RuntimeException e) {
            Logger.error("ORAClientInfo", "RuntimeException fetching device model: ", e);
            // On failure the raw model is used as-is. If that is empty too, the final check still
            // gives "unknown".
            deviceModel = model;
        }
        return TextUtils.isEmpty(deviceModel) ? "unknown" : deviceModel;
    }

    public static String getLatitudeString(Location location) {
        return location == null ? "unknown" : formatCoordinate(location.getLatitude());
    }

    public static String getGeoCodeString(Location location) { //纬度,经度
        // Formats both parts with formatCoordinate and joins them with a comma, for example
        // "51.500000,-0.127800".
        return location == null ? "unknown" : String.format("%s,%s",getLatitudeString(location),getLongitudeString(location));
    }

    public static String getLongitudeString(Location location) {
        return location == null ? "unknown" : formatCoordinate(location.getLongitude());
    }

    public static String getUserCountry() { //本机设备的国家
        String result = null;
        try {
            // getDisplayCountry returns the country name in the default locale's language, not a
            // code, for example "United States" for en_US. A language-only locale gives an empty
            // name, which becomes "unknown".
            result = Locale.getDefault().getDisplayCountry();
        } catch (RuntimeException e) {
            Logger.error("ORAClientInfo", "RuntimeException determining user locale country: ", e);
        }
        return TextUtils.isEmpty(result) ? "unknown" : result;
    }

    public static String getUserLanguage() { //用户的系统语言
        String result = null;
        try {
            // Returns the language name rather than a code, for example "English" for en_US.
            result = Locale.getDefault().getDisplayLanguage();
        } catch (RuntimeException e) {
            Logger.error("ORAClientInfo", "RuntimeException determining user locale language: ", e);
        }
        return TextUtils.isEmpty(result) ? "unknown" : result;
    }

    public static String mapNetworkType(int networkType) {
        switch (networkType) {
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return "2G";
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_UMTS:
                return "3G";
            case TelephonyManager.NETWORK_TYPE_LTE:
                return "4G";
            case 20: // NR
                return "5G";
        }
        // Any type not listed, including the 0 that getConnectionTypeModern passes on older SDKs,
        // maps to "unknown".
        return "unknown";
    }
    //屏幕的旋转方向
    public static String getOrientation(Context context) {
        // Rotation is measured from the display's natural orientation. Here 0 and 180 are reported
        // as "portrait" and 90 and 270 as "landscape", without checking the actual width and
        // height.
        int rotation = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRotation();
        switch (rotation) {
            case Surface.ROTATION_0:
                return "portrait";
            case Surface.ROTATION_90:
                return "landscape";
            case Surface.ROTATION_180:
                return "portrait";
            case Surface.ROTATION_270:
                return "landscape";
            default:
                return "unknown";
        }

    }

    public static String getOsVersion() {
        String release = null;
        try {
            release = Build.VERSION.RELEASE;
        } catch (RuntimeException e) {
            Logger.error("ORAClientInfo", "RuntimeException fetching OS version: ", e);
        }
        return TextUtils.isEmpty(release) ? "unknown" : release;
    }

    public static String getScreenResolution(Context context) {
        String resolution = null;
        try {
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            // From API 30 the maximum window bounds are used; earlier versions use the real
            // display metrics, which include system bar areas. Either way the result looks like
            // "1080x2400".
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                Rect bounds = wm.getMaximumWindowMetrics().getBounds();
                resolution = bounds.width() + "x" + bounds.height();
            } else {
                DisplayMetrics metrics = new DisplayMetrics();
                //noinspection deprecation
                wm.getDefaultDisplay().getRealMetrics(metrics);
                // Keeps a zero-sized measurement as null, so it becomes "unknown" instead of
                // "0x0".
                if (metrics.widthPixels > 0 && metrics.heightPixels > 0) {
                    resolution = metrics.widthPixels + "x" + metrics.heightPixels;
                }
            }
        } catch (RuntimeException e) {
            Logger.error("ORAClientInfo", "RuntimeException determining screen resolution: ", e);
        }
        return TextUtils.isEmpty(resolution) ? "unknown" : resolution;
    }

    public static String getCarrierName(Context context) {
        String result = null;
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // Uses the SIM operator name first. If that is empty, for example with no SIM, it
            // falls back to the network operator name.
            result = tm.getSimOperatorName();
            if (TextUtils.isEmpty(result)) {
                result = tm.getNetworkOperatorName();
            }
        } catch (RuntimeException runtimeException) {
            Logger.error("ORAClientInfo", "RuntimeException getting SIM operator: ", runtimeException);
        }
        return TextUtils.isEmpty(result) ? "unknown" : result;
    }

    public static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID);
    }

    /**
     * Not synchronized itself; getClientValues calls it under the class lock. Entries inside the
     * null check are captured on the first call and never refreshed while the class stays loaded,
     * so a later app version or resolution change is not seen.
     */
    public static void initValues(Context context) {
        if (values == null) {
            values = new HashMap<>();
            values.put("wt.co", "true");
            values.put("wt.dm", getDeviceModel());
            values.put("wt.os", getOsVersion());
            values.put("wt.av", getAppVersion(context));
            values.put("wt.a_nm", getAppName(context));
            values.put("wt.a_dc", getCarrierName(context));
            values.put("wt.ul", getUserLanguage());
            values.put("wt.uc", getUserCountry());
            values.put("wt.sr", getScreenResolution(context));
            values.put("wt.sdk_v",EvdeNorManager.getLibraryVersion());
        }
        // This check sits outside the once-only block and runs on every call. Toggling
        // REPORT_LOCATION_ENABLED therefore takes effect on the next call, and while enabled, each
        // call reads a fresh location.
        boolean send_location = BaseConfigSetting.REPORT_LOCATION_ENABLED.getBoolValue();
        if(send_location){
            addLocation(context);
        }else{
            removeLocation();
        }
    }

    public static void initValuesIfNeeded(Context context){
        // With a null context this does nothing, so values may remain null.
        if(context != null){
            initValues(context);
        }
    }

    /**
     * Assumes values is non-null; initValues calls it only after the map exists.
     */
    public static void removeLocation() {
        values.remove("wt.g_lat");
        values.remove("wt.g_long");
        values.remove("wt.gc");
    }
}
