/*
 * Closes the activity this action was triggered from by calling finish on it, and then reports
 * success to the delegate with the same activity, DTO and component.
 */
package com.personal.bandar.app.action;

import com.personal.bandar.app.activity.BandarActivity;
import com.personal.bandar.app.delegate.ActionDelegate;
import com.personal.bandar.app.dto.ActionDTO;
import com.personal.bandar.app.view.ComponentView;

public class BackAction extends BaseAction {

    public BackAction(BandarActivity activity, ActionDTO dto, ComponentView component, ActionDelegate delegate) {
        super(activity, dto, component, delegate);
    }

    @Override
    public void runAction() {
        activity.finish();
        delegate.finishOk(activity, dto, component);
    }
}
