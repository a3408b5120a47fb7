/*
 * Runs a PDF share action by getting a handler for the action data from BandarSubtypeFactory and
 * giving it every step of the work.
 */
package com.personal.bandar.app.action;

import com.personal.bandar.app.activity.BandarActivity;
import com.personal.bandar.app.delegate.ActionDelegate;
import com.personal.bandar.app.dto.ActionDTO;
import com.personal.bandar.app.factory.BandarSubtypeFactory;
import com.personal.bandar.app.subtype.SubtypeActionInterface;
import com.personal.bandar.app.view.ComponentView;

public class LaunchSharePDFAction extends BaseAction {

    public LaunchSharePDFAction(BandarActivity bandarActivity, ActionDTO actionDTO, ComponentView parentComponentView, ActionDelegate delegate) {
        super(bandarActivity, actionDTO, parentComponentView, delegate);
    }

    @Override
    public void runAction() {

        SubtypeActionInterface subAction = BandarSubtypeFactory.getSubtype(dto);
        // A null handler means the action ends silently; only the handler calls the delegate.
        if (subAction != null) {

            // The handler receives this action together with the activity, delegate and component.
            subAction.apply(this, dto, activity, delegate, component);

        }

    }


}
