/*
 * Converts the dashboard part of a ComponentDTO into a DashboardModel made of a default text color
 * and at most two tabs. mapFromDto rejects a missing dashboard or an empty tab list. It then maps
 * the first tab, maps the second tab if there is one, and ignores any later tabs. getDashboardTab
 * builds each tab from labels, actions, a plan and an icon. In that conversion, optional flags
 * default to false and unknown icon names become null. Event arrays become deferred Runnables that
 * hand each event's action to BandarActionFactory with the stored activity and component.
 */
package com.personal.bandar.app.feature.dashboard;

import com.personal.bandar.app.activity.BandarActivity;
import com.personal.bandar.app.dto.ComponentDTO;
import com.personal.bandar.app.dto.EventDTO;
import com.personal.bandar.app.dto.dashboard.DashboardActionComponentDTO;
import com.personal.bandar.app.dto.dashboard.DashboardComponentDTO;
import com.personal.bandar.app.dto.dashboard.DashboardLabelComponentDTO;
import com.personal.bandar.app.dto.dashboard.DashboardPlanComponentDTO;
import com.personal.bandar.app.dto.dashboard.DashboardTabComponentDTO;
import com.personal.bandar.app.factory.BandarActionFactory;
import com.personal.bandar.app.feature.dashboard.model.DashboardAction;
import com.personal.bandar.app.feature.dashboard.model.DashboardIcon;
import com.personal.bandar.app.feature.dashboard.model.DashboardLabel;
import com.personal.bandar.app.feature.dashboard.model.DashboardModel;
import com.personal.bandar.app.feature.dashboard.model.DashboardPlan;
import com.personal.bandar.app.feature.dashboard.model.DashboardTab;
import com.personal.bandar.app.utils.Strings;
import com.personal.bandar.app.view.ComponentView;

public class DashboardModelMapper {

    private final BandarActivity activity;
    private final ComponentView component;

    public DashboardModelMapper(BandarActivity activity, ComponentView component) {
        this.activity = activity;
        this.component = component;
    }

    /**
     * Runs the events in array order and skips events with no action. Elements must be non-null,
     * because each element's action field is read without a check.
     */
    private void runEvents(EventDTO[] events) {
        for(EventDTO eventDTO : events){
            if(eventDTO.action != null){
                BandarActionFactory.runAction(activity, eventDTO.action, component);
            }
        }
    }

    /**
     * Positional lookup: a position past the end gives null instead of throwing. For example, a
     * two-element array asked for position 2 or 3 gives null. The array itself must be non-null,
     * because its length is read.
     */
    private DashboardAction getDashboardAction(DashboardActionComponentDTO[] array, int position) {
        return array.length <= position ? null : getDashboardAction(array[position]);
    }

    /**
     * Returns the constant whose name matches exactly. A null, empty, unknown or differently-cased
     * name gives null, because valueOf's IllegalArgumentException is caught here.
     */
    private DashboardIcon getDashboardIcon(String iconId) {
        DashboardIcon iconEnum = null;
        try {
            if (!Strings.isNullOrEmpty(iconId)) {
                iconEnum = DashboardIcon.valueOf(iconId);
            }
        } catch (IllegalArgumentException e) {
            iconEnum = null;
        }
        return iconEnum;
    }

    /**
     * Same bounds rule as the action lookup. An in-range null element also gives null through the
     * single-label overload.
     */
    private DashboardLabel getDashboardLabel(DashboardLabelComponentDTO[] array, int position) {
        return array.length <= position ? null : getDashboardLabel(array[position]);
    }

    /**
     * Unlike labels and actions, the plan is required, so a null plan stops the whole tab and
     * therefore mapFromDto. Totals, available amounts, text, unit and colors are copied unchanged.
     * Each of the three event lists becomes its own Runnable, or null when that list is absent.
     */
    private DashboardPlan getDashboardPlan(DashboardPlanComponentDTO plan) {
        if (plan == null) {
            throw new IllegalArgumentException("Argument dashboardPlanDTO null.");
        }
        final Runnable smsAction = getRunnableAction(plan.smsEvents);
        final Runnable voiceAction = getRunnableAction(plan.voiceEvents);
        final Runnable dataAction = getRunnableAction(plan.dataEvents);
        return new DashboardPlan
                (
                        plan.smsTotal, plan.smsAvailable,
                        plan.voiceMinutesTotal, plan.voiceMinutesAvailable,
                        plan.dataTotal, plan.dataAvailable, plan.dataAvailableText, plan.dataUnit,
                        plan.smsColor, plan.voiceColor, plan.dataColor,
                        smsAction, voiceAction, dataAction
                );
    }

