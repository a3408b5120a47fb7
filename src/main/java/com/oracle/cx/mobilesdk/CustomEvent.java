package com.oracle.cx.mobilesdk;

import java.util.HashMap;
import java.util.Map;

/**
 * An event the app defines: its path, name, description and parameters.
 */
public class CustomEvent {

    private final String path;
    private final String name;
    private final String description;
    private final Map<String, String> params;

    public CustomEvent(String path, String name, String description, Map<String, String> params) {
        this.path = path;
        this.name = name;
        this.description = description;
        this.params = params;
    }

    public String getPath() {
        return path;
    }

    public String getName() {
        return name;
    }

    public Map<String, String> getParams() {
        return params;
    }

    /** The description travels as the event's wt.de parameter. */
    public Map<String, String> getExtras() {
        Map<String, String> extras = new HashMap<>();
        if (description != null) {
            extras.put("wt.de", description);
        }
        return extras;
    }
}
