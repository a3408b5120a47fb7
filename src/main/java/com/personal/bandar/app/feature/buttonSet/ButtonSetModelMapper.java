/*
 * Converts a button-set ComponentDTO into a ButtonSetModel for ButtonSetPresenter. It takes at
 * most three buttons, maps icon ids to ButtonSetIcon, and wraps each button's events in a
 * Runnable. Each Runnable runs the event actions against the activity and component given to the
 * constructor.
 */
package com.personal.bandar.app.feature.buttonSet;

import com.personal.bandar.app.activity.BandarActivity;
import com.personal.bandar.app.dto.ActionDTO;
import com.personal.bandar.app.dto.ComponentDTO;
import com.personal.bandar.app.dto.EventDTO;
import com.personal.bandar.app.dto.dashboard.ButtonSetComponentDTO;
import com.personal.bandar.app.dto.dashboard.DashboardActionComponentDTO;
import com.personal.bandar.app.factory.BandarActionFactory;
import com.personal.bandar.app.feature.buttonSet.model.ButtonSetAction;
import com.personal.bandar.app.feature.buttonSet.model.ButtonSetIcon;
import com.personal.bandar.app.feature.buttonSet.model.ButtonSetModel;
import com.personal.bandar.app.utils.Strings;
import com.personal.bandar.app.view.ComponentView;

public class ButtonSetModelMapper {

    private final BandarActivity activity;
    private final ComponentView component;

    public ButtonSetModelMapper(BandarActivity activity, ComponentView component) {
        this.activity = activity;
        this.component = component;
    }

    /**
     * Only the first three entries of buttons are read; extra entries are ignored and missing
     * slots become null, which the presenter hides.
     */
    public ButtonSetModel mapFromDto(ComponentDTO componentDTO) {
        ButtonSetComponentDTO buttonSetComponent = componentDTO.buttonSet;
        if (buttonSetComponent == null) {
            throw new IllegalArgumentException("ComponentDTO with buttonSet null.");
        }
        String defaultTextColor = buttonSetComponent.defaultTextColor;
        ButtonSetAction button1 = getAction(buttonSetComponent.buttons, 0);
        ButtonSetAction button2 = getAction(buttonSetComponent.buttons, 1);
        ButtonSetAction button3 = getAction(buttonSetComponent.buttons, 2);
        return new ButtonSetModel(defaultTextColor, button1, button2, button3);
    }

    /**
     * Guards short or absent arrays. For example, with two buttons, index 2 returns null instead
     * of throwing.
     */
    private ButtonSetAction getAction(DashboardActionComponentDTO[] buttons, int index) {
        if (buttons == null || buttons.length <= index) {
            return null;
        }
        return getAction(buttons[index]);
    }

    private ButtonSetAction getAction(DashboardActionComponentDTO dashboardAction) {
        if (dashboardAction == null) {
            return null;
        }
        ButtonSetIcon buttonSetIcon = getIcon(dashboardAction.iconId);
        Runnable runnableAction = getRunnableAction(dashboardAction.events);
        return new ButtonSetAction(dashboardAction.titleText,
                dashboardAction.subtitleText,
                buttonSetIcon,
                dashboardAction.foregroundColor,
                dashboardAction.backgroundColor,
                dashboardAction.borderColor,
                runnableAction);
    }

    /**
     * valueOf needs an exact, case-sensitive constant name; any unknown id yields null, so the
     * button simply shows no icon.
     */
    private ButtonSetIcon getIcon(String icon) {
        try {
            if (Strings.isNullOrEmpty(icon)) {
                return null;
            }
            return ButtonSetIcon.valueOf(icon);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /**
     * Null events give a null action, which FeaturePresenter.executeAction skips on tap.
     */
    private Runnable getRunnableAction(EventDTO[] eventDTOS) {
        if (eventDTOS == null) {
            return null;
        }
        // The lambda captures the events array, so the actions run only when the button is tapped,
        // not while mapping.
        return () -> runEventActions(eventDTOS);
    }

    /**
     * Actions run in array order, and events whose action is null are skipped.
     */
    private void runEventActions(EventDTO[] eventDTOS) {
        for (EventDTO eventDTO : eventDTOS) {
            ActionDTO actionDTO = eventDTO.action;
            if (actionDTO != null) {
                BandarActionFactory.runAction(activity, actionDTO, component);
            }
        }
    }

}
