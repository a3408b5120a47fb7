/*
 * Renders a dashboard model with a local tab and an optional roaming tab onto a view, and turns
 * taps on its elements into actions. start checks the model and picks a tab. The tab-selection
 * methods store it in selectedTab, and displayTabData pushes every section of that tab to the
 * view. firstTimeDisplay is raised only during start and displayTabDataFirstTime: it is handed to
 * the graph and stops the tab's own action from running during that initial render. The tap
 * callbacks read from selectedTab, so they need start to have run first.
 */
package com.personal.bandar.app.feature.dashboard;

import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;

import com.personal.bandar.app.feature.FeaturePresenter;
import com.personal.bandar.app.feature.dashboard.model.DashboardAction;
import com.personal.bandar.app.feature.dashboard.model.DashboardLabel;
import com.personal.bandar.app.feature.dashboard.model.DashboardModel;
import com.personal.bandar.app.feature.dashboard.model.DashboardPlan;
import com.personal.bandar.app.feature.dashboard.model.DashboardTab;
import com.personal.bandar.app.feature.dashboard.view.DashboardViewInterface;
import com.personal.bandar.app.feature.roaming.RoamingPanelPreference;
import com.personal.bandar.app.utils.Strings;

public class DashboardPresenter extends FeaturePresenter {

    /**
     * True only while start or displayTabDataFirstTime is running; it is passed to the graph and
     * suppresses dashboardTabClicked during those renders.
     */
    private boolean firstTimeDisplay;
    private RoamingPanelPreference roamingPanelPref;
    private DashboardModel model;
    private DashboardViewInterface view;
    /**
     * Tab currently rendered, null until start selects one; compared with equals so that selecting
     * the same tab again does nothing.
     */
    private DashboardTab selectedTab;
    /**
     * Last seen value of the roaming panel preference; handleChangeTab compares it with the
     * current value to decide whether the dashboard must be rebuilt.
     */
    private boolean preferenceShowRoaming;

    public DashboardPresenter(RoamingPanelPreference roamingPanelPref, DashboardViewInterface view) {
        this.roamingPanelPref = roamingPanelPref;
        this.view = view;
        // The preference is read once here, so a later change is only noticed when handleChangeTab
        // runs.
        this.preferenceShowRoaming = roamingPanelPref.isPanelEnabled();
    }

    /**
     * Rebuilds from the stored model. If the tab to be selected equals the one already stored, tab
     * selection returns early and nothing is redrawn, which is why handleChangeTab also queues a
     * redisplay.
     */
    private void restart() {
        start(model);
    }

    /**
     * Redraws the current tab as if newly shown, without running the tab's action; the flag is
     * cleared afterwards so later taps behave normally.
     */
    private void displayTabDataFirstTime() {
        firstTimeDisplay = true;
        displayTabData();
        firstTimeDisplay = false;
    }

    /**
     * Returns 0 when either value is null or total is 0, and 100 when either value is negative.
     * Otherwise it returns available as a truncated percentage of total: 30 of 120 gives 25, and 2
     * of 3 gives 66. The float cast avoids integer division, which would turn 30/120 into 0. The
     * result is not clamped, so 150 of 100 gives 150.
     */
    private int calculateBarPercentage(Integer available, Integer total) {
        if (available == null || total == null) {
            return 0;
        }

        int percentageAvailable;
        if (available >= 0 && total >= 0){
            percentageAvailable = total == 0 ? 0 : (int) ((float) available / total * 100);
        }
        else {
            percentageAvailable = 100;
        }

        return percentageAvailable;
    }

    /**
     * Runs only from tab selection outside the first display, so the tab action fires on user
     * switches but not on the initial render.
     */
    private void dashboardTabClicked() {
        executeAction(selectedTab.getTabSelectedAction());
    }

