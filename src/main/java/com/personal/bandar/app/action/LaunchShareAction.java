/*
 * Runs a share action by asking BandarSubtypeFactory for a handler that matches the action data
 * and letting that handler do all the work.
 */
package com.personal.bandar.app.action;

import com.personal.bandar.app.activity.BandarActivity;
import com.personal.bandar.app.delegate.ActionDelegate;
import com.personal.bandar.app.dto.ActionDTO;
import com.personal.bandar.app.factory.BandarSubtypeFactory;
import com.personal.bandar.app.subtype.SubtypeActionInterface;
import com.personal.bandar.app.view.ComponentView;

public class LaunchShareAction extends BaseAction {

    public LaunchShareAction(BandarActivity bandarActivity, ActionDTO actionDTO, ComponentView parentComponentView, ActionDelegate delegate) {
        super(bandarActivity, actionDTO, parentComponentView, delegate);
    }

    @Override
    public void runAction() {

        SubtypeActionInterface subAction = BandarSubtypeFactory.getSubtype(dto);
        // When the factory finds no handler, nothing runs and no delegate callback is made from
        // this class.
        if (subAction != null) {

            // The handler receives this action together with the activity, delegate and component.
            subAction.apply(this, dto, activity, delegate, component);

        }

    }


}
