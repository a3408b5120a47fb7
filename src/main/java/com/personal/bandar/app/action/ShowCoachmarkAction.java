/*
 * Queues a coachmark with the shared CoachmarkManager instance and passes it the delegate instead
 * of calling the delegate here.
 */
package com.personal.bandar.app.action;

import com.personal.bandar.app.activity.BandarActivity;
import com.personal.bandar.app.delegate.ActionDelegate;
import com.personal.bandar.app.dto.ActionDTO;
import com.personal.bandar.app.dto.action.ShowCoachmarkActionDTO;
import com.personal.bandar.app.manager.CoachmarkManager;
import com.personal.bandar.app.view.ComponentView;

public class ShowCoachmarkAction extends BaseAction {
    public ShowCoachmarkAction(BandarActivity bandarActivity, ActionDTO actionDTO, ComponentView parentComponentView, ActionDelegate delegate) {
        super(bandarActivity, actionDTO, parentComponentView, delegate);
    }

    @Override
    public void runAction() {
        ShowCoachmarkActionDTO actionDTO = (ShowCoachmarkActionDTO) dto;
        // Writes the tab position of the component's container into the DTO before the coachmark
        // is queued. With no component, tabIndex keeps whatever value the DTO already held.
        if (component != null) {
            actionDTO.tabIndex = component.getContainer().getPositionInMulti();
        }
        CoachmarkManager.get().addCoachmark(activity, actionDTO, component, delegate);
    }
}