    /**
     * Either shows the tab's error label with its colors and icon or hides the error area, so an
     * error left over from the previous tab never stays visible.
     */
    private void displayError(DashboardTab selectedTab) {

        DashboardLabel error = selectedTab.getError();
        if (error != null) {

            int iconResourceId = getIconResourceId(error.getIcon());

            int titleColor = parseColorOrDefault(error.getTitleColor());
            int subtitleColor = parseColorOrDefault(error.getSubtitleColor());
            int descriptionColor = parseColorOrDefault(error.getDetailsColor());

            view.displayErrorMessage(error.getTitle(), titleColor, error.getSubtitle(), subtitleColor,
                    error.getDetails(), descriptionColor, iconResourceId);
        }
        else {
            view.hideErrorMessage();
        }
    }

    /**
     * SMS, voice and data bars are each computed with calculateBarPercentage from available and
     * total values; the flag lets the view treat the initial render differently.
     */
    private void displayGraphValues(DashboardPlan plan) {

        int smsBar = calculateBarPercentage(plan.getSmsAvailable(), plan.getSmsTotal());
        int voiceBar = calculateBarPercentage(plan.getVoiceMinutesAvailable(), plan.getVoiceMinutesTotal());
        int dataBar = calculateBarPercentage(plan.getDataAvailable(), plan.getDataTotal());

        view.displayGraphWithValues(smsBar, voiceBar, dataBar, firstTimeDisplay);
    }

    /**
     * Tabs are hidden before the local tab is selected, so with no visible roaming choice only the
     * local panel remains.
     */
    private void displayLocalPanel() {
        view.hideTabs();
        tabLocalSelected();
    }

    private void displayOptionPlan() {
        view.displayOptionPlan();
    }

    /**
     * Hidden when the option is missing or its title is null or empty. Foreground color uses the
     * default fallback, while background and border use the transparent one.
     */
    private void displayOrHideBottomMessageOption(DashboardTab tab) {
        DashboardAction bottomOption = tab.getBottomMessageOption();
        if (bottomOption == null || Strings.isNullOrEmpty(bottomOption.getTitle())) {
            view.hideBottomMessage();
            return;
        }

        int icon = getIconResourceId(bottomOption.getIcon());
        int foreColor = parseColorOrDefault(bottomOption.getForegroundColor());
        int backColor = parseColorOrTransparent(bottomOption.getBackgroundColor());
        int borderColor = parseColorOrTransparent(bottomOption.getBorderColor());

        view.displayBottomMessage(bottomOption.getTitle(), icon, foreColor, backColor, borderColor);
    }

    /**
     * Both pairs are hidden first so that buttons from a previously shown tab do not survive. A
     * pair appears only when both its left and right actions exist, and the second pair is
     * considered only after the first has been shown.
     */
    private void displayOrHideBottomPairActions(DashboardTab tab) {
        view.hideButtonPair1();
        view.hideButtonPair2();

        DashboardAction left = tab.getBottomAction1Left();
        DashboardAction right = tab.getBottomAction1Right();

        if (left == null || right == null) {
            return;
        }

        int foreColor = parseColorOrDefault(left.getForegroundColor());
        int backColor = parseColorOrTransparent(left.getBackgroundColor());
        int borderColor = parseColorOrTransparent(left.getBorderColor());
        int icon = getIconResourceId(left.getIcon());

        view.displayButtonPair1Left(left.getTitle(), icon, foreColor,
                backColor, borderColor);

        foreColor = parseColorOrDefault(right.getForegroundColor());
        backColor = parseColorOrTransparent(right.getBackgroundColor());
        borderColor = parseColorOrTransparent(right.getBorderColor());
        icon = getIconResourceId(right.getIcon());

        view.displayButtonPair1Right(right.getTitle(), icon,
                foreColor, backColor, borderColor);

        left = tab.getBottomAction2Left();
        right = tab.getBottomAction2Right();

        if (left == null || right == null) {
            return;
        }

        foreColor = parseColorOrDefault(left.getForegroundColor());
        backColor = parseColorOrTransparent(left.getBackgroundColor());
        borderColor = parseColorOrTransparent(left.getBorderColor());
        icon = getIconResourceId(left.getIcon());

        view.displayButtonPair2Left(left.getTitle(), icon,
                foreColor, backColor, borderColor);

        foreColor = parseColorOrDefault(right.getForegroundColor());
        backColor = parseColorOrTransparent(right.getBackgroundColor());
        borderColor = parseColorOrTransparent(right.getBorderColor());
        icon = getIconResourceId(right.getIcon());

        view.displayButtonPair2Right(right.getTitle(), icon,
                foreColor, backColor, borderColor);
    }

