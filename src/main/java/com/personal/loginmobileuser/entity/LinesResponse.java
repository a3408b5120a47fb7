package com.personal.loginmobileuser.entity;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Answer of the associated-lines request: {"data": {"lines": ["1122334455", ...]}}. getData is null
 * when the answer carries no data (an error answer has a "code" instead).
 */
public class LinesResponse {

    private final Data data;

    public LinesResponse(JSONObject response) {
        JSONObject json = response.optJSONObject("data");
        this.data = json != null && json.optJSONArray("lines") != null ? new Data(json.optJSONArray("lines")) : null;
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        private final JSONArray lines;

        Data(JSONArray lines) {
            this.lines = lines;
        }

        /** The lines as JSON array text. */
        public String getLines() {
            return lines.toString();
        }
    }
}
