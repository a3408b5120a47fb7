package com.personal.loginmobileuser.entity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The "lineUser" part of the user data: a user known by a single line.
 */
public class LineUser {

    private final String name;
    private final String lineNumber;

    public LineUser(JSONObject json) throws JSONException {
        this.name = json.has("name") ? json.getString("name") : null;
        this.lineNumber = json.getString("lineNumber");
    }

    public String getName() {
        return name;
    }

    public String getLineNumber() {
        return lineNumber;
    }
}
