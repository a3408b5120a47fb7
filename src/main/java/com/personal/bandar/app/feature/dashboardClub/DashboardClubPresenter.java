/*
 * Shows a DashboardClubModel through DashboardClubViewInterface. start stores the model and pushes
 * it to the view: background colors first, then each label is shown or hidden, then the item list
 * is refreshed. An adapter can then read items with getItemsCount and getItem. Selection callbacks
 * pass the Runnable kept on the matching label to executeAction, which comes from
 * FeaturePresenter. The right label feeds two views, its title and subtitle for the right label
 * and its details for the member message.
 */
package com.personal.bandar.app.feature.dashboardClub;

import android.graphics.Color;

import com.personal.bandar.app.feature.FeaturePresenter;
import com.personal.bandar.app.feature.dashboardClub.model.DashboardClubItem;
import com.personal.bandar.app.feature.dashboardClub.model.DashboardClubLabel;
import com.personal.bandar.app.feature.dashboardClub.model.DashboardClubModel;
import com.personal.bandar.app.feature.dashboardClub.view.DashboardClubViewInterface;
import com.personal.bandar.app.utils.Strings;

public class DashboardClubPresenter extends FeaturePresenter {

    /**
     * Set once in the constructor and used by every display and hide call.
     */
    private DashboardClubViewInterface view;

    /**
     * Null until start is called; only getItem and getItemsCount check for null before use.
     */
    private DashboardClubModel model;

    public DashboardClubPresenter(DashboardClubViewInterface dashboardClubViewInterface) {
        this.view = dashboardClubViewInterface;
    }

    private void displayDashboardData() {

        setupBackgroundColors();

        // Each display-or-hide method calls the view exactly once, showing or hiding that part, so
        // every part ends up set on each start.
        displayOrHideLeftLabel();
        displayOrHideRightLabel();
        displayOrHideInfoLabel();
        displayOrHideMemberMessageLabel();
        displayPromotionItems();
    }

    /**
     * A label with no title is hidden, even when it has a subtitle or details.
     */
    private void displayOrHideInfoLabel() {

        DashboardClubLabel infoLabel = model.getInfoLabel();

        if (infoLabel == null || Strings.isNullOrEmpty(infoLabel.getTitle())) {
            view.hideInfoLabel();
            return;
        }

        view.displayInfoLabel(infoLabel.getTitle(), parseColorOrDefault(infoLabel.getTitleColor()));
    }

    private void displayOrHideLeftLabel() {

        DashboardClubLabel leftLabel = model.getLeftLabel();

        if (leftLabel == null || Strings.isNullOrEmpty(leftLabel.getTitle())) {
            view.hideLeftLabel();
            return;
        }

        view.displayLeftLabel(leftLabel.getTitle(), parseColorOrDefault(leftLabel.getTitleColor()),
                leftLabel.getSubtitle(), parseColorOrDefault(leftLabel.getSubtitleColor()));
    }

    /**
     * Uses the right label's details rather than its title, so the member message can show while
     * the right label is hidden, and the other way round.
     */
    private void displayOrHideMemberMessageLabel() {

        DashboardClubLabel rightLabel = model.getRightLabel();

        if (rightLabel == null || Strings.isNullOrEmpty(rightLabel.getDetails())) {
            view.hideMemberMessageLabel();
            return;
        }

        view.displayMemberMessageLabel(rightLabel.getDetails(), parseColorOrDefault(rightLabel.getDetailsColor()));
    }

    private void displayOrHideRightLabel() {

        DashboardClubLabel rightLabel = model.getRightLabel();

        if (rightLabel == null || Strings.isNullOrEmpty(rightLabel.getTitle())) {
            view.hideRightLabel();
            return;
        }

        view.displayRightLabel(rightLabel.getTitle(), parseColorOrDefault(rightLabel.getTitleColor()),
                rightLabel.getSubtitle(), parseColorOrDefault(rightLabel.getSubtitleColor()));
    }

    /**
     * The view is only told to refresh, and the items are then read back through getItem and
     * getItemsCount.
     */
    private void displayPromotionItems() {

        view.refreshItems();
    }

    private void setupBackgroundColors() {

        view.displayHeaderBackgroundColor(parseColorOrTransparent(model.getHeaderBackgroundColor()));
        view.displayItemsBackgroundColor(parseColorOrTransparent(model.getItemsBackgroundColor()));
    }

    /**
     * Falls back to black when the model's color is null, empty or a string Color.parseColor
     * rejects; for example "#FF0000" gives opaque red and "notacolor" gives black.
     */
    @Override
    public int getDefaultTextColor() {

        int color = Color.BLACK;

        try {
            if (!Strings.isNullOrEmpty(model.getDefaultTextColor())) {
                color = Color.parseColor(model.getDefaultTextColor());
            }
        } catch (IllegalArgumentException e) {
            // invalid color string: keep black
        }

        return color;
    }

    /**
     * Returns null when there is no model or no items, or when the position is past the end; for
     * example, with three items position 3 gives null.
     */
    public DashboardClubItem getItem(int position) {

        if (model == null || model.getItems() == null) {
            return null;
        }

        if (model.getItems().length <= position) {
            return null;
        }

        return model.getItems()[position];
    }

    public int getItemsCount() {

        if (model == null || model.getItems() == null) {
            return 0;
        }

        return model.getItems().length;
    }

    /**
     * Runs the right label's action; nothing happens if the model has no right label, and the
     * action itself may be null when the label had no events.
     */
    public void optionRightLabelSelected() {

        DashboardClubLabel member = model.getRightLabel();

        if (member == null) {
            return;
        }

        executeAction(member.getAction());
    }

    /**
     * An item without a promotion label, or a position getItem cannot resolve, is ignored.
     */
    public void promotionItemSelected(int position) {

        DashboardClubItem item = getItem(position);

        if (item == null || item.getPromotionLabel() == null) {
            return;
        }

        executeAction(item.getPromotionLabel().getAction());
    }

    /**
     * Replaces any earlier model and redraws every part, so calling it again fully refreshes the
     * view.
     */
    public void start(DashboardClubModel model) {
        this.model = model;
        displayDashboardData();
    }
}
