/*
 * Immutable contents of one dashboard tab: title and icon, an error label, three right-side
 * labels, a DashboardPlan with an extra-data label and option, labels for active packs, the plan
 * and top info, four bottom actions, a bottom message option, a Runnable for selection and a
 * consumption flag. DashboardModel holds one local and one roaming instance and reads
 * hasConsumption from the roaming one. Every value is fixed by the single constructor and read
 * back through plain getters.
 */
package com.personal.bandar.app.feature.dashboard.model;

import java.io.Serializable;

public class DashboardTab implements Serializable {
    private final String title;
    private final DashboardIcon icon;
    /**
     * Held alongside the plan and the other labels. Nothing here makes them exclusive, so one tab
     * can carry both an error and regular content.
     */
    private final DashboardLabel error;
    private final DashboardLabel rightLabel1;
    private final DashboardLabel rightLabel2;
    private final DashboardLabel rightLabel3;
    private final DashboardPlan plan;
    private final DashboardLabel dataAdditionalLabel;
    private final DashboardAction dataAdditionalOption;
    private final DashboardLabel activePacksLabel;
    private final DashboardLabel planLabel;
    private final DashboardLabel topInfoLabel;
    private final DashboardAction bottomAction1Left;
    private final DashboardAction bottomAction1Right;
    private final DashboardAction bottomAction2Left;
    private final DashboardAction bottomAction2Right;
    private final DashboardAction bottomMessageOption;
    private final Runnable tabSelectedAction;
    /**
     * Supplied directly by the caller rather than computed from plan, so it can be true while plan
     * is null, or false while plan holds values. DashboardModel.hasRoamingConsumption relies on
     * this flag alone.
     */
    private final boolean hasConsumption;

    /**
     * Nineteen positional parameters, eight of them DashboardLabel and six DashboardAction, so
     * swapping two of the same type compiles silently. The four bottom actions go row 1 left, row
     * 1 right, row 2 left, row 2 right. No argument is checked for null.
     */
    public DashboardTab(String title, DashboardIcon icon, DashboardLabel error,
                        DashboardLabel rightLabel1, DashboardLabel rightLabel2, DashboardLabel rightLabel3,
                        DashboardPlan plan, DashboardLabel dataAdditionalLabel, DashboardAction dataAdditionalOption,
                        DashboardLabel activePacksLabel, DashboardLabel planLabel, DashboardLabel topInfoLabel,
                        DashboardAction bottomAction1Left, DashboardAction bottomAction1Right,
                        DashboardAction bottomAction2Left, DashboardAction bottomAction2Right,
                        DashboardAction bottomMessageOption, Runnable tabSelectedAction, boolean hasConsumption) {
        this.title = title;
        this.icon = icon;
        this.error = error;
        this.rightLabel1 = rightLabel1;
        this.rightLabel2 = rightLabel2;
        this.rightLabel3 = rightLabel3;
        this.plan = plan;
        this.dataAdditionalLabel = dataAdditionalLabel;
        this.dataAdditionalOption = dataAdditionalOption;
        this.activePacksLabel = activePacksLabel;
        this.planLabel = planLabel;
        this.topInfoLabel = topInfoLabel;
        this.bottomAction1Left = bottomAction1Left;
        this.bottomAction1Right = bottomAction1Right;
        this.bottomAction2Left = bottomAction2Left;
        this.bottomAction2Right = bottomAction2Right;
        this.bottomMessageOption = bottomMessageOption;
        this.tabSelectedAction = tabSelectedAction;
        this.hasConsumption = hasConsumption;
    }

    public DashboardLabel getActivePacksLabel() {
        return activePacksLabel;
    }

    public DashboardAction getBottomAction1Left() {
        return bottomAction1Left;
    }

    public DashboardAction getBottomAction1Right() {
        return bottomAction1Right;
    }

    public DashboardAction getBottomAction2Left() {
        return bottomAction2Left;
    }

    public DashboardAction getBottomAction2Right() {
        return bottomAction2Right;
    }

    public DashboardAction getBottomMessageOption() {
        return bottomMessageOption;
    }

    public DashboardLabel getDataAdditionalLabel() {
        return dataAdditionalLabel;
    }

    public DashboardAction getDataAdditionalOption() {
        return dataAdditionalOption;
    }

    public DashboardLabel getError() {
        return error;
    }

    public DashboardIcon getIcon() {
        return icon;
    }

    public DashboardPlan getPlan() {
        return plan;
    }

    public DashboardLabel getPlanLabel() {
        return planLabel;
    }

    public DashboardLabel getRightLabel1() {
        return rightLabel1;
    }

    public DashboardLabel getRightLabel2() {
        return rightLabel2;
    }

    public DashboardLabel getRightLabel3() {
        return rightLabel3;
    }

    /**
     * Returned as stored and may be null. Nothing in this class runs it.
     */
    public Runnable getTabSelectedAction() {
        return tabSelectedAction;
    }

    public String getTitle() {
        return title;
    }

    public DashboardLabel getTopInfoLabel() {
        return topInfoLabel;
    }

    /**
     * Returns the constructor flag unchanged. It does not look at plan or any label.
     */
    public boolean hasConsumption() {
        return hasConsumption;
    }
}
