/*
 * Gathers everything the plan dashboard card needs: a default text colour, seven labels, a details
 * button, two Runnables for collapsing and expanding, and the collapse state object. All fields
 * are final and copied straight from the constructor with no checks, so any getter can return
 * null. The only part that changes afterwards is the flag inside the collapse behavior, through
 * its toggle method.
 */
package com.personal.bandar.app.feature.dashboardMiPlan.model;

import java.io.Serializable;

public class DashboardMiPlanModel implements Serializable {

    // ==============
    // = ATTRIBUTES
    // ==============

    private final DashboardMiPlanAction detailsAction;
    /**
     * The constructor parameter is named collapsedBehavior, while this field and its getter use
     * collapseBehavior.
     */
    private final DashboardMiPlanCollapsedBehavior collapseBehavior;

    /**
     * One label for each row of the card. Each getter returns its label unchanged, including null.
     */
    private final DashboardMiPlanLabel lineStatusLabel, planInfoLabel, planPriceLabel, creditLabel, dataLabel, voiceLabel, smsLabel;
    private final String defaultTextColor;
    /**
     * These run side effects when the section collapses or expands. The behavior object only
     * tracks the flag and its two texts.
     */
    private final Runnable collapseAction, uncollapseAction;

    // ==============
    // = CONSTRUCTOR
    // ==============

    public DashboardMiPlanModel(String defaultTextColor, DashboardMiPlanLabel lineStatusLabel, DashboardMiPlanLabel planInfoLabel,
                                DashboardMiPlanLabel planPriceLabel, DashboardMiPlanLabel creditLabel, DashboardMiPlanLabel dataLabel,
                                DashboardMiPlanLabel voiceLabel, DashboardMiPlanLabel smsLabel, DashboardMiPlanAction detailsAction,
                                Runnable collapseAction, Runnable uncollapseAction, DashboardMiPlanCollapsedBehavior collapsedBehavior) {
        // The parameters are not in field declaration order: the labels come first and the
        // collapse behavior comes last, so call sites must follow the constructor's order.
        this.defaultTextColor = defaultTextColor;
        this.lineStatusLabel = lineStatusLabel;
        this.planInfoLabel = planInfoLabel;
        this.planPriceLabel = planPriceLabel;
        this.creditLabel = creditLabel;
        this.dataLabel = dataLabel;
        this.voiceLabel = voiceLabel;
        this.smsLabel = smsLabel;
        this.detailsAction = detailsAction;
        this.collapseAction = collapseAction;
        this.uncollapseAction = uncollapseAction;
        // The reference is stored, not copied, so toggling through getCollapseBehavior also
        // changes the object the caller passed in.
        this.collapseBehavior = collapsedBehavior;
    }

    // =================
    // = PUBLIC METHODS
    // =================

    public Runnable getCollapseAction() {
        return collapseAction;
    }

    public DashboardMiPlanCollapsedBehavior getCollapseBehavior() {
        return collapseBehavior;
    }

    public DashboardMiPlanLabel getCreditLabel() {
        return creditLabel;
    }

    public DashboardMiPlanLabel getDataLabel() {
        return dataLabel;
    }

    public String getDefaultTextColor() {
        return defaultTextColor;
    }

    public DashboardMiPlanAction getDetailsAction() {
        return detailsAction;
    }

    public DashboardMiPlanLabel getLineStatusLabel() {
        return lineStatusLabel;
    }

    public DashboardMiPlanLabel getPlanInfoLabel() {
        return planInfoLabel;
    }

    public DashboardMiPlanLabel getPlanPriceLabel() {
        return planPriceLabel;
    }

    public DashboardMiPlanLabel getSmsLabel() {
        return smsLabel;
    }

    public Runnable getUncollapseAction() {
        return uncollapseAction;
    }

    public DashboardMiPlanLabel getVoiceLabel() {
        return voiceLabel;
    }
}