    /**
     * Shown only with a non-empty title; otherwise hidden so the previous tab's label is removed.
     */
    private void displayOrHideDataAdditionalLabel(DashboardTab tab) {
        DashboardLabel dataAdditionalLabel = tab.getDataAdditionalLabel();

        if (dataAdditionalLabel == null || Strings.isNullOrEmpty(dataAdditionalLabel.getTitle())) {
            view.hideDataAdditionalLabel();
            return;
        }

        int textColor = parseColorOrDefault(dataAdditionalLabel.getTitleColor());

        view.displayDataAdditionalLabel(dataAdditionalLabel.getTitle(), textColor);
    }

    /**
     * Same rule as the label: a null option or an empty title hides the button; background and
     * border colors fall back to transparent.
     */
    private void displayOrHideDataAdditionalOptionButton(DashboardTab tab) {
        DashboardAction dataAdditionalOption = tab.getDataAdditionalOption();

        if (dataAdditionalOption == null || Strings.isNullOrEmpty(dataAdditionalOption.getTitle())) {
            view.hideButtonDataAdditionalOption();
            return;
        }

        int foreColor = parseColorOrDefault(dataAdditionalOption.getForegroundColor());
        int backColor = parseColorOrTransparent(dataAdditionalOption.getBackgroundColor());
        int borderColor = parseColorOrTransparent(dataAdditionalOption.getBorderColor());

        view.displayButtonDataAdditionalOption(dataAdditionalOption.getTitle(), foreColor,
                backColor, borderColor);
    }

    /**
     * Hidden unless the active-packs label has a non-empty title; the subtitle is passed as is and
     * may be empty.
     */
    private void displayOrHideOptionActivePacks(DashboardTab tab) {
        DashboardLabel activePacksLabel = tab.getActivePacksLabel();

        if (activePacksLabel == null || Strings.isNullOrEmpty(activePacksLabel.getTitle())) {
            view.hideOptionActivePacks();
            return;
        }

        int titleColor = parseColorOrDefault(activePacksLabel.getTitleColor());
        int subtitleColor = parseColorOrDefault(activePacksLabel.getSubtitleColor());

        view.displayOptionActivePacks(activePacksLabel.getTitle(), titleColor,
                activePacksLabel.getSubtitle(), subtitleColor);
    }

    /**
     * Each of the three right labels is shown whenever it is non-null, even with an empty title,
     * unlike the other sections, which also check the title. A null label hides its slot.
     */
    private void displayOrHideRightLabels(DashboardTab tab) {

        DashboardLabel rightLabel1 = tab.getRightLabel1();
        if (rightLabel1 != null) {

            int rightTitle1Color = parseColorOrDefault(rightLabel1.getTitleColor());
            int rightSubtitle1Color = parseColorOrDefault(rightLabel1.getSubtitleColor());
            int rightBarColor = parseColorOrTransparent(rightLabel1.getBarColor());

            view.displayLabel1(rightLabel1.getTitle(), rightTitle1Color, rightLabel1.getSubtitle(),
                    rightSubtitle1Color, rightBarColor, rightLabel1.isThinBar(), rightLabel1.isDisplayArrow());
        }
        else {
            view.hideLabel1();
        }

        DashboardLabel rightLabel2 = tab.getRightLabel2();
        if (rightLabel2 != null) {

            int rightTitle2Color = parseColorOrDefault(rightLabel2.getTitleColor());
            int rightSubtitle2Color = parseColorOrDefault(rightLabel2.getSubtitleColor());
            int rightBarColor = parseColorOrTransparent(rightLabel2.getBarColor());

            view.displayLabel2(rightLabel2.getTitle(), rightTitle2Color, rightLabel2.getSubtitle(),
                    rightSubtitle2Color, rightBarColor, rightLabel2.isThinBar(), rightLabel2.isDisplayArrow());
        }
        else {
            view.hideLabel2();
        }

        DashboardLabel rightLabel3 = tab.getRightLabel3();
        if (rightLabel3 != null) {

            int rightTitle3Color = parseColorOrDefault(rightLabel3.getTitleColor());
            int rightSubtitle3Color = parseColorOrDefault(rightLabel3.getSubtitleColor());
            int rightBarColor = parseColorOrTransparent(rightLabel3.getBarColor());

            view.displayLabel3(rightLabel3.getTitle(), rightTitle3Color, rightLabel3.getSubtitle(),
                    rightSubtitle3Color, rightBarColor, rightLabel3.isThinBar(), rightLabel3.isDisplayArrow());
        }
        else {
            view.hideLabel3();
        }
    }

