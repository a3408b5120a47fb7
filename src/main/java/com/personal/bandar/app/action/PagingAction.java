/*
 * Forwards a paging request and its source component to the activity's onPagingAction, then
 * reports success to the delegate right away.
 */
package com.personal.bandar.app.action;

import com.personal.bandar.app.activity.BandarActivity;
import com.personal.bandar.app.delegate.ActionDelegate;
import com.personal.bandar.app.dto.ActionDTO;
import com.personal.bandar.app.view.ComponentView;

public class PagingAction extends BaseAction {
    public PagingAction(BandarActivity bandarActivity, ActionDTO actionDTO, ComponentView parentComponentView, ActionDelegate delegate) {
        super(bandarActivity, actionDTO, parentComponentView, delegate);
    }

    @Override
    public void runAction() {
        activity.onPagingAction(dto, component);
        delegate.finishOk(activity, dto, component);
    }
}
