/*
 * Refreshes a container by asking BandarSubtypeFactory for a handler that matches the action data
 * and running it.
 */
package com.personal.bandar.app.action;

import com.personal.bandar.app.activity.BandarActivity;
import com.personal.bandar.app.delegate.ActionDelegate;
import com.personal.bandar.app.dto.ActionDTO;
import com.personal.bandar.app.factory.BandarSubtypeFactory;
import com.personal.bandar.app.subtype.SubtypeActionInterface;
import com.personal.bandar.app.view.ComponentView;

public class RefreshContainerAction extends BaseAction {
    public RefreshContainerAction(BandarActivity bandarActivity, ActionDTO actionDTO, ComponentView parentComponentView, ActionDelegate delegate) {
        super(bandarActivity, actionDTO, parentComponentView, delegate);
    }

    @Override
    public void runAction() {

        SubtypeActionInterface subAction = BandarSubtypeFactory.getSubtype(dto);
        // With no matching handler the action does nothing, and no delegate callback is made from
        // this class.
        if (subAction != null) {

            // The handler receives this action together with the activity, delegate and component.
            subAction.apply(this, dto, activity, delegate, component);

        }

    }

}
