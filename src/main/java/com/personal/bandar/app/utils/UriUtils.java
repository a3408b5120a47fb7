package com.personal.bandar.app.utils;

import android.net.Uri;
import android.util.Xml;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class UriUtils {
    private static final String TAG = "UriUtils";

    private static final String ALLOWED_URI_CHARS = "@#&=*+-_.,:!?()/~'%";

    private UriUtils() {
    }

    /**
     *  Check the format of Url following Http PROTOCOL.
     *
     * @param url
     * @return url expected.
     */
    public static String checkUrlFormat(String url) {
        if (!(url.contains("http://") || url.contains("https://"))) {
            url = "http://" + url;
        }
        return url;
    }

    /**
     * Attach String's params to the original url.
     *
     * @param url    Url pure.
     * @param params String with format: key1=value&key2=value2
     * @return Url with payload.
     */
    public static String attachParams(String url, String params) {

        // Any "?" already present means a query exists, so the new params join it with '&' instead
        // of opening a second query.
        if (url.contains("?")) {
            return url + '&' + params;
        } else {
            return url + '?' + params;
        }
    }

    /**
     * Attach String's params to the original url.
     *
     * @param url  Url pure.
     * @param key  Key name of the attribute.
     * @param value Value of the attribute.
     * @return Url with payload.
     */
    public static String attachKeyValue(String url, String key, String value) {
        return attachKeyValue(url, key, value, false);
    }

    /**
     * Attach String's params to the original url.
     *
     * @param url
     * @param key           Key name of the attribute.
     * @param value         Value of the attribute.
     * @param forceOverride Remove key if exists.
     * @return Url with payload.
     */
    public static String attachKeyValue(String url, String key, String value, boolean forceOverride) {

        if (forceOverride) {
            url = removeKeyIfExists(url, key);
        }
        // Without forceOverride an existing key is kept and the new value is dropped; the test is
        // a plain substring, so "xkey=" also counts as present.
        if (!url.contains(key + "=")) {
            url = attachParams(url, key + "=" + value);
        }
        return url;
    }

    /**
     * Remove Params if exists.
     *
     * @param url Url with params.
     * @param key Key of params.
     * @return Url whit params filtered by key.
     */
    public static String removeKeyIfExists(String url, String key) {

        // Only the first "?" splits path from query; if every param had the key, the result ends
        // in a bare "?".
        if (url.contains("?") && url.contains(key + "=")) {
            String urlPure = url.substring(0, url.indexOf("?"));
            String params = url.substring(url.indexOf("?") + 1);

            String[] paramList = params.split("&");

            StringBuilder paramsFinal = new StringBuilder();

            for (String param : paramList) {
                // Matching is by prefix "key=", so "a=1&ab=2" with key "a" drops only "a=1".
                if (!param.startsWith(key + "=")) {
                    if (paramsFinal.length() > 0) paramsFinal.append("&");
                    paramsFinal.append(param);
                }
            }
            url = urlPure + "?" + paramsFinal.toString();
        }

        return url;
    }

    /**
     * Remove Params if exists.
     *
     * @param url
     * @param keys
     * @return Url without the parameters listed in keys.
     */
    public static String removeKeysIfExists(String url, String... keys) {

        if (keys != null && keys.length != 0) {

            // Keys are removed one after another, each pass working on the url left by the
            // previous one.
            for (int i = 0; i < keys.length; i++) {
                url = removeKeyIfExists(url, keys[i]);
            }
        }

        return url;
    }

    /**
     * Return only the pure url without Params.
     *
     * @param url Url with params.
     * @return Url Pure.
     */
    public static String removeParams(String url) {
        return url.contains("?") ? url.substring(0, url.indexOf("?")) : url;
    }

    /**
     * Encodes the string, leaving the URL delimiter characters unencoded.
     *
     * @param strToEncode
     * @return Encoded string.
     */
    public static String getEncoded(String strToEncode) {

        // Characters in ALLOWED_URI_CHARS stay literal, so delimiters like '?', '&' and '=' keep
        // their meaning in the result.
        return Uri.encode(strToEncode, ALLOWED_URI_CHARS);
    }

    /**
     * @param token from user to encode.
     * @return Fully encoded token.
     */
    public static String getEncodedToken(String token) {

        // No characters are allowed, so '&' and '=' inside the token are escaped and cannot split
        // the query.
        return Uri.encode(token);
    }

    public static String getDecoded(String value) {
        String decoded = "";
        try {
            // A null value throws and ends in the empty string, the same as a failed decode.
            decoded = URLDecoder.decode(value, Xml.Encoding.UTF_8.toString());
        } catch (NullPointerException | IllegalArgumentException | UnsupportedEncodingException e) {
            // Falls back to an empty string.
        }

        return decoded;
    }
}
