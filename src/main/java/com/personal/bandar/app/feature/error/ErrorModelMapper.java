/*
 * Converts a ComponentDTO's error section into an ErrorModel, resolving the icon id into a
 * DashboardIcon constant and wrapping the DTO's events into one deferred Runnable. The activity
 * and component given at construction are captured so that, when the Runnable later runs, each
 * event action is dispatched through BandarActionFactory against them.
 */
package com.personal.bandar.app.feature.error;

import com.personal.bandar.app.activity.BandarActivity;
import com.personal.bandar.app.dto.ActionDTO;
import com.personal.bandar.app.dto.ComponentDTO;
import com.personal.bandar.app.dto.EventDTO;
import com.personal.bandar.app.dto.dashboard.ErrorComponentDTO;
import com.personal.bandar.app.factory.BandarActionFactory;
import com.personal.bandar.app.feature.dashboard.model.DashboardIcon;
import com.personal.bandar.app.feature.error.model.ErrorModel;
import com.personal.bandar.app.utils.Strings;
import com.personal.bandar.app.view.ComponentView;

public class ErrorModelMapper {

    private final BandarActivity activity;
    private final ComponentView component;

    public ErrorModelMapper(BandarActivity activity, ComponentView component) {
        this.activity = activity;
        this.component = component;
    }

    /**
     * Runs actions in array order and skips events without an action; each element of events must
     * be non-null because its action field is read directly.
     */
    private void runEventActions(EventDTO[] events) {
        for (EventDTO event : events) {
            ActionDTO action = event.action;

            if (action != null) {
                BandarActionFactory.runAction(this.activity, action, this.component);
            }
        }
    }

    /**
     * valueOf needs the exact constant name, so a null or empty id, or any name with no matching
     * constant, yields null.
     */
    private DashboardIcon getDashboardIcon(String iconId) {
        DashboardIcon dashboardIcon = null;
        try {
            if (!Strings.isNullOrEmpty(iconId)) {
                dashboardIcon = DashboardIcon.valueOf(iconId);
            }
        } catch (IllegalArgumentException e) {
            // Unknown icon id: the icon stays null
        }
        return dashboardIcon;
    }

    private Runnable getRunnableAction(final EventDTO[] events) {
        if (events == null) {
            return null;
        }

        // The lambda keeps a reference to the array, so actions run only when the Runnable is
        // invoked, not during mapping.
        return () -> runEventActions(events);
    }

    public ErrorModel mapFromDto(ComponentDTO component) {
        ErrorComponentDTO dto = component.error;

        if (dto == null)
            throw new IllegalArgumentException("ComponentDTO with error null.");

        String title = dto.titleText;
        String titleColor = dto.titleColor;
        String subtitle = dto.subtitleText;
        String subtitleColor = dto.subtitleColor;
        String details = dto.detailsText;
        String detailsColor = dto.detailsColor;
        DashboardIcon icon = getDashboardIcon(dto.iconId);
        Runnable action = getRunnableAction(dto.events);

        return new ErrorModel(title, titleColor, subtitle, subtitleColor, details, detailsColor, icon, action);
    }
}
