/*
 * Enumerates the three line states that a DashboardMiPlanLabel can carry as its icon.
 */
package com.personal.bandar.app.feature.dashboardMiPlan.model;

import java.io.Serializable;

public enum DashboardMiPlanIcon implements Serializable {

    // ==============
    // = ENUM VALUES
    // ==============

    LINE_ACTIVE,
    LINE_LIMITED,
    LINE_SUSPENDED
}
