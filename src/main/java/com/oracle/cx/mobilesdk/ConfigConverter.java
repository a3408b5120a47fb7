/*
 * Turns configuration text into typed values. Boolean, double, int and string use the standard
 * parsers, while maps and string arrays use org.json. The JSON parsers log failures and return
 * null for a map or an empty array. The numeric parsers let NumberFormatException reach the
 * caller.
 */
package com.oracle.cx.mobilesdk;

import com.oracle.cx.mobilesdk.log.Logger;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 转化器。
 */
public class ConfigConverter {
    public boolean parseBoolean(String text) {
        // Anything other than "true" in any letter case, including null, gives false.
        return Boolean.parseBoolean(text);
    }

    public double parseDouble(String text) {
        return Double.parseDouble(text);
    }

    public int parseInt(String text) {
        return Integer.parseInt(text);
    }

    public Map parseMap(String text){
        Map result = null;
        try {
            result = SdkUtils.toNullableMap(new JSONObject(text));
        } catch (JSONException e) {
            Logger.error("ORAConfigParserConverter", "JSONException", e);
        }
        return result;
    }

    public String parseString(String text) {
        return text;
    }

    public String[] parseStringArray(String text) {
        String[] result = null;
        try{
            JSONArray json = new JSONArray(text);
            // optString turns each element into text, so ["a",1,true] becomes {"a","1","true"}.
            result = new String[json.length()];
            for (int i = 0; i < json.length(); i++) {
                result[i] = json.optString(i);
            }
            return result;
        }catch(JSONException e){
            Logger.error("ORAConfigParserConverter", "Invalid Json array " + text, e);
        }
        return new String[0];
    }
}
