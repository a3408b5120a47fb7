/*
 * Pushes a DashboardMiPlanModel into the view. start stores the model and renders every section;
 * each label and the details button is shown when present with a non-empty title and hidden
 * otherwise, with colors resolved through parseColorOrDefault or parseColorOrTransparent. Collapse
 * state is applied first, and the firstTimeDisplay flag keeps that initial render from firing the
 * collapse or uncollapse action. Later, toggleCollapseView flips the state and re-renders the
 * section with its action, and detailsOptionSelected runs the details action.
 */
package com.personal.bandar.app.feature.dashboardMiPlan;

import android.graphics.Color;

import com.personal.bandar.app.feature.FeaturePresenter;
import com.personal.bandar.app.feature.dashboardMiPlan.model.DashboardMiPlanAction;
import com.personal.bandar.app.feature.dashboardMiPlan.model.DashboardMiPlanLabel;
import com.personal.bandar.app.feature.dashboardMiPlan.model.DashboardMiPlanModel;
import com.personal.bandar.app.feature.dashboardMiPlan.view.DashboardMiPlanViewInterface;
import com.personal.bandar.app.utils.Strings;

public class DashboardMiPlanPresenter extends FeaturePresenter {

    private DashboardMiPlanViewInterface view;
    /**
     * True only while displayDashboardData runs; setCollapseBehavior reads it to tell the initial
     * render apart from a user toggle.
     */
    private boolean firstTimeDisplay;
    private DashboardMiPlanModel model;

    public DashboardMiPlanPresenter(DashboardMiPlanViewInterface view) {
        this.view = view;
    }

    /**
     * The model stays null until this runs, so toggleCollapseView and detailsOptionSelected must
     * be called after it.
     */
    public void start(DashboardMiPlanModel model) {
        this.model = model;

        displayDashboardData();
    }

    private void displayDashboardData() {
        // Set before setCollapseBehavior and cleared after all sections, so the initial render
        // only draws the collapse state and fires no action; a later toggle sees false.
        firstTimeDisplay = true;

        setCollapseBehavior();

        displayOrHideLineStatusLabel();
        displayOrHidePlanInfoLabel();
        displayOrHidePlanPriceLabel();
        displayOrHideCreditLabel();
        displayOrHideDataLabel();
        displayOrHideVoiceLabel();
        displayOrHideSmsLabel();
        displayOrHideDetailsOption();

        firstTimeDisplay = false;
    }

    private void displayOrHideCreditLabel() {
        DashboardMiPlanLabel creditLabel = this.model.getCreditLabel();

        // A label with an empty title is hidden even if its subtitle has text; the subtitle itself
        // is passed on unchecked and may be null.
        if(creditLabel != null && !Strings.isNullOrEmpty(creditLabel.getTitle())) {
            view.displayCreditLabel(
                    creditLabel.getTitle(),
                    parseColorOrDefault(creditLabel.getTitleColor()),
                    creditLabel.getSubtitle(),
                    parseColorOrDefault(creditLabel.getSubtitleColor()));
        }
        else {
            view.hideCreditLabel();
        }
    }

    private void displayOrHideDataLabel() {
        DashboardMiPlanLabel dataLabel = this.model.getDataLabel();

        if(dataLabel != null && !Strings.isNullOrEmpty(dataLabel.getTitle())) {
            view.displayDataLabel(
                    dataLabel.getTitle(),
                    parseColorOrDefault(dataLabel.getTitleColor()),
                    dataLabel.getSubtitle(),
                    parseColorOrDefault(dataLabel.getSubtitleColor()));
        }
        else {
            view.hideDataLabel();
        }
    }

    private void displayOrHideDetailsOption() {
        DashboardMiPlanAction detailOption = this.model.getDetailsAction();

        if(detailOption != null && !Strings.isNullOrEmpty(detailOption.getTitle())) {
            // Only the title decides whether the button shows; colors that are missing or
            // unparseable never hide it.
            view.displayDetailsButton(
                    detailOption.getTitle(),
                    parseColorOrDefault(detailOption.getForegroundColor()),
                    parseColorOrTransparent(detailOption.getBackgroundColor()),
                    parseColorOrTransparent(detailOption.getBorderColor()));
        }
        else {
            view.hideDetailsButton();
        }
    }

