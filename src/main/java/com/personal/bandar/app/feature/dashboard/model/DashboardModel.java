/*
 * Root of the dashboard model: a default text color and two DashboardTab values, one local and one
 * roaming, where a null roaming tab means there is none.
 */
package com.personal.bandar.app.feature.dashboard.model;

import java.io.Serializable;

public class DashboardModel implements Serializable {
    private final String defaultTextColor;
    private final DashboardTab tabLocal;
    private final DashboardTab tabRoaming;

    public DashboardModel(String defaultTextColor, DashboardTab tabLocal, DashboardTab tabRoaming) {
        this.defaultTextColor = defaultTextColor;
        this.tabLocal = tabLocal;
        this.tabRoaming = tabRoaming;
    }

    public String getDefaultTextColor() {
        return defaultTextColor;
    }

    public DashboardTab getTabLocal() {
        return tabLocal;
    }

    public DashboardTab getTabRoaming() {
        return tabRoaming;
    }

    /**
     * Checks hasRoamingTab first and short-circuits, so a null roaming tab yields false instead of
     * a NullPointerException from tabRoaming.hasConsumption().
     */
    public boolean hasRoamingConsumption() {
        return hasRoamingTab() && tabRoaming.hasConsumption();
    }

    /**
     * Only the roaming tab gets a null check here. tabLocal is returned as given.
     */
    public boolean hasRoamingTab() {
        return tabRoaming != null;
    }
}