    /**
     * tab, tab.rightLabels and tab.bottomPairActions must be non-null, and tab.plan is required as
     * well. Right labels are read from positions 0 to 2 and bottom actions from positions 0 to 3.
     * Extra entries are ignored and missing ones become null.
     */
    private DashboardTab getDashboardTab(DashboardTabComponentDTO tab) {
        final DashboardLabel error = getDashboardLabel(tab.error);
        final DashboardLabelComponentDTO[] rightLabels = tab.rightLabels;
        final DashboardLabel rightLabelOne = getDashboardLabel(rightLabels, 0);
        final DashboardLabel rightLabelTwo = getDashboardLabel(rightLabels, 1);
        final DashboardLabel rightLabelThree = getDashboardLabel(rightLabels, 2);
        final DashboardPlan plan = getDashboardPlan(tab.plan);

        final DashboardActionComponentDTO[] bottomPairActions = tab.bottomPairActions;
        final DashboardAction bottomPairLeftAction = getDashboardAction(bottomPairActions, 0);
        final DashboardAction bottomPairMiddleLeftAction = getDashboardAction(bottomPairActions, 1);
        final DashboardAction bottomPairMiddleRightAction = getDashboardAction(bottomPairActions, 2);
        final DashboardAction bottomPairRightAction = getDashboardAction(bottomPairActions, 3);

        final DashboardLabel additionalLabel = getDashboardLabel(tab.dataAdditionalLabel);
        final DashboardAction additionalAction = getDashboardAction(tab.dataAdditionalOption);
        final DashboardLabel activePacksLabel = getDashboardLabel(tab.activePacksLabel);
        final DashboardLabel planLabel = getDashboardLabel(tab.planLabel);
        final DashboardLabel infoLabel = getDashboardLabel(tab.topInfoLabel);
        final DashboardAction messageAction = getDashboardAction(tab.bottomMessageOption);
        // Built from the tab's own events and kept apart from the Runnables of its labels and
        // actions.
        final Runnable action = getRunnableAction(tab.events);
        // hasConsumption is a nullable Boolean, and Boolean.TRUE.equals turns null into false
        // without unboxing.
        return new DashboardTab(
                tab.title, getDashboardIcon(tab.iconId),
                error,
                rightLabelOne, rightLabelTwo, rightLabelThree,
                plan,
                additionalLabel, additionalAction,
                activePacksLabel, planLabel,
                infoLabel,
                bottomPairLeftAction, bottomPairMiddleLeftAction,
                bottomPairMiddleRightAction, bottomPairRightAction,
                messageAction,
                action,
                Boolean.TRUE.equals(tab.hasConsumption)
        );
    }

    /**
     * null events give a null Runnable. Otherwise the array is captured and only run when the
     * Runnable is invoked.
     */
    private Runnable getRunnableAction(EventDTO[] events) {
        if(events == null){
            return null;
        }
        final Runnable action = () -> {
            runEvents(events);
        };
        return action;
    }

    /**
     * Only the dashboard field of the component is read. A null field, a null tab array or an
     * empty tab array each throw IllegalArgumentException before any tab is mapped.
     */
    public DashboardModel mapFromDto(ComponentDTO component) {
        final DashboardComponentDTO dto = component.dashboard;
        if (dto == null) {
            throw new IllegalArgumentException("ComponentDTO with dashboard null.");
        }

        final DashboardTabComponentDTO[] dashboardTabs = dto.tabs;
        if (dashboardTabs == null || dashboardTabs.length == 0) {
            throw new IllegalArgumentException("ComponentDTO with dashboard tabs null or empty.");
        }

        final String defaultTextColor = dto.defaultTextColor;
        // The first tab is mapped before the model is built, so an exception from it propagates
        // before the second tab is looked at.
        final DashboardTab firstTab = getDashboardTab(dashboardTabs[0]);
        // With one tab, the second slot is null. With three or more tabs, only indices 0 and 1 are
        // mapped; for example, a length of 3 leaves the tab at index 2 unused.
        return new DashboardModel(
                defaultTextColor,
                firstTab,
                dashboardTabs.length >= 2 ? getDashboardTab(dashboardTabs[1]) : null);
    }

    /**
     * A missing action gives null. Otherwise the title and color strings are copied as given, the
     * icon is resolved and the events are wrapped.
     */
    private DashboardAction getDashboardAction(DashboardActionComponentDTO action) {
        if (action == null) {
            return null;
        }
        final DashboardIcon icon = getDashboardIcon(action.iconId);
        final Runnable action1 = getRunnableAction(action.events);
        return new DashboardAction(action.titleText, icon, action.foregroundColor, action.backgroundColor, action.borderColor, action1);
    }

    /**
     * A missing label gives null. The nullable thinBar and displayArrow flags count as false when
     * null, and text and color strings are copied unchanged.
     */
    private DashboardLabel getDashboardLabel(DashboardLabelComponentDTO label) {
        if (label == null) {
            return null;
        }
        final Runnable action = getRunnableAction(label.events);
        final boolean thinBar = label.thinBar != null && label.thinBar;
        final boolean displayArrow = label.displayArrow != null && label.displayArrow;
        final DashboardIcon icon = getDashboardIcon(label.iconId);
        return new DashboardLabel(label.titleText, label.titleColor, label.subtitleText, label.subtitleColor, label.detailsText, label.detailsColor, label.barColor, thinBar, icon, displayArrow, action);
    }
}
