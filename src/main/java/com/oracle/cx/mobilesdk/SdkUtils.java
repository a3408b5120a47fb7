/*
 * Static helpers with no shared state. The query parsers split on '&' and the first '=' and
 * URL-decode each part, keeping the raw text when decoding fails. The JSON helpers convert between
 * string maps and JSONObject and keep nulls. getAppVersion and isValidCollectionUrl return null or
 * false instead of throwing.
 */
package com.oracle.cx.mobilesdk;

import android.content.Context;
import android.content.pm.PackageManager;

import com.oracle.cx.mobilesdk.log.Logger;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Helpers of the analytics SDK: query strings, JSON maps, app version and user agent.
 */
public final class SdkUtils {

    private SdkUtils() {
    }

    public static Charset utf8Charset() {
        return StandardCharsets.UTF_8;
    }

    public static String getUserAgent() {
        // Null when the system property is not set.
        return System.getProperty("http.agent");
    }

    public static String getAppVersion(Context context) {
        try {
            // The manifest's versionName, which can itself be null.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            Logger.error("ORASdkUtils", "App version not found: ", e);
            return null;
        }
    }

    /** A collection URL must be a well-formed http or https URL. */
    public static boolean isValidCollectionUrl(String url) {
        try {
            String protocol = new URL(url).getProtocol();
            return "https".equals(protocol) || "http".equals(protocol);
        } catch (MalformedURLException e) {
            return false;
        }
    }

    /** Splits "a=1&b=2" into its decoded pairs; a key without '=' gets an empty value. */
    public static HashMap<String, String> parseQuery(String query) {
        HashMap<String, String> params = new HashMap<>();
        if (query == null || query.isEmpty()) {
            return params;
        }
        // Empty pieces, such as the middle one in "a=1&&b=2", are skipped below.
        for (String pair : query.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            // Only the first '=' splits, so "a=b=c" gives key "a" and value "b=c".
            int eq = pair.indexOf('=');
            String key = eq >= 0 ? pair.substring(0, eq) : pair;
            String value = eq >= 0 ? pair.substring(eq + 1) : "";
            // A repeated key keeps its last value; '+' decodes to a space.
            params.put(decode(key), decode(value));
        }
        return params;
    }

    /** The pairs of the query part of a URL, or of the text itself when it has no '?'. */
    public static HashMap<String, String> parseQueryFromUrl(String url) {
        if (url == null) {
            return new HashMap<>();
        }
        int start = url.indexOf('?');
        return parseQuery(start >= 0 ? url.substring(start + 1) : url);
    }

    private static String decode(String text) {
        try {
            return URLDecoder.decode(text, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            // A bad escape such as "%zz" throws IllegalArgumentException, and the undecoded text
            // is kept.
            return text;
        }
    }

    public static JSONObject toJson(Map<String, String> params) {
        JSONObject json = new JSONObject();
        if (params == null) {
            return json;
        }
        for (Map.Entry<String, String> entry : params.entrySet()) {
            try {
                // A null value becomes JSON null, so the key stays in the object.
                json.put(entry.getKey(), entry.getValue() != null ? entry.getValue() : JSONObject.NULL);
            } catch (JSONException e) {
                // An entry that put rejects is logged and skipped, and the remaining entries are
                // still added.
                Logger.error("ORASdkUtils", "JSONException", e);
            }
        }
        return json;
    }

    /** The object's pairs as text; a JSON null stays null. */
    public static HashMap<String, String> toNullableMap(JSONObject json) {
        HashMap<String, String> map = new HashMap<>();
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            // isNull is true for JSON null; other values go through optString, so the number 5
            // becomes "5".
            map.put(key, json.isNull(key) ? null : json.optString(key));
        }
        return map;
    }
}