    /**
     * Hidden when the label is missing or its title is empty.
     */
    private void displayOrHideTopInfoLabel(DashboardTab selectedTab) {

        DashboardLabel topInfoLabel = selectedTab.getTopInfoLabel();
        if (topInfoLabel == null || Strings.isNullOrEmpty(topInfoLabel.getTitle())) {
            view.hideTopInfoLabel();
            return;
        }

        int textColor = parseColorOrDefault(topInfoLabel.getTitleColor());

        view.displayTopInfoLabel(topInfoLabel.getTitle(), textColor);
    }

    /**
     * Data text may be overridden by the plan's own text. A null data unit becomes an empty string
     * so the view never receives null for it.
     */
    private void displayPlanAvailableValues(DashboardPlan plan) {

        String smsAvailable = getValueTextOrDashOrInfinity(plan.getSmsAvailable());
        String voiceAvailable = getValueTextOrDashOrInfinity(plan.getVoiceMinutesAvailable());
        String dataAvailable = getValueTextDataOrDashOrInfinity(plan.getDataAvailable(), plan.getDataAvailableText());
        String labelDataUnitText = plan.getDataUnit() == null ? "" : plan.getDataUnit();

        int smsColor = parseColorOrDefault(plan.getSmsColor());
        int voiceColor = parseColorOrDefault(plan.getVoiceColor());
        int dataColor = parseColorOrDefault(plan.getDataColor());

        view.displayPlanAvailableValues(smsAvailable, smsColor, voiceAvailable,
                voiceColor, dataAvailable, dataColor, labelDataUnitText);
    }

    /**
     * The plan must be non-null here because the graph and value methods read it directly,
     * although the sms, voice and data tap callbacks guard against a null plan. Every section is
     * either displayed or hidden on each call, so switching tabs fully replaces what was shown.
     */
    private void displayTabData() {
        DashboardTab tab = selectedTab;
        DashboardPlan plan = tab.getPlan();

        displayError(tab);

        displayGraphValues(plan);

        displayPlanAvailableValues(plan);

        displayOrHideRightLabels(tab);

        displayOrHideTopInfoLabel(tab);

        // The plan option is always displayed, whatever the tab contains.
        displayOptionPlan();

        displayOrHideDataAdditionalLabel(tab);

        displayOrHideDataAdditionalOptionButton(tab);

        displayOrHideOptionActivePacks(tab);

        displayOrHideBottomPairActions(tab);

        displayOrHideBottomMessageOption(tab);
    }

    /**
     * Needs a roaming tab in the model; both tab headers are shown and roaming becomes the
     * selected tab.
     */
    private void displayTabsWithRoamingSelected() {
        view.displayTabs(model.getTabLocal().getTitle(), getIconResourceId(model.getTabLocal().getIcon()),
                model.getTabRoaming().getTitle(), getIconResourceId(model.getTabRoaming().getIcon()));
        tabRoamingSelected();
    }

