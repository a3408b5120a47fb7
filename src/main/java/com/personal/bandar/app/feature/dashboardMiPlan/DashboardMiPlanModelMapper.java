/*
 * Turns the dashboardMiPlan section of a ComponentDTO into a DashboardMiPlanModel. Each label and
 * the details action go through a helper that returns null for a missing DTO, and icon ids become
 * enum constants. Server event lists are wrapped in Runnables that run only later, through
 * BandarActionFactory with the activity and component given to the constructor. mapFromDto is the
 * public entry point, and it rejects a DTO without that section.
 */
package com.personal.bandar.app.feature.dashboardMiPlan;

import com.personal.bandar.app.activity.BandarActivity;
import com.personal.bandar.app.dto.ActionDTO;
import com.personal.bandar.app.dto.ComponentDTO;
import com.personal.bandar.app.dto.EventDTO;
import com.personal.bandar.app.dto.dashboard.DashboardActionComponentDTO;
import com.personal.bandar.app.dto.dashboard.DashboardLabelComponentDTO;
import com.personal.bandar.app.dto.dashboard.DashboardMiPlanComponentDTO;
import com.personal.bandar.app.factory.BandarActionFactory;
import com.personal.bandar.app.feature.dashboardMiPlan.model.DashboardMiPlanAction;
import com.personal.bandar.app.feature.dashboardMiPlan.model.DashboardMiPlanCollapsedBehavior;
import com.personal.bandar.app.feature.dashboardMiPlan.model.DashboardMiPlanIcon;
import com.personal.bandar.app.feature.dashboardMiPlan.model.DashboardMiPlanLabel;
import com.personal.bandar.app.feature.dashboardMiPlan.model.DashboardMiPlanModel;
import com.personal.bandar.app.utils.Strings;
import com.personal.bandar.app.view.ComponentView;

public class DashboardMiPlanModelMapper {
    private final BandarActivity activity;
    private final ComponentView component;

    public DashboardMiPlanModelMapper(BandarActivity activity, ComponentView component) {
        this.activity = activity;
        this.component = component;
    }

    /**
     * Runs actions in array order and skips events whose action is null, so for three events where
     * the second has none, the first and third actions run.
     */
    private void runEvents(EventDTO[] events) {
        for (EventDTO event : events){
            if(event.action != null)
                runAction(event.action);
        }
    }

    private void runAction(ActionDTO action) {
        BandarActionFactory.runAction(activity, action, this.component);
    }

    /**
     * A null DTO gives a null action, and a DTO without events gives an action whose Runnable is
     * null.
     */
    private DashboardMiPlanAction getDashboardAction(DashboardActionComponentDTO actionDTO) {
        if(actionDTO == null)
            return null;

        Runnable action = getRunnableAction(actionDTO.events);

        return new DashboardMiPlanAction(actionDTO.titleText,
                actionDTO.foregroundColor,
                actionDTO.backgroundColor,
                actionDTO.borderColor,
                action);
    }

    /**
     * valueOf needs an exact, case-sensitive constant name; a null, empty or unknown id yields
     * null instead of throwing, so one bad icon id cannot fail the whole mapping.
     */
    private DashboardMiPlanIcon getDashboardIcon(String iconId) {
        DashboardMiPlanIcon icon = null;

        try {
            if(!Strings.isNullOrEmpty(iconId))
                icon = DashboardMiPlanIcon.valueOf(iconId);
        } catch (IllegalArgumentException ignore) {}

        return icon;
    }

    private DashboardMiPlanLabel getDashboardLabel(DashboardLabelComponentDTO labelDTO) {
        if(labelDTO == null)
            return null;

        DashboardMiPlanIcon icon = getDashboardIcon(labelDTO.iconId);

        return new DashboardMiPlanLabel(labelDTO.titleText,
                labelDTO.titleColor,
                labelDTO.subtitleText,
                labelDTO.subtitleColor,
                icon);
    }

    /**
     * Relies on the caller having checked dashboardDTO for null; the collapsed flag and both texts
     * are copied as sent.
     */
    private DashboardMiPlanCollapsedBehavior getDashboardMiPlanCollapsedBehavior(DashboardMiPlanComponentDTO dashboardDTO) {
        return new DashboardMiPlanCollapsedBehavior(dashboardDTO.collapsed,
                dashboardDTO.collapsedText,
                dashboardDTO.uncollapsedText);
    }

    /**
     * Returns null when there are no events, so the model holds null rather than a no-op;
     * otherwise the lambda keeps the array reference and runs nothing until it is invoked.
     */
    private Runnable getRunnableAction(EventDTO[] events) {
        if(events == null)
            return null;

        return () -> runEvents(events);
    }

    /**
     * Single-action counterpart of the event-array overload; which one a field uses depends on
     * that field's declared type.
     */
    private Runnable getRunnableAction(ActionDTO action) {
        if(action == null)
            return null;

        return () -> runAction(action);
    }


    public DashboardMiPlanModel mapFromDto(ComponentDTO componentDTO) {
        DashboardMiPlanComponentDTO dashboardDTO = componentDTO.dashboardMiPlan;

        if(dashboardDTO == null)
            throw new IllegalArgumentException("ComponentDTO with dashboardMiPlan null.");

        // Kept as a string; the presenter parses it in getDefaultTextColor, with black as the
        // fallback.
        String defaultTextColor = dashboardDTO.defaultTextColor;


        DashboardMiPlanLabel lineStatusLabel = getDashboardLabel(dashboardDTO.lineStatusLabel);
        DashboardMiPlanLabel planInfoLabel = getDashboardLabel(dashboardDTO.planInfoLabel);
        DashboardMiPlanLabel planPriceLabel = getDashboardLabel(dashboardDTO.planPriceLabel);
        DashboardMiPlanLabel creditLabel = getDashboardLabel(dashboardDTO.creditLabel);
        DashboardMiPlanLabel dataLabel = getDashboardLabel(dashboardDTO.dataLabel);
        DashboardMiPlanLabel voiceLabel = getDashboardLabel(dashboardDTO.voiceLabel);
        DashboardMiPlanLabel smsLabel = getDashboardLabel(dashboardDTO.smsLabel);
        DashboardMiPlanAction detailsAction = getDashboardAction(dashboardDTO.detailsAction);
        // These only build Runnables; no action runs during mapping.
        Runnable collapseAction = getRunnableAction(dashboardDTO.collapseAction);
        Runnable uncollapseAction = getRunnableAction(dashboardDTO.uncollapseAction);
        DashboardMiPlanCollapsedBehavior collapseBehavior = getDashboardMiPlanCollapsedBehavior(dashboardDTO);

        return new DashboardMiPlanModel(
                defaultTextColor,
                lineStatusLabel,
                planInfoLabel,
                planPriceLabel,
                creditLabel,
                dataLabel,
                voiceLabel,
                smsLabel,
                detailsAction,
                collapseAction,
                uncollapseAction,
                collapseBehavior
        );
    }
}
