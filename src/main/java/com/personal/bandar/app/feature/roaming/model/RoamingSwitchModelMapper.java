/*
 * Converts a ComponentDTO into a RoamingSwitch model. mapFromDto requires the roamingSwitch part
 * and reads title and description from its messageLabel title and subtitle fields. It wraps any
 * tap action in a Runnable that hands the action to BandarActionFactory, together with the
 * activity and component given at construction.
 */
package com.personal.bandar.app.feature.roaming.model;

import com.personal.bandar.app.activity.BandarActivity;
import com.personal.bandar.app.dto.ActionDTO;
import com.personal.bandar.app.dto.ComponentDTO;
import com.personal.bandar.app.dto.dashboard.DashboardLabelComponentDTO;
import com.personal.bandar.app.dto.dashboard.RoamingSwitchComponentDTO;
import com.personal.bandar.app.factory.BandarActionFactory;
import com.personal.bandar.app.view.ComponentView;

public class RoamingSwitchModelMapper {
    private final BandarActivity activity;

    private final ComponentView component;

    public RoamingSwitchModelMapper(BandarActivity activity, ComponentView component) {
        this.activity = activity;

        this.component = component;
    }

    private void runRoamingAction(ActionDTO actionDTO) {
        BandarActionFactory.runAction(activity, actionDTO, component);
    }

    /**
     * Returns null rather than an empty Runnable, so callers can tell that no action is
     * configured.
     */
    private Runnable getRunnableAction(ActionDTO actionDTO) {
        if (actionDTO == null) {
            return null;
        }

        // The lambda captures the DTO, so the action runs only when the Runnable is invoked, not
        // during mapping.
        return () -> runRoamingAction(actionDTO);
    }

    private RoamingSwitchComponentDTO obtainRoamingSwitchDtoOrThrowException(ComponentDTO componentDTO) {
        RoamingSwitchComponentDTO roamingSwitchComponentDTO = componentDTO.roamingSwitch;

        if (roamingSwitchComponentDTO == null) {
            // Fails at mapping time with IllegalArgumentException when the roaming switch part is
            // absent.
            throw new IllegalArgumentException("ComponentDTO with roaming switch null.");
        }

        return roamingSwitchComponentDTO;
    }

    private RoamingSwitch.Label obtainSubtitle(RoamingSwitchComponentDTO componentDTO) {
        // messageLabel must be present. A null label ends here in a NullPointerException.
        DashboardLabelComponentDTO labelComponentDTO = componentDTO.messageLabel;

        return new RoamingSwitch.Label(labelComponentDTO.subtitleText, labelComponentDTO.subtitleColor);
    }

    private RoamingSwitch.Label obtainTitle(RoamingSwitchComponentDTO componentDTO) {
        DashboardLabelComponentDTO labelComponentDTO = componentDTO.messageLabel;

        return new RoamingSwitch.Label(labelComponentDTO.titleText, labelComponentDTO.titleColor);
    }

    public RoamingSwitch mapFromDto(ComponentDTO componentDTO) {
        RoamingSwitchComponentDTO roamingSwitchComponentDTO = obtainRoamingSwitchDtoOrThrowException(componentDTO);

        String defaultTextColor = roamingSwitchComponentDTO.defaultTextColor;
        RoamingSwitch.Label title = obtainTitle(roamingSwitchComponentDTO);
        RoamingSwitch.Label description = obtainSubtitle(roamingSwitchComponentDTO);
        // A null tapAction yields a null Runnable in the model.
        Runnable runnableAction = getRunnableAction(roamingSwitchComponentDTO.tapAction);

        return new RoamingSwitch(defaultTextColor, title, description, runnableAction);
    }
}
