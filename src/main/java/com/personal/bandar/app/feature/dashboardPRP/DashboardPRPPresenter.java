/*
 * Drives a PRP dashboard view from a DashboardPRPModel. start stores the model and pushes every
 * part to the view in one pass. Each label or button is shown when it is present and has a
 * non-empty title, and hidden otherwise. Plan values are always shown. The selection handlers look
 * up the matching Runnable in the stored model and hand it to executeAction from FeaturePresenter.
 * start must run before any handler, since the model is null until then.
 */
package com.personal.bandar.app.feature.dashboardPRP;

import android.graphics.Color;

import com.personal.bandar.app.feature.FeaturePresenter;
import com.personal.bandar.app.feature.dashboardPRP.model.DashboardPRPAction;
import com.personal.bandar.app.feature.dashboardPRP.model.DashboardPRPLabel;
import com.personal.bandar.app.feature.dashboardPRP.model.DashboardPRPModel;
import com.personal.bandar.app.feature.dashboardPRP.model.DashboardPRPPlan;
import com.personal.bandar.app.feature.dashboardPRP.view.DashboardPRPViewInterface;
import com.personal.bandar.app.utils.Strings;

public class DashboardPRPPresenter  extends FeaturePresenter {
    // =============
    // = ATTRIBUTES
    // =============

    private DashboardPRPViewInterface view;
    /**
     * Set only by start. Until then, every method that reads it throws NullPointerException,
     * except getDefaultTextColor.
     */
    private DashboardPRPModel model;

    // =============
    // = CONSTRUCTOR
    // =============

    public DashboardPRPPresenter(DashboardPRPViewInterface viewInterface) {
        this.view = viewInterface;
    }

    // ===========================
    // = PRIVATE UTILITY METHODS
    // ===========================

    private void displayDashboardData() {
        // Each part is decided on its own, in this order of view calls. Hiding one part has no
        // effect on the others.
        displayOrHideTopLeftLabel();
        displayOrHideTopRightLabel();
        displayOrHideBottomLabel();

        displayOrHideRightOption();
        displayOrHideRightBottomOption();

        displayPlanAvailableValues();
    }

    private void displayOrHideBottomLabel() {
        DashboardPRPLabel bottomLabel = model.getBottomLabel();
        // An empty title hides the whole label even when its subtitle or details are set. For
        // example, a title of "" with subtitle "5 GB" calls hideBottomLabel.
        if (bottomLabel == null || Strings.isNullOrEmpty(bottomLabel.getTitle())) {
            view.hideBottomLabel();
        } else {
            view.displayBottomLabel(
                    bottomLabel.getTitle(),
                    parseColorOrDefault(bottomLabel.getTitleColor()),
                    bottomLabel.getSubtitle(),
                    parseColorOrDefault(bottomLabel.getSubtitleColor()),
                    bottomLabel.getDetails(),
                    parseColorOrDefault(bottomLabel.getDetailsColor()));
        }
    }

    private void displayOrHideRightBottomOption() {
        DashboardPRPAction rightBottomAction = model.getRightBottomAction();
        if (rightBottomAction == null || Strings.isNullOrEmpty(rightBottomAction.getTitle())) {
            view.hidePaidButton();
        } else {
            // The foreground goes through parseColorOrDefault, while the background and border go
            // through parseColorOrTransparent.
            view.displayPaidButton(
                    rightBottomAction.getTitle(),
                    parseColorOrDefault(rightBottomAction.getForegroundColor()),
                    parseColorOrTransparent(rightBottomAction.getBackgroundColor()),
                    parseColorOrTransparent(rightBottomAction.getBorderColor()));
        }
    }

    private void displayOrHideRightOption() {
        DashboardPRPAction rightAction = model.getRightAction();
        if (rightAction == null || Strings.isNullOrEmpty(rightAction.getTitle())) {
            view.hideTopRightButton();
        } else {
            view.displayTopRightButton(
                    rightAction.getTitle(),
                    parseColorOrDefault(rightAction.getForegroundColor()),
                    parseColorOrTransparent(rightAction.getBackgroundColor()),
                    parseColorOrTransparent(rightAction.getBorderColor()));
        }
    }

