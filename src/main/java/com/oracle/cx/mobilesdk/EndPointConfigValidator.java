/*
 * Checks that an endpoint config string is a JSON array in which every element is an object with a
 * collection URL accepted by SdkUtils.isValidCollectionUrl and a non-empty account GUID without
 * spaces. isValid rejects empty input, parseArray turns malformed JSON into null, and
 * allEndpointsValid stops at the first bad endpoint.
 */
package com.oracle.cx.mobilesdk;

import android.text.TextUtils;

import com.oracle.cx.mobilesdk.log.Logger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Validates an end point config given as a JSON array.
 */
public class EndPointConfigValidator extends PositiveIntValidator {

    /**
     * Tests if the config is valid.
     */
    @Override
    public boolean isValid(String value) {
        if (TextUtils.isEmpty(value)) return false;
        return isValidConfig(value);
    }

    private JSONArray parseArray(String value) {
        try {
            return new JSONArray(value);
        } catch (JSONException e) {
            Logger.error("ORAEndPointConfigValida", "JSON parsing exception", e);
            // Returning null lets isValidConfig report unparseable JSON as invalid instead of
            // throwing.
            return null;
        }
    }

    private boolean isValidEndpoint(JSONObject endpoint) {
        if (endpoint == null) return false;
        String url = endpoint.optString("ora_dc_collection_url");

        if (TextUtils.isEmpty(url) || !SdkUtils.isValidCollectionUrl(url)) {
            return false;
        }
        String accountGuid = endpoint.optString("ora_dc_account_guid");
        if (TextUtils.isEmpty(accountGuid) || accountGuid.contains(" ")) return false;
        return true;
    }

    private boolean allEndpointsValid(JSONArray array) {
        //an empty array is valid, even though a config with no endpoints doesn't make sense.
        if (array.length() == 0) return true;
        boolean valid = true;

        for (int i=0; i < array.length(); i++) {
            // An element that is not a JSON object comes back null from optJSONObject, so it
            // counts as invalid.
            valid = isValidEndpoint(array.optJSONObject(i));
            if (!valid) break;
        }
        return valid;
    }

    private boolean isValidConfig(String config) {
        JSONArray array = parseArray(config);
        if (array == null) return false;
        return allEndpointsValid(array);
    }
}
