/*
 * Wraps a tab's icon identifier string; the mapper creates one only for a non-empty id.
 */
package com.personal.bandar.app.feature.tabs.model;

public class TabIcon {
    private final String name;

    public TabIcon(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