    private void displayOrHideTopLeftLabel() {
        DashboardPRPLabel topLeftLabel = model.getTopLeftLabel();
        if (topLeftLabel == null || Strings.isNullOrEmpty(topLeftLabel.getTitle())) {
            view.hideTopLeftLabel();
        } else {
            // Top labels pass no details, even though the mapper fills them.
            view.displayTopLeftLabel(
                    topLeftLabel.getTitle(),
                    parseColorOrDefault(topLeftLabel.getTitleColor()),
                    topLeftLabel.getSubtitle(),
                    parseColorOrDefault(topLeftLabel.getSubtitleColor()));
        }
    }

    private void displayOrHideTopRightLabel() {
        DashboardPRPLabel topRightLabel = model.getTopRightLabel();
        if (topRightLabel == null || Strings.isNullOrEmpty(topRightLabel.getTitle())) {
            view.hideTopRightLabel();
        } else {
            view.displayTopRightLabel(
                    topRightLabel.getTitle(),
                    parseColorOrDefault(topRightLabel.getTitleColor()),
                    topRightLabel.getSubtitle(),
                    parseColorOrDefault(topRightLabel.getSubtitleColor()));
        }
    }

    private void displayPlanAvailableValues() {
        // Unlike the selection handlers, there is no null check here. The mapper throws on a
        // missing plan, so any model it produced has one.
        DashboardPRPPlan plan = model.getPlan();

        String sms = getValueTextOrDashOrInfinity(plan.getSmsAvailable());
        String voice = getValueTextOrDashOrInfinity(plan.getVoiceMinutesAvailable());
        // Data takes both the numeric value and a text form, unlike sms and voice.
        String data = getValueTextDataOrDashOrInfinity(plan.getDataAvailable(), plan.getDataAvailableText());
        // A missing unit becomes the empty string, so the view never receives null for it.
        String dataUnit = plan.getDataUnit() == null ? "" : plan.getDataUnit();

        view.displayPlanAvailableValues(sms, voice, data, dataUnit);
    }

    // ==================
    // = PUBLIC METHODS
    // ==================

    public void bottomLabelSelected() {
        DashboardPRPLabel bottomLabel = model.getBottomLabel();
        // A missing label means the tap is ignored. A present label hands executeAction whatever
        // Runnable it holds, which may be null.
        if (bottomLabel == null) {
            return;
        }

        executeAction(bottomLabel.getAction());
    }

    public void dataOptionSelected() {
        DashboardPRPPlan plan = model.getPlan();
        if (plan == null) {
            return;
        }

        executeAction(plan.getDataAction());
    }

    /**
     * Falls back to black when the colour string is missing or cannot be parsed, and the exception
     * is swallowed.
     * Color.parseColor accepts forms like "#RRGGBB", so "#FF0000" gives opaque red.
     */
    @Override
    public int getDefaultTextColor() {
        int color = Color.BLACK;
        try {
            // A null model also throws NullPointerException inside the try, so calling this before
            // start returns black.
            color = Color.parseColor(model.getDefaultTextColor());
        } catch (IllegalArgumentException | NullPointerException e) {
        }
        return color;
    }

    public void rightBottomOptionSelected() {
        DashboardPRPAction rightBottomAction = model.getRightBottomAction();
        if (rightBottomAction == null) {
            return;
        }

        executeAction(rightBottomAction.getAction());
    }

    public void rightOptionSelected() {
        DashboardPRPAction rightAction = model.getRightAction();
        if (rightAction == null) {
            return;
        }

        executeAction(rightAction.getAction());
    }

    public void smsOptionSelected() {
        DashboardPRPPlan plan = model.getPlan();
        if (plan == null) {
            return;
        }

        executeAction(plan.getSmsAction());
    }

    public void start(DashboardPRPModel model) {
        // Must be assigned before displaying, because every display helper reads this field.
        // Calling start again replaces the model and redraws every part.
        this.model = model;
        displayDashboardData();
    }

    public void topLeftLabelSelected() {
        DashboardPRPLabel topLeftLabel = model.getTopLeftLabel();
        if (topLeftLabel == null) {
            return;
        }

        executeAction(topLeftLabel.getAction());
    }

    public void topRightLabelSelected() {
        DashboardPRPLabel topRightLabel = model.getTopRightLabel();
        if (topRightLabel == null) {
            return;
        }

        executeAction(topRightLabel.getAction());
    }

    public void voiceOptionSelected() {
        DashboardPRPPlan plan = model.getPlan();
        if (plan == null) {
            return;
        }

        executeAction(plan.getVoiceAction());
    }
}
