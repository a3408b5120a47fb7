// Stand-in for Google Play services Analytics (not served by the registry): keeps the hits it is given in memory.
package com.google.android.gms.analytics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Tracker {

    private final String trackingId;
    private String screenName;
    private final List<Map<String, String>> hits = new ArrayList<>();

    Tracker(String trackingId) {
        this.trackingId = trackingId;
    }

    private final String clientId = java.util.UUID.randomUUID().toString();

    private final Map<String, String> fields = new HashMap<>();

    /** The "&cid" field is the client id of this install; other fields are those set. */
    public String get(String field) {
        return "&cid".equals(field) ? clientId : fields.get(field);
    }

    /** Sets a field sent with every later hit. */
    public void set(String field, String value) {
        fields.put(field, value);
    }

    /** Advertising id collection is recorded as a field; the stand-in collects nothing. */
    public void enableAdvertisingIdCollection(boolean enabled) {
        fields.put("&ate", enabled ? "1" : "0");
    }

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    public void send(Map<String, String> hit) {
        Map<String, String> sent = new HashMap<>(fields);
        sent.putAll(hit);
        if (screenName != null) {
            sent.put("&cd", screenName);
        }
        hits.add(sent);
    }

    public List<Map<String, String>> getHits() {
        return hits;
    }
}