    /**
     * Each tap callback reads its element from the current tab and ignores the tap when that
     * element is absent; selectedTab itself is not null-checked.
     */
    public void dataAdditionalLabelSelected() {
        DashboardTab selectedTab = this.selectedTab;
        DashboardLabel dataAdditionalLabel = selectedTab.getDataAdditionalLabel();

        if (dataAdditionalLabel == null) {
            return;
        }

        executeAction(dataAdditionalLabel.getAction());
    }

    public void dataAdditionalOptionSelected() {
        DashboardTab selectedTab = this.selectedTab;
        DashboardAction dataAdditionalOption = selectedTab.getDataAdditionalOption();

        if (dataAdditionalOption == null) {
            return;
        }

        executeAction(dataAdditionalOption.getAction());
    }

    /**
     * Runs the plan's data action; a tab without a plan ignores the tap.
     */
    public void dataOptionSelected() {
        DashboardTab selectedTab = this.selectedTab;
        DashboardPlan plan = selectedTab.getPlan();

        if (plan == null) {
            return;
        }

        executeAction(plan.getDataAction());
    }

    /**
     * Falls back to black when the model's color string is missing or can't be parsed.
     */
    @Override
    public int getDefaultTextColor() {
        // A null model also ends here, because the resulting NullPointerException is caught and
        // black is returned.
        int defaultTextColor;
        try {
            defaultTextColor = Color.parseColor(model.getDefaultTextColor());
        } catch (IllegalArgumentException | NullPointerException ex) {
            defaultTextColor = Color.BLACK;
        }

        return defaultTextColor;
    }

    public void handleChangeTab() {

        // Both tasks are posted to the main thread's queue, so the view is updated on the UI
        // thread, and a posted restart always runs before the redisplay queued after it.
        Handler handler = new Handler(Looper.getMainLooper());

        boolean isPanelEnabled = roamingPanelPref.isPanelEnabled();

        // Only a change in the roaming preference triggers a rebuild, which may show or hide the
        // tab headers.
        if (preferenceShowRoaming != isPanelEnabled) {
            preferenceShowRoaming = isPanelEnabled;

            handler.post(this::restart);
        }

        // Always queued, so the current tab is redrawn even when restart kept the same tab and
        // skipped rendering.
        handler.post(this::displayTabDataFirstTime);
    }

    /**
     * Runs the action attached to the active-packs label.
     */
    public void optionActivePacksSelected() {
        DashboardTab selectedTab = this.selectedTab;
        DashboardLabel optionActivePacks = selectedTab.getActivePacksLabel();

        if (optionActivePacks == null) {
            return;
        }

        executeAction(optionActivePacks.getAction());
    }

    /**
     * Runs the first pair's left action; a missing action ignores the tap.
     */
    public void optionBottomAction1LeftSelected() {
        DashboardTab selectedTab = this.selectedTab;
        DashboardAction bottomAction1Left = selectedTab.getBottomAction1Left();

        if (bottomAction1Left == null) {
            return;
        }

        executeAction(bottomAction1Left.getAction());
    }

    /**
     * Runs the first pair's right action.
     */
    public void optionBottomAction1RightSelected() {
        DashboardTab selectedTab = this.selectedTab;
        DashboardAction bottomAction1Right = selectedTab.getBottomAction1Right();

        if (bottomAction1Right == null) {
            return;
        }

        executeAction(bottomAction1Right.getAction());
    }

    /**
     * Runs the second pair's left action.
     */
    public void optionBottomAction2LeftSelected() {
        DashboardTab selectedTab = this.selectedTab;
        DashboardAction bottomAction2Left = selectedTab.getBottomAction2Left();

        if (bottomAction2Left == null) {
            return;
        }

        executeAction(bottomAction2Left.getAction());
    }

    /**
     * Runs the second pair's right action.
     */
    public void optionBottomAction2RightSelected() {
        DashboardTab selectedTab = this.selectedTab;
        DashboardAction bottomAction2Right = selectedTab.getBottomAction2Right();

        if (bottomAction2Right == null) {
            return;
        }

        executeAction(bottomAction2Right.getAction());
    }

