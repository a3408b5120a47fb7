/*
 * Immutable, serializable aggregate describing one dashboard card: a plan with its allowance
 * figures, three positioned labels, two actions and a default text color string. The constructor
 * applies no checks, so any of these slots may hold null, and readers must handle that per slot.
 */
package com.personal.bandar.app.feature.dashboardPRP.model;

import java.io.Serializable;

public class DashboardPRPModel implements Serializable {

    private final DashboardPRPPlan plan;

    private final String defaultTextColor;

    private final DashboardPRPLabel topLeftLabel;
    private final DashboardPRPLabel topRightLabel;
    private final DashboardPRPLabel bottomLabel;

    private final DashboardPRPAction rightAction;
    private final DashboardPRPAction rightBottomAction;


    /**
     * The parameter order differs from the field order: the plan comes last here although it is
     * the first field, so positional calls must follow this signature.
     */
    public DashboardPRPModel(String defaultTextColor, DashboardPRPLabel topLeftLabel, DashboardPRPLabel topRightLabel, DashboardPRPLabel bottomLabel, DashboardPRPAction rightAction, DashboardPRPAction rightBottomAction, DashboardPRPPlan plan) {
        this.defaultTextColor = defaultTextColor;
        this.topLeftLabel = topLeftLabel;
        this.topRightLabel = topRightLabel;
        this.bottomLabel = bottomLabel;
        this.rightAction = rightAction;
        this.rightBottomAction = rightBottomAction;
        this.plan = plan;
    }

    public DashboardPRPLabel getBottomLabel() {
        return bottomLabel;
    }

    public String getDefaultTextColor() {
        return defaultTextColor;
    }

    public DashboardPRPPlan getPlan() {
        return plan;
    }

    public DashboardPRPAction getRightAction() {
        return rightAction;
    }

    public DashboardPRPAction getRightBottomAction() {
        return rightBottomAction;
    }

    public DashboardPRPLabel getTopLeftLabel() {
        return topLeftLabel;
    }

    public DashboardPRPLabel getTopRightLabel() {
        return topRightLabel;
    }


}
