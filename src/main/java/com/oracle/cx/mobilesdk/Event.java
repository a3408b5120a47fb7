/*
 * Holds one event's parameters in a map keyed by lower-cased names, so lookups, puts and removals
 * ignore case. The constructors stamp the current time in millis, the page and client fields and
 * the user agent, then merge the caller's data over them. copy gives the new event its own map, so
 * removing params from the copy leaves this event unchanged.
 */
package com.oracle.cx.mobilesdk;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Representation of a single Event. Param names are stored in lower case.
 *
 */
public final class Event {
    private Map<String, String> params = new HashMap<>();

    public Event() {}

    public boolean containsKey(Object key) {
        // Keys are lower-cased with the English locale so that matching does not depend on the
        // device locale; for example, "WT.EV" and "wt.ev" hit the same entry.
        return (key != null && params.containsKey(key.toString().toLowerCase(Locale.ENGLISH)));
    }

    public String get(String key) {
        return (TextUtils.isEmpty(key) ? null : params.get(key.toLowerCase(Locale.ENGLISH)));
    }

    public Map<String, String> getParams() {
        return params;
    }

    public void put(String paramName, String value) {
        if (paramName == null) return;
        params.put(paramName.toLowerCase(Locale.ENGLISH), value);
    }

    public void putAll(Map<String, String> newParams) {
        if (newParams == null) return;

        for (Map.Entry<String, String> item : newParams.entrySet()) {
            // String.valueOf stores a null value as the text "null" rather than as null.
            put(item.getKey(), String.valueOf(item.getValue()));
        }

    }

    public void remove(String paramName) {
        if (TextUtils.isEmpty(paramName)) return;
        params.remove(paramName.toLowerCase(Locale.ENGLISH));
    }

    public Event(String url, String pageTitle, String clientID, String platformType, String origin, String name, Map<String, String> data) {
        this(url, pageTitle, clientID, platformType, origin, data);
        // The name is put after data has been merged, so it overrides any "wt.ev" entry in data.
        put("wt.ev", name);
    }

    public Event(String url, String pageTitle, String clientID, String platformType, String origin, Map<String, String> data) {
        put("wt.ets", String.valueOf(System.currentTimeMillis())); //Unix Timestamp in millis
        put("dcsuri", url);
        put("wt.ti", pageTitle);
        put("wt.pi", clientID);
        put("wt.sys", platformType);
        put("wt.dl", origin);

        put("user-agent", SdkUtils.getUserAgent());

        //Place all key-value pairs of data into the event
        putAll(data);
    }

    public Event(String url, String pageTitle, String clientID, String platformType, String origin, Map<String, String> data, Map<String, String> extras) {
        this(url, pageTitle, clientID, platformType, origin, data);
        // Extras are merged last, so they override both the standard fields and data.
        putAll(extras);
    }

    public Event copy() {
        Event ev = new Event();
        ev.params = (Map<String, String>) ((HashMap)this.params).clone();
        return ev;
    }
}