    /**
     * Uses the tab's plan label, which is read only here and not in displayTabData.
     */
    public void optionPlanSelected() {
        DashboardTab selectedTab = this.selectedTab;
        DashboardLabel planLabel = selectedTab.getPlanLabel();

        if (planLabel == null) {
            return;
        }

        executeAction(planLabel.getAction());
    }

    /**
     * Runs the first right label's action.
     */
    public void optionRightLabel1Selected() {
        DashboardTab selectedTab = this.selectedTab;
        DashboardLabel label1 = selectedTab.getRightLabel1();

        if (label1 == null) {
            return;
        }

        executeAction(label1.getAction());
    }

    /**
     * Runs the second right label's action.
     */
    public void optionRightLabel2Selected() {
        DashboardTab selectedTab = this.selectedTab;
        DashboardLabel label2 = selectedTab.getRightLabel2();

        if (label2 == null) {
            return;
        }

        executeAction(label2.getAction());
    }

    /**
     * Runs the third right label's action.
     */
    public void optionRightLabel3Selected() {
        DashboardTab selectedTab = this.selectedTab;
        DashboardLabel label3 = selectedTab.getRightLabel3();

        if (label3 == null) {
            return;
        }

        executeAction(label3.getAction());
    }

    /**
     * Runs the plan's SMS action; a tab without a plan ignores the tap.
     */
    public void smsOptionSelected() {
        DashboardTab selectedTab = this.selectedTab;
        DashboardPlan plan = selectedTab.getPlan();

        if (plan == null) {
            return;
        }

        executeAction(plan.getSmsAction());
    }

    /**
     * Throws when the model is null or has no local tab, since the local tab is the fallback for
     * every path.
     */
    public void start(DashboardModel model) {

        if (model == null) {
            throw new IllegalArgumentException("Argument model null");
        }

        if (model.getTabLocal() == null) {
            throw new IllegalStateException("Model without local tab.");
        }

        this.model = model;

        // Raised before selecting a tab so that the initial selection renders without running the
        // tab's action.
        firstTimeDisplay = true;

        // Roaming is preselected when the model has a roaming tab and either reports roaming
        // consumption or the stored preference asks for the panel. Example: a roaming tab with no
        // consumption and the preference off shows only the local panel.
        if (model.hasRoamingTab()) {
            if (model.hasRoamingConsumption() || preferenceShowRoaming) {
                displayTabsWithRoamingSelected();
            } else {
                displayLocalPanel();
            }
        } else {
            displayLocalPanel();
        }

        firstTimeDisplay = false;
    }

    /**
     * Selecting the tab that is already current does nothing, so repeated taps do not re-run its
     * action. Otherwise the view marks the local tab, redraws it, and runs its action unless this
     * is the first display.
     */
    public void tabLocalSelected() {
        DashboardTab selectedTab = this.selectedTab;

        if (selectedTab != null && selectedTab.equals(model.getTabLocal())) {
            return;
        }

        this.selectedTab = model.getTabLocal();
        view.selectTabLocal();
        displayTabData();

        if (!firstTimeDisplay) {
            dashboardTabClicked();
        }
    }

    /**
     * Mirrors local selection for the roaming tab; model.getTabRoaming() is used directly, so it
     * should only be called when the model has a roaming tab.
     */
    public void tabRoamingSelected() {
        DashboardTab selectedTab = this.selectedTab;

        if (selectedTab != null && selectedTab.equals(model.getTabRoaming())) {
            return;
        }

        this.selectedTab = model.getTabRoaming();
        view.selectTabRoaming();
        displayTabData();

        if (!firstTimeDisplay) {
            dashboardTabClicked();
        }
    }

    /**
     * Runs the plan's voice action; a tab without a plan ignores the tap.
     */
    public void voiceOptionSelected() {
        DashboardTab selectedTab = this.selectedTab;
        DashboardPlan plan = selectedTab.getPlan();

        if (plan == null) {
            return;
        }

        executeAction(plan.getVoiceAction());
    }
}
