/*
 * Converts a ComponentDTO carrying a dashboardPRP part into a DashboardPRPModel. mapFromDto reads
 * two top labels by index, the bottom label, two actions and the plan, and builds each one through
 * its own helper. Each non-null event array becomes a Runnable that does nothing at mapping time.
 * When run later, it passes each event's action to BandarActionFactory together with the activity
 * and component held by this mapper. Missing labels and actions map to null, while a missing
 * dashboardPRP or plan throws IllegalArgumentException.
 */
package com.personal.bandar.app.feature.dashboardPRP;

import com.personal.bandar.app.activity.BandarActivity;
import com.personal.bandar.app.dto.ActionDTO;
import com.personal.bandar.app.dto.ComponentDTO;
import com.personal.bandar.app.dto.EventDTO;
import com.personal.bandar.app.dto.dashboard.DashboardActionComponentDTO;
import com.personal.bandar.app.dto.dashboard.DashboardLabelComponentDTO;
import com.personal.bandar.app.dto.dashboard.DashboardPRPComponentDTO;
import com.personal.bandar.app.dto.dashboard.DashboardPlanComponentDTO;
import com.personal.bandar.app.factory.BandarActionFactory;
import com.personal.bandar.app.feature.dashboardPRP.model.DashboardPRPAction;
import com.personal.bandar.app.feature.dashboardPRP.model.DashboardPRPLabel;
import com.personal.bandar.app.feature.dashboardPRP.model.DashboardPRPModel;
import com.personal.bandar.app.feature.dashboardPRP.model.DashboardPRPPlan;
import com.personal.bandar.app.view.ComponentView;

public class DashboardPRPModelMapper {
    // =============
    // = ATTRIBUTES
    // =============

    private final BandarActivity activity;
    /**
     * Both fields are used whenever a Runnable built here is run, not only during mapping.
     */
    private final ComponentView component;

    // =============
    // = CONSTRUCTOR
    // =============

    public DashboardPRPModelMapper(BandarActivity activity, ComponentView component) {
        this.activity = activity;
        this.component = component;
    }

    // ===========================
    // = PRIVATE UTILITY METHODS
    // ===========================

    private void runEvents(EventDTO[] events) {
        // events is never null here, because getRunnableAction returns null instead of building a
        // Runnable for a null array.
        for (EventDTO event : events) {
            ActionDTO action = event.action;
            // Events without an action are skipped, and the rest run in array order.
            if (action != null) {
                BandarActionFactory.runAction(activity, action, component);
            }
        }
    }

    // ====================
    // = MAPPING METHODS
    // ====================

    private DashboardPRPAction getDashboardAction(DashboardActionComponentDTO dashboardActionDTO) {
        // A missing action maps to null, and the presenter hides a null action's button.
        if (dashboardActionDTO == null) {
            return null;
        }

        // A null events array gives a null Runnable, so the action can exist with nothing to run.
        Runnable action = getRunnableAction(dashboardActionDTO.events);
        return new DashboardPRPAction(
                dashboardActionDTO.titleText,
                dashboardActionDTO.foregroundColor,
                dashboardActionDTO.backgroundColor,
                dashboardActionDTO.borderColor,
                action);

    }

    private DashboardPRPLabel getDashboardLabel(DashboardLabelComponentDTO[] dashboardLabelDTOs, int index) {
        // Bounds check: with a one-element topLabels array, index 1 meets length <= index (1 <=
        // 1), so it returns null instead of throwing ArrayIndexOutOfBoundsException.
        if (dashboardLabelDTOs == null || dashboardLabelDTOs.length <= index) {
            return null;
        }
        return getDashboardLabel(dashboardLabelDTOs[index]);
    }

    private DashboardPRPPlan getDashboardPlan(DashboardPlanComponentDTO dashboardPlanDTO) {
        // Unlike labels and actions, the plan is required.
        if (dashboardPlanDTO == null) {
            throw new IllegalArgumentException("Argument dashboardPlanDTO null.");
        }

        // Each of the three arrays is wrapped on its own, so one can be null while the others
        // still get a Runnable.
        Runnable smsAction = getRunnableAction(dashboardPlanDTO.smsEvents);
        Runnable voiceAction = getRunnableAction(dashboardPlanDTO.voiceEvents);
        Runnable dataAction = getRunnableAction(dashboardPlanDTO.dataEvents);

        return new DashboardPRPPlan(
                dashboardPlanDTO.smsAvailable,
                dashboardPlanDTO.voiceMinutesAvailable,
                dashboardPlanDTO.dataAvailable,
                dashboardPlanDTO.dataAvailableText,
                dashboardPlanDTO.dataUnit,
                smsAction,
                voiceAction,
                dataAction);
    }

    private Runnable getRunnableAction(EventDTO[] events) {
        if (events == null) {
            return null;
        }
        // The lambda captures the array reference, so the events run only when the Runnable is
        // invoked.
        return () -> runEvents(events);
    }

    public DashboardPRPModel mapFromDto(ComponentDTO componentDTO) {
        // componentDTO is dereferenced before any check, so a null argument throws
        // NullPointerException here.
        DashboardPRPComponentDTO dashboardPRPComponentDTO = componentDTO.dashboardPRP;

        if (dashboardPRPComponentDTO == null) {
            throw new IllegalArgumentException("ComponentDTO with dashboardPRP null.");
        }

        String defaultTextColor = dashboardPRPComponentDTO.defaultTextColor;
        // Index 0 is the left label and index 1 the right one. Any further elements are ignored.
        DashboardPRPLabel topLeftPRPLabel = getDashboardLabel(dashboardPRPComponentDTO.topLabels, 0);
        DashboardPRPLabel topRightPRPLabel = getDashboardLabel(dashboardPRPComponentDTO.topLabels, 1);
        DashboardPRPLabel bottomLabel = getDashboardLabel(dashboardPRPComponentDTO.bottomLabel);

        DashboardPRPAction rightAction = getDashboardAction(dashboardPRPComponentDTO.rightAction);
        DashboardPRPAction rightBottomAction = getDashboardAction(dashboardPRPComponentDTO.rightBottomAction);
        // Mapped last, so a null plan throws only after the labels and actions have already been
        // built, and those results are discarded.
        DashboardPRPPlan plan = getDashboardPlan(dashboardPRPComponentDTO.plan);

        return new DashboardPRPModel(
                defaultTextColor,
                topLeftPRPLabel,
                topRightPRPLabel,
                bottomLabel,
                rightAction,
                rightBottomAction,
                plan);
    }

    /**
     * Maps a single DTO. The index overload delegates here after its bounds check.
     */
    private DashboardPRPLabel getDashboardLabel(DashboardLabelComponentDTO dashboardLabelDTO) {
        if (dashboardLabelDTO == null) {
            return null;
        }

        // Details text and colour are copied for every label, but the presenter shows them only
        // for the bottom label.
        Runnable action = getRunnableAction(dashboardLabelDTO.events);
        return new DashboardPRPLabel(
                dashboardLabelDTO.titleText,
                dashboardLabelDTO.titleColor,
                dashboardLabelDTO.subtitleText,
                dashboardLabelDTO.subtitleColor,
                dashboardLabelDTO.detailsText,
                dashboardLabelDTO.detailsColor,
                action);
    }
}
