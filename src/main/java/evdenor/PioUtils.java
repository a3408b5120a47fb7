package evdenor;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.BaseBundle;
import android.text.TextUtils;

import androidx.work.Data;

import com.google.firebase.messaging.RemoteMessage;

import androidx.core.content.ContextCompat;

import inapp.InAppDisplayType;

import java.util.concurrent.ThreadLocalRandom;

import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.text.DateFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public final class PioUtils {

    /**
     * Checks whether the given string contains a boolean value.
     *
     * @param flag : {@code String}
     * @return : {@code boolean}
     */
    public static boolean isBooleanString(String flag) {
        if (TextUtils.isEmpty(flag)) {
            return false;
        }

        return "true".equalsIgnoreCase(flag) || "false".equalsIgnoreCase(flag);
    }

    /**
     * Checks whether the given string contains a numeric value.
     *
     * @param number: {@code String}
     * @return boolean
     */
    public static boolean isNumericString(String number) {
        // Symbols come from the default locale, so both the minus sign and the decimal separator
        // follow the device settings, not a fixed "." or "-".
        DecimalFormatSymbols formatter = DecimalFormatSymbols.getInstance();

        // The result of this call is discarded; it has no effect on what this method returns.
        isRtlDefaultLocale();

        char minusSign = formatter.getMinusSign();

        // Only the first character may be the minus sign. A lone minus sign passes, because the
        // loop below sees an empty remainder.
        if (TextUtils.isEmpty(number) ||
                (!Character.isDigit(number.charAt(0)) && number.charAt(0) != minusSign)) {
            return false;
        }

        boolean decFound = false;
        char dec = formatter.getDecimalSeparator();

        // The first character was already checked above, so the loop only scans the rest. For
        // example "-3.5" scans "3.5", and one separator is allowed.
        String remNumeric = number.substring(1);
        for (char ch : remNumeric.toCharArray()) {
            if (!Character.isDigit(ch)) {
                // A second decimal separator makes the string non-numeric, so "1.2.3" returns
                // false. A leading separator such as ".5" is rejected by the first-character
                // check.
                if (ch == dec && !decFound) {
                    decFound = true;
                    continue;
                }
                return false;
            }
        }
        return true;
    }

    /**
     * Parses the given{@link URL} query parameters into the {@link Map} object.
     *
     * @param url : {@link URL} instance
     * @return {@link Map} containing all the received query parameters
     */
    public static Map<String, String> parseUrlQueryParams(URL url) {
        Map<String, String> queryMap = new HashMap<>();

        String query = url.getQuery();

        // An absent or empty query returns null, not an empty map, so callers must check for null.
        if (TextUtils.isEmpty(query)) {
            EvdenorLog.debug("PIOCU gQPAM query params not found");

            return null;
        }

        for (String param : query.split("&")) {
            int ampIndex = param.indexOf("=");

            try {
                // A parameter with no "=" is kept whole as the key and is not URL-decoded. The
                // same holds when "=" is the first character (ampIndex 0), so "=x" becomes key
                // "=x".
                String key = (ampIndex > 0) ? URLDecoder.decode(param.substring(0, ampIndex), "UTF-8") : param;
                String value = null;
                // "key=" and "key" both store a null value, not an empty string.
                if (ampIndex > 0 && (param.length() > ampIndex + 1)) {
                    value = URLDecoder.decode(param.substring(ampIndex + 1), "UTF-8");
                }
                // The first occurrence wins. For "a=1&a=2" the map holds a=1.
                if (!queryMap.containsKey(key)) {
                    queryMap.put(key, value);
                }

            } catch (UnsupportedEncodingException uee) {
                EvdenorLog.debug("PIOCU gQPAM " + uee.getMessage());
            }
        }

        return queryMap;
    }

    /**
     * Returns the {@code String} value for the given key, or the default value when the
     * {@link JSONObject} is null or the value is missing or null.
     *
     * @param object     : {@link JSONObject} object
     * @param key        : key to be referred
     * @param defaultVal : value returned when no value is available
     * @return : {@link String} value for the provided key
     */
    public static String getJsonStringOrDefault(JSONObject object, String key, String defaultVal) {
        // A key holding JSON null returns the default. A missing key returns null from optString
        // rather than the default, because isNull is true for missing keys only when the object
        // exists and the branch is skipped... isNull also covers missing keys, so both cases fall
        // through to the default.
        if (object != null && !object.isNull(key)) {
            return object.optString(key, null);
        }

        return defaultVal;
    }

    /**
     * Returns the {@code String} value for the given key from {@link JSONObject} instance.
     *
     * @param object : {@link JSONObject} object
     * @param key    : key to be referred
     * @return : {@link String} value for the provided key
     */
    public static String getJsonString(JSONObject object, String key) {
        return getJsonStringOrDefault(object, key, null);
    }

    /**
     * Parses objects into {@code String} for the provided Map object.
     *
     * @param params : {@link Map} object
     * @return : {@link String}
     */
    public static String mapToQueryString(Map<String, ? extends Object> params, boolean skipEmpty) {
        if (params == null) {
            return null;
        }

        StringBuilder buffer = new StringBuilder();

        for (Iterator<? extends Map.Entry<String, ? extends Object>> it = params.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry<String, ? extends Object> nv = it.next();
            Object value = nv.getValue();

            // The flag reads inversely: when skipEmpty is false, null and empty values are
            // dropped. When it is true, they are written as "key=" with an empty value.
            if (!skipEmpty && (value == null || TextUtils.isEmpty(value.toString()))) {
                continue;
            }

            if (buffer.length() > 0) {
                buffer.append("&");
            }

            try {
                // Keys and values are form-encoded as UTF-8, so a space becomes "+". For example
                // {a="x y"} gives "a=x+y".
                buffer.append(String.format
                        ("%s=%s",
                                URLEncoder.encode(nv.getKey(), "UTF-8"),
                                value == null || TextUtils.isEmpty(value.toString()) ? "" : URLEncoder.encode(value.toString(), "UTF-8")
                        ));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        EvdenorLog.debug("PIOCU mTUQS " + " extra: " + buffer.toString());
        return buffer.toString();
    }

    /**
     * Parses the given {@code String} into the {@link Map} object.
     *
     * @param data : {@code String} object to be parsed into {@link Map} object
     * @return : {@link Map} containing the provided data
     */
    public static HashMap<String, String> parseJsonToMap(String data) throws JSONException {
        JSONObject messagePayload = new JSONObject(data);

        return jsonToMap(messagePayload);
    }

    /**
     * Parses the JSON data into the {@link Map} object.
     *
     * @param jsonObject : {@link JSONObject} object to be parsed into {@link Map}
     * @return : {@link Map} containing the JSON data
     */
    public static HashMap<String, String> jsonToMap(JSONObject jsonObject) {
        HashMap<String, String> destMap = new HashMap<>();

        Iterator<?> keys = jsonObject.keys();

        while (keys.hasNext()) {
            String key = (String) keys.next();
            // optString turns every value into text, so nested objects and arrays become their
            // JSON string form and JSON null becomes "null".
            destMap.put(key, jsonObject.optString(key));
        }

        return destMap;
    }

    /**
     * Returns the decoded value of the named query parameter of the given {@link Uri} instance.
     *
     * @param uri       : {@link Uri} instance
     * @param paramName : name of the query parameter
     * @param context   : {@link Context} instance
     * @return the parameter value, or {@code null} if the uri is not valid or has no such parameter
     */
    public static String getUriParam(Uri uri, String paramName, Context context) {
        String value = null;

        // The uri must pass the app scheme and the "show_iam" authority check before any parameter
        // is read.
        if (uri == null || !isValidAppUri(context, uri)) {
            return null;
        }

        String query = uri.getEncodedQuery();
        if (query == null) {
            return null;
        }

        String[] params = query.split("&");

        try {
            for (String param : params) {
                int ampIndex = param.indexOf("=");
                // A parameter with no "=" is skipped.
                if (ampIndex < 0) {
                    continue;
                }
                String key = param.substring(0, ampIndex);
                String id = Uri.decode(param.substring(ampIndex + 1));
                // The name match ignores case, and the last matching parameter wins.
                if (!TextUtils.isEmpty(key) && paramName.equalsIgnoreCase(key)) {
                    value = id;
                }
            }
        } catch (IllegalArgumentException exception) {
            exception.printStackTrace();
        }

        return value;
    }

    /**
     * Parses the given query string into a {@link Map} of {@code String} values.
     *
     *
     * @param query : query string to be parsed into {@link Map} object
     * @return {@link Map} containing all the parsed data from the given query string
     */
    public static Map<String, String> parseQueryToStringMap(String query) {
        Map<String, String> destMap = new HashMap<>();

        String[] params = query.split("&");

        for (String param : params) {
            int ampIndex = param.indexOf("=");
            // A parameter with no "=" is skipped.
            if (ampIndex < 0) {
                continue;
            }
            try {
                String key = URLDecoder.decode(param.substring(0, ampIndex), "UTF-8");
                // Parameters that end in "=" are skipped entirely, so empty values are not stored.
                if (!param.endsWith("=")) {
                    String value = URLDecoder.decode(param.substring(ampIndex + 1), "UTF-8");
                    destMap.put(key, value);
                }

            } catch (UnsupportedEncodingException uee) {
                EvdenorLog.debug("PIOCU uQSTM " + uee.getMessage());
            }
        }

        return destMap;
    }

    /**
     * Parses the query parameters of the given {@code String} into the {@link Map} object.
     *
     *
     * @param query : query string to be parsed into {@link Map} object
     * @return {@link Map} containing all the parsed data from the given query string
     */
    public static Map<String, Object> parseQueryToObjectMap(String query) {
        Map<String, Object> destMap = new HashMap<>();

        String[] params = query.split("&");

        for (String param : params) {
            int ampIndex = param.indexOf("=");
            if (ampIndex < 0) {
                continue;
            }

            try {
                String key = URLDecoder.decode(param.substring(0, ampIndex), "UTF-8");
                String value = null;
                Object typedValue = null;

                // Here "key=" keeps the key with a null value, unlike parseQueryToStringMap, which
                // drops it.
                if (!param.endsWith("=")) {
                    value = URLDecoder.decode(param.substring(ampIndex + 1), "UTF-8");
                    typedValue = value;
                }

                // Numeric text becomes a locale-parsed Number, and "true" or "false" becomes a
                // Boolean. Everything else stays a String. A number that fails to parse keeps its
                // String form.
                if (isNumericString(value)) {
                    Number num = parseNumber(value);

                    if (null != num) {
                        typedValue = num;
                        destMap.put(key, typedValue);
                        continue;
                    }

                } else {
                    if (isBooleanString(value)) {
                        typedValue = Boolean.parseBoolean(value);
                    }
                }

                destMap.put(key, typedValue);
            } catch (UnsupportedEncodingException uee) {
                uee.printStackTrace();
            }
        }

        return destMap;
    }

    /**
     * Parses the given {@code String} into a {@link Number} object.
     *
     * @param num : {@code String} number to be parsed into {@link Number} object
     * @return {@link Number} object parsed from provided {@code String}
     */
    public static Number parseNumber(String num) {
        Number number = null;
        try {
            NumberFormat format = NumberFormat.getInstance(Locale.getDefault());
            // The parse is locale-dependent. It may stop at the first character it cannot parse
            // and return the prefix, and may yield a Long or a Double.
            number = format.parse(num);
        } catch (ParseException pe) {
            pe.printStackTrace();
        }

        return number;
    }

    /**
     * Check whether the device is connected to the internet.
     *
     *
     *
     * @return {@code true} for connected, else {@code false}
     */
    public static boolean isNetworkAvailable(Context appContext) {
        if (appContext == null) {
            EvdenorLog.debug("PIOCU hIC Context missing.. call init");
            return false;
        }

        ConnectivityManager connectivityManager = (ConnectivityManager)
                appContext.getSystemService(Context.CONNECTIVITY_SERVICE);

        boolean connected = false;
        // A single connected or connecting network of any type counts as available.
        Network[] networks = connectivityManager.getAllNetworks();
        if (networks != null) {
            for (Network network : networks) {
                NetworkInfo nwInfo = connectivityManager.getNetworkInfo(network);
                if(nwInfo != null) {
                    EvdenorLog.debug("PIOCM hIC network: " + nwInfo.toString());
                    if (nwInfo.isConnectedOrConnecting()) {
                        connected = true;
                        break;
                    }
                }
            }
        }
        EvdenorLog.debug("PIOCU hIC " + connected);
        return connected;
    }

    /**
     * Returns a delay in milliseconds. For retryCount 3: 2^3 * 500 = 4000, plus jitter, giving
     * 4100 to 4899 ms.
     */
    public static long computeBackoffDelay(int retryCount) {
        // Exponential backoff: 500ms * 2^retryCount plus a random jitter of 100-900ms
        long tempDelay = (long) Math.pow(2.0, retryCount) * 500L;

        // The upper bound is exclusive, so jitter lies in 100 to 899.
        int random_jitter = ThreadLocalRandom.current().nextInt(100, 900);
        long finalDelay = (long) ((double) tempDelay + random_jitter);
        return finalDelay;
    }

    /**
     * Checks whether the given HTTP status code is a 5xx server error worth retrying.
     */
    public static boolean isRetryableStatus(int statusCode) {
        // Only 500 to 504 count here. Other 5xx codes, such as 505, are not retried.
        return Arrays.asList(new Integer[]{500, 501, 502, 503, 504}).contains(statusCode);
    }

    public static void logRemoteMessage(RemoteMessage message) {
        EvdenorLog.debug("PIOCU dMsg -- New Message --");

        EvdenorLog.debug("PIOCU dMsg ID: " + message.getMessageId());
        EvdenorLog.debug("PIOCU dMsg Type: " + message.getMessageType());
        EvdenorLog.debug("PIOCU dMsg From: " + message.getFrom());
        EvdenorLog.debug("PIOCU dMsg To: " + message.getTo());
        EvdenorLog.debug("PIOCU dMsg Collapse Key: " + message.getCollapseKey());
        EvdenorLog.debug("PIOCU dMsg Sent time: " + message.getSentTime());
        EvdenorLog.debug("PIOCU dMsg Priority: " + message.getPriority());

        logMap(message.getData());

        EvdenorLog.debug("PIOCU dMsg --- ---");
    }

    public static void logIntent(Intent intent) {
        if (intent == null) {
            return;
        }

        EvdenorLog.debug("PIOCU dI dumping intent...");
        EvdenorLog.debug("PIOCU dI Action: " + intent.getAction());
        EvdenorLog.debug("PIOCU dI Data: " + intent.getDataString());
        EvdenorLog.debug("PIOCU dI Type: " + intent.getType());
        EvdenorLog.debug("PIOCU dI Package: " + intent.getPackage());
        EvdenorLog.debug("PIOCU dI Scheme: " + intent.getScheme());

        EvdenorLog.debug("PIOCU dI --- ---");

        Set<String> categories = intent.getCategories();
        if (categories != null) {
            Iterator<String> it = categories.iterator();

            EvdenorLog.debug("PIOCU dI dumping categories...");
            while (it.hasNext()) {
                EvdenorLog.debug("PIOCU dI [ " + it.next() + " ]");
            }

            EvdenorLog.debug("PIOCU dI --- ---");
        }

        BaseBundle bundle = intent.getExtras();
        if (bundle != null) {
            Iterator<String> keys = bundle.keySet().iterator();
            EvdenorLog.debug("PIOCU dI dumping extras...");
            while (keys.hasNext()) {
                String key = keys.next();
                EvdenorLog.debug("PIOCU dI [" + key + " = " + bundle.get(key) + "]");
            }
        }
    }

    public static void logWorkerParams(Data params) {
        if (params == null) {
            return;
        }

        EvdenorLog.debug("PIOCU dWP dumping worker params...");
        for (Map.Entry<String, Object> entry : params.getKeyValueMap().entrySet()) {
            EvdenorLog.debug("PIOCU dWP " + entry.getKey() + " : " + entry.getValue());
        }
    }

    public static <K, V> void logMap(Map<K, V> map) {
        if (map == null) {
            return;
        }

        EvdenorLog.debug("PIOCU dM dumping map...");
        Set<Map.Entry<K, V>> entries = map.entrySet();
        for (Map.Entry<K, V> item : entries) {
            EvdenorLog.debug("PIOCU dM " + item.getKey() + " : " + item.getValue());
        }
    }

    /**
     * Logs the given message in chunks of 1000 characters.
     */
    public static void logLongString(String message) {
        // An empty message logs nothing. For 2500 characters, the chunks are 0-1000, 1000-2000 and
        // 2000-2500.
        for (int start = 0; start < message.length(); start += 1000) {
            EvdenorLog.debug(message.substring(start, Math.min(message.length(), start + 1000)));
        }
    }

    public static void logArray(Object[] arr) {
        if (arr == null) {
            return;
        }
        EvdenorLog.debug("PIOCU dA dumping array...");
        for (int i = 0; i < arr.length; i++) {
            EvdenorLog.debug("PIOCU dA " + arr[i]);
        }
    }

    public static void logIntArray(int[] arr) {
        if (arr == null) {
            return;
        }
        EvdenorLog.debug("PIOCU dA dumping int array...");
        for (int i = 0; i < arr.length; i++) {
            EvdenorLog.debug("PIOCU dA " + arr[i]);
        }
    }

    public static int dpToPx(Context context, int dp) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel. For example, 10 dp at
        // density 2.625 gives 26.25 + 0.5, which becomes 26.
        return (int) ((float) dp * density + 0.5);
    }

    public static String getCurrentTimestamp() {
        // ZZZZZ writes the offset with a colon, such as +05:30, in the device's default time zone.
        String timestamp = getFormattedTimestamp("yyyy-MM-dd'T'HH:mm:ssZZZZZ");

        return timestamp;
    }

    public static String getFormattedTimestamp(String format) {
        String datetime = formatDate(new Date(), format);
        EvdenorLog.debug("PIOCU gCDS dt: " + datetime);

        return datetime;
    }

    public static Integer compareTimestamps(String ts1, String ts2) {
        Date d1 = null;
        Date d2 = null;
        try {
            d1 = parseDate(ts1, "yyyy-MM-dd'T'HH:mm:ssZZZZZ");
            d2 = parseDate(ts2, "yyyy-MM-dd'T'HH:mm:ssZZZZZ");
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }

        // Returns negative, zero or positive as ts1 is before, equal to or after ts2. Returns null
        // when either string fails to parse.
        return compareDates(d1, d2);
    }

    public static Integer compareDates(Date d1, Date d2) {
        return Integer.valueOf(d1.compareTo(d2));
    }


    public static Date parseDate(String dateString, String format) throws ParseException {
        // The default locale also governs parsing, so digits and text in the input must match that
        // locale.
        SimpleDateFormat dateFormat = new SimpleDateFormat(format, Locale.getDefault());

        Date date = dateFormat.parse(dateString);
        EvdenorLog.debug("PIOCU gD dt: " + date.getTime());

        return date;
    }

    public static String formatDate(Date date, String formatStr) {
        return formatDateWithZone(date, formatStr, TimeZone.getDefault());
    }

    public static String formatDateUtc(Date date, String formatStr) {
        return formatDateWithZone(date, formatStr, TimeZone.getTimeZone("UTC"));
    }

    public static String formatDateWithZone(Date date, String formatStr, TimeZone zone) {
        DateFormat format = new SimpleDateFormat(formatStr, Locale.getDefault());
        format.setTimeZone(zone);
        String dateString = format.format(date);
        EvdenorLog.debug("PIOCU gDAS dt: " + dateString);

        return dateString;
    }

    public static long getTimeDifference(Date start, Date end, TimeUnit format) {
        if (start != null && end != null) {
            // The conversion truncates toward zero. For example, 90 seconds in MINUTES gives 1. A
            // negative result is possible when end is before start, and -1 also signals a null
            // argument.
            long difference = end.getTime() - start.getTime();

            long duration = format.convert(difference, TimeUnit.MILLISECONDS);

            return duration;
        }

        return -1;
    }

    /**
     * Check if current locale is RTL.
     *
     * @return {@code true} for RTL locale, else {@code false}
     */
    public static boolean isRtlDefaultLocale() {
        return isRtlLocale(Locale.getDefault());
    }

    public static boolean isRtlLocale(Locale locale) {
        // Direction is judged from the first character of the locale's display name in the default
        // display language. An empty display name would throw.
        int dir = Character.getDirectionality(locale.getDisplayName().charAt(0));

        return (dir == Character.DIRECTIONALITY_RIGHT_TO_LEFT ||
                dir == Character.DIRECTIONALITY_RIGHT_TO_LEFT_ARABIC);
    }

    /**
     * Returns an {@link InAppDisplayType} enum constant corresponding to the given {@link String}.
     *
     * @param type : {@link String} representing a display type
     * @return : {@link InAppDisplayType}, or {@code null} when nothing matches
     */
    public static InAppDisplayType parseDisplayMode(String type) {
        // Comparison ignores case. Banner types match the literal names "bannerHeader" and
        // "bannerFooter", not the enum constant names. A null type throws.
        if (type.equalsIgnoreCase(InAppDisplayType.ALERT.toString())) {
            return InAppDisplayType.ALERT;
        } else if (type.equalsIgnoreCase(InAppDisplayType.FULLSCREEN.toString())) {
            return InAppDisplayType.FULLSCREEN;
        } else if (type.equalsIgnoreCase("bannerHeader")) {
            return InAppDisplayType.BANNER_HEADER;
        } else if (type.equalsIgnoreCase("bannerFooter")) {
            return InAppDisplayType.BANNER_FOOTER;
        } else if (type.equalsIgnoreCase(InAppDisplayType.INTERSTITIAL.toString())) {
            return InAppDisplayType.INTERSTITIAL;
        } else {
            return null;
        }
    }

    public static String extractAppId(String key) {
        // Only a key with exactly one underscore yields an id. For "abc_xyz" the result is "abc";
        // "a_b_c" or "abc" gives null.
        String[] arr = key.split("_");

        if (arr.length == 2) {
            return arr[0];
        }

        return null;
    }

    public static boolean hasPermission(Context context, PushPermission permission) {
        return checkPermission(context, permission.getName());
    }

    public static boolean checkPermission(Context context, String permission) {
        boolean result = ContextCompat.checkSelfPermission(context, permission)
                == PackageManager.PERMISSION_GRANTED;

        return result;
    }

    public static boolean hasLocationPermission(Context context) {
        return hasPermission(context, PushPermission.LOCATION_FINE) ||
                hasPermission(context, PushPermission.LOCATION_COARSE);
    }

    public static boolean isAppIdMatching(Context context, String appId) {

        EvdeNorManager manager = EvdeNorManager.getInstanceDeprecated(context);
        String apiKey = manager.getApiKey();
        EvdenorLog.debug("CU apiKey: " + apiKey);

        // With no key loaded, the endpoint config is re-read from "<account>_" plus the config
        // file name, or from the plain name when there is no account. The key is then fetched
        // again.
        if (TextUtils.isEmpty(apiKey)) {
            // re-init
            ConfigurationManager epcmgr = ConfigurationManager.INSTANCE;
            String account = epcmgr.getAccountName();

            String cfgName = PushConstants.CONFIG_FILE_NAME;
            if (!TextUtils.isEmpty(account)) {
                cfgName = account + "_" + PushConstants.CONFIG_FILE_NAME;
            }

            epcmgr.init(context);
            epcmgr.configure(cfgName, null);
            apiKey = manager.getApiKey();
        }

        if (TextUtils.isEmpty(apiKey)) {
            return false;
        }

        String id = apiKey;
        // A key with more than one underscore yields a null id and so never matches.
        if (apiKey.contains("_")) {
            id = extractAppId(apiKey);
        }
        EvdenorLog.debug("CU appId: " + id);

        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(id)) {
            return false;
        }

        return id.equals(appId);
    }

    public static boolean isValidAppUri(Context context, Uri uri) {

        EvdenorLog.debug("CU iVAU: " + uri);
        if (uri == null) {
            return false;
        }

        String scheme = uri.getScheme();
        EvdenorLog.debug("CU scheme: " + scheme);
        if (!isValidScheme(context, scheme)) {
            return false;
        }

        EvdenorLog.debug("CU iSV");
        String uriStr = uri.toString();

        String action = uri.getAuthority();
        EvdenorLog.debug("CU uri_auth: " + action);
        // The authority must be exactly "show_iam", which is case-sensitive.
        if (TextUtils.isEmpty(action) || !action.equals("show_iam")) {
            return false;
        }

        if (TextUtils.isEmpty(uriStr)) {
            return false;
        }

        return true;
    }

    public static String getSchemeAppId(String scheme) {

        // Only schemes starting with "pio-" count. The rest of the scheme is the app id, so
        // "pio-abc" gives "abc".
        if (TextUtils.isEmpty(scheme) || !scheme.startsWith("pio-")) {
            return null;
        }
        // Rejects "pio-" alone, which would leave an empty id.
        if (scheme.length() <= 4) {
            return null;
        }
        String appId = scheme.substring(scheme.indexOf("pio-") + 4);
        EvdenorLog.debug("PIOCU schemeAppId: " + appId);

        return appId;
    }

    public static boolean isValidScheme(Context context, String scheme) {

        try {
            String appId = getSchemeAppId(scheme);
            if (appId == null || TextUtils.isEmpty(appId)) {
                return false;
            }

            boolean valid = isAppIdMatching(context, appId);
            return valid;

        } catch (Exception e) {
            EvdenorLog.debug("PIOCU Invalid scheme: " + scheme);
            EvdenorLog.debug("PIOCU " + e.getMessage());
            return false;
        }
    }

    public static Object getLocationManagerInstance(Context context) {
        final String OCX_CLASS = "com.oracle.cx.mobile.location.OracleCXLocationManager";

        try {
            // Reflection lets the location library remain optional. A missing class or method
            // makes this return null.
            Class OCXLocManager = Class.forName(OCX_CLASS);
            java.lang.reflect.Method mInst = OCXLocManager.getDeclaredMethod("getInstance", Context.class);
            java.lang.reflect.Method mLoc = OCXLocManager.getDeclaredMethod("getLocationManager");
            Object refInst = mInst.invoke(null, context);
            return mLoc.invoke(refInst);
        } catch (Exception e) {
            EvdenorLog.debug("PIOCU gLMI " + "Class not available: " + e.getMessage());
        }
        return null;
    }

    /**
     * The optional location library's manager, when it supplies context to events; null otherwise.
     */
    public static Object instantiateContextProvider(Context context) {
        Object locationManager = getLocationManagerInstance(context);
        return locationManager instanceof ContextProvider ? locationManager : null;
    }

    public static boolean isOracleLocationAvailable() {
        final String CLASSNAME = "com.oracle.cx.mobile.location.OracleCXLocationManager";

        try {
            // Catching Throwable also covers linkage errors when the optional library is absent.
            Class.forName(CLASSNAME);
            return true;
        } catch (Throwable t) {
            EvdenorLog.debug("PIOCU hLS CX Location library not found: " + t.getMessage());
        }

        return false;
    }

    public static boolean isOCXCoreAvailable() {
        final String CLASSNAME = "com.oracle.cx.mobilesdk.OraSdk";

        try {
            Class.forName(CLASSNAME);
            return true;
        } catch (Throwable t) {
            EvdenorLog.debug("PIOCU iOCA OCX Core library not found: " + t.getMessage());
        }

        return false;
    }

    public static boolean isEnabledByDefault() {
        return true;
    }

    public static boolean isOsVersionSupported() {
        return true;
    }

    public static boolean isApiLevelSupported() {
        return true;
    }

}
