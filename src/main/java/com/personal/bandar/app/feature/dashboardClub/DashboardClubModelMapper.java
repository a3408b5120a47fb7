/*
 * Turns a ComponentDTO that carries dashboard club data into an immutable DashboardClubModel.
 * Labels become DashboardClubLabel objects whose event list is wrapped in a Runnable, and item
 * DTOs become DashboardClubItem objects. Items with no promotion label are dropped. The Runnables
 * keep the mapper's activity and component, which are passed to BandarActionFactory.runAction each
 * time a label's action runs.
 */
package com.personal.bandar.app.feature.dashboardClub;

import com.personal.bandar.app.activity.BandarActivity;
import com.personal.bandar.app.dto.ActionDTO;
import com.personal.bandar.app.dto.ComponentDTO;
import com.personal.bandar.app.dto.EventDTO;
import com.personal.bandar.app.dto.dashboard.DashboardClubComponentDTO;
import com.personal.bandar.app.dto.dashboard.DashboardClubItemComponentDTO;
import com.personal.bandar.app.dto.dashboard.DashboardLabelComponentDTO;
import com.personal.bandar.app.factory.BandarActionFactory;
import com.personal.bandar.app.feature.dashboardClub.model.DashboardClubItem;
import com.personal.bandar.app.feature.dashboardClub.model.DashboardClubLabel;
import com.personal.bandar.app.feature.dashboardClub.model.DashboardClubModel;
import com.personal.bandar.app.view.ComponentView;

import java.util.LinkedList;
import java.util.List;

public class DashboardClubModelMapper {

    /**
     * Passed with each event's action to BandarActionFactory.runAction; set once in the
     * constructor and shared by every Runnable this mapper creates.
     */
    private final BandarActivity activity;
    private final ComponentView component;

    public DashboardClubModelMapper(BandarActivity activity, ComponentView component) {
        this.activity = activity;
        this.component = component;
    }

    /**
     * Runs the actions of the events in array order and skips events whose action is null, so an
     * event without an action does nothing.
     */
    private void runEventActions(EventDTO[] events) {

        for (EventDTO eventDTO : events) {

            ActionDTO actionDTO = eventDTO.action;

            if (actionDTO == null) {
                continue;
            }

            BandarActionFactory.runAction(activity, actionDTO, component);
        }
    }

    /**
     * Returns null when the DTO or its promotion label is missing; getDashboardClubItems treats
     * that null as a signal to drop the item.
     */
    private DashboardClubItem getDashboardClubItem(DashboardClubItemComponentDTO itemComponentDTO) {

        if (itemComponentDTO == null) {
            return null;
        }

        DashboardClubLabel promoLabel = getDashboardLabel(itemComponentDTO.promotionLabel);

        if (promoLabel == null) {
            return null;
        }

        DashboardClubItem item = new DashboardClubItem(
                itemComponentDTO.promotionId,
                itemComponentDTO.imageURL,
                itemComponentDTO.imageTintColor,
                promoLabel
        );

        return item;
    }

    /**
     * A null array throws, while an empty array yields an empty result. Example: three DTOs where
     * the second has no promotionLabel gives a two-element array holding the first and third, in
     * their original order.
     */
    private DashboardClubItem[] getDashboardClubItems(DashboardClubItemComponentDTO[] itemsComponentDTOS) {

        if (itemsComponentDTOS == null) {
            throw new IllegalArgumentException("Argument itemComponentDTOS null.");
        }

        List<DashboardClubItem> dashboardClubItems = new LinkedList<>();

        for (DashboardClubItemComponentDTO itemComponentDTO : itemsComponentDTOS) {

            DashboardClubItem item = getDashboardClubItem(itemComponentDTO);

            if (item == null) {
                continue;
            }

            dashboardClubItems.add(item);
        }

        // The list is sized only after filtering, so the array length equals the number of items
        // that were kept.
        DashboardClubItem[] result = new DashboardClubItem[dashboardClubItems.size()];
        result = dashboardClubItems.toArray(result);
        return result;
    }

    /**
     * A null DTO gives a null label, which the presenter reads as a label to hide.
     */
    private DashboardClubLabel getDashboardLabel(DashboardLabelComponentDTO labelComponentDTO) {

        if (labelComponentDTO == null) {
            return null;
        }

        DashboardClubLabel dashboardClubLabel = new DashboardClubLabel(
                labelComponentDTO.titleText,
                labelComponentDTO.titleColor,
                labelComponentDTO.subtitleText,
                labelComponentDTO.subtitleColor,
                labelComponentDTO.detailsText,
                labelComponentDTO.detailsColor,
                getRunnableAction(labelComponentDTO.events)
        );

        return dashboardClubLabel;
    }

    /**
     * Returns null when there are no events, so the label's action is null. Otherwise the Runnable
     * holds the events array and runs its actions only when run() is called, not during mapping.
     */
    private Runnable getRunnableAction(EventDTO[] events) {

        if (events == null) {
            return null;
        }

        Runnable runnable = new Runnable() {

            @Override
            public void run() {
                runEventActions(events);
            }
        };

        return runnable;
    }

    /**
     * dashboardClub must be set, or this throws. Info, left and right labels may come back null,
     * but items must be a non-null array, or getDashboardClubItems throws.
     */
    public DashboardClubModel mapFromDto(ComponentDTO component) {

        DashboardClubComponentDTO dashboardClubComponentDTO = component.dashboardClub;

        if (dashboardClubComponentDTO == null) {
            throw new IllegalArgumentException("ComponentDTO with dashboardClub null.");
        }

        DashboardClubModel model = new DashboardClubModel(
                dashboardClubComponentDTO.defaultTextColor,
                dashboardClubComponentDTO.headerBackgroundColor,
                dashboardClubComponentDTO.itemsBackgroundColor,
                getDashboardLabel(dashboardClubComponentDTO.infoLabel),
                getDashboardLabel(dashboardClubComponentDTO.leftLabel),
                getDashboardLabel(dashboardClubComponentDTO.rightLabel),
                getDashboardClubItems(dashboardClubComponentDTO.items)
        );

        return model;
    }
}