    private void displayOrHideLineStatusLabel() {
        DashboardMiPlanLabel lineStatusLabel = this.model.getLineStatusLabel();

        if(lineStatusLabel != null && !Strings.isNullOrEmpty(lineStatusLabel.getTitle())){
            // Unlike the other labels, line status shows an icon resource in place of a subtitle,
            // and plan info below shows only a title.
            view.displayLineStatusLabel(lineStatusLabel.getTitle(),
                    parseColorOrDefault(lineStatusLabel.getTitleColor()),
                    getIconResourceId(lineStatusLabel.getIcon()));
        }
        else {
            view.hideLineStatusLabel();
        }
    }

    private void displayOrHidePlanInfoLabel() {
        DashboardMiPlanLabel planInfoLabel = this.model.getPlanInfoLabel();

        if(planInfoLabel != null && !Strings.isNullOrEmpty(planInfoLabel.getTitle())){
            view.displayPlanInfoLabel(
                    planInfoLabel.getTitle(),
                    parseColorOrDefault(planInfoLabel.getTitleColor()));
        }
        else {
            view.hidePlanInfoLabel();
        }
    }

    private void displayOrHidePlanPriceLabel() {
        DashboardMiPlanLabel planPriceLabel = this.model.getPlanPriceLabel();

        if(planPriceLabel != null && !Strings.isNullOrEmpty(planPriceLabel.getTitle())) {
            view.displayPlanPriceLabel(
                    planPriceLabel.getTitle(),
                    parseColorOrDefault(planPriceLabel.getTitleColor()),
                    planPriceLabel.getSubtitle(),
                    parseColorOrDefault(planPriceLabel.getSubtitleColor()));
        }
        else {
            view.hidePlanPriceLabel();
        }
    }

    private void displayOrHideSmsLabel() {
        DashboardMiPlanLabel smsLabel = this.model.getSmsLabel();

        if(smsLabel != null && !Strings.isNullOrEmpty(smsLabel.getTitle())) {
            view.displaySmsLabel(
                    smsLabel.getTitle(),
                    parseColorOrDefault(smsLabel.getTitleColor()),
                    smsLabel.getSubtitle(),
                    parseColorOrDefault(smsLabel.getSubtitleColor()));
        }
        else {
            view.hideSmsLabel();
        }
    }

    private void displayOrHideVoiceLabel() {
        DashboardMiPlanLabel voiceLabel = this.model.getVoiceLabel();

        if(voiceLabel != null && !Strings.isNullOrEmpty(voiceLabel.getTitle())) {
            view.displayVoiceLabel(
                    voiceLabel.getTitle(),
                    parseColorOrDefault(voiceLabel.getTitleColor()),
                    voiceLabel.getSubtitle(),
                    parseColorOrDefault(voiceLabel.getSubtitleColor()));
        }
        else {
            view.hideVoiceLabel();
        }
    }

    private void setCollapseBehavior() {

        Runnable collapseAction;

        // The current state picks both the view call and the runnable that goes with it: collapsed
        // pairs collapseSection with the collapse action, and expanded pairs expandSection with
        // the uncollapse action.
        if(this.model.getCollapseBehavior().isCollapsed()){
            view.collapseSection(this.model.getCollapseBehavior().getCollapsedText());
            collapseAction = this.model.getCollapseAction();
        }
        else {
            view.expandSection(this.model.getCollapseBehavior().getExpandedText());
            collapseAction = this.model.getUncollapseAction();
        }

        // The collapse/uncollapse action is not executed on the first time display.
        if(!firstTimeDisplay){
            executeAction(collapseAction);
        }
    }

    @Override
    public int getDefaultTextColor() {
        try{
            // A string that Color.parseColor rejects, a null string or a null model all end in
            // Color.BLACK; "#333333" parses to that gray.
            return Color.parseColor(this.model.getDefaultTextColor());
        }catch (IllegalArgumentException | NullPointerException e){
            return Color.BLACK;
        }
    }

    public void toggleCollapseView() {
        // Flips the state before re-rendering, so starting collapsed, one toggle calls
        // expandSection with the expanded text and passes the uncollapse action to executeAction,
        // since firstTimeDisplay is false by then.
        model.getCollapseBehavior().toggle();

        setCollapseBehavior();
    }

    public void detailsOptionSelected() {
        DashboardMiPlanAction detailOption = this.model.getDetailsAction();

        // Without a details action the selection is ignored; the action's Runnable may still be
        // null when its DTO had no events.
        if(detailOption == null)
            return;

        executeAction(detailOption.getAction());
    }
}
