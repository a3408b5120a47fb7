package com.personal.loginmobileuser.entity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The "tpUser" part of the user data: a customer account with its default line. A missing or
 * null default line reads as the text "null".
 */
public class TPUser {

    private final String id;
    private final String name;
    private final String defaultLine;

    public TPUser(JSONObject json) throws JSONException {
        this.id = json.optString("id", null);
        this.name = json.has("name") ? json.getString("name") : null;
        this.defaultLine = String.valueOf(json.opt("defaultLine"));
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDefaultLine() {
        return defaultLine;
    }
}
