/*
 * Builds a BandarPopupWindow from the action data and its source component, shows it, and reports
 * success to the delegate right after show returns.
 */
package com.personal.bandar.app.action;

import com.personal.bandar.app.activity.BandarActivity;
import com.personal.bandar.app.delegate.ActionDelegate;
import com.personal.bandar.app.dto.ActionDTO;
import com.personal.bandar.app.dto.action.ShowPopupActionDTO;
import com.personal.bandar.app.popup.BandarPopupWindow;
import com.personal.bandar.app.view.ComponentView;

public class ShowPopupAction extends BaseAction {
    public ShowPopupAction(BandarActivity bandarActivity, ActionDTO actionDTO, ComponentView parentComponentView, ActionDelegate delegate) {
        super(bandarActivity, actionDTO, parentComponentView, delegate);
    }

    @Override
    public void runAction() {
        new BandarPopupWindow(activity, (ShowPopupActionDTO) dto, component).show();
        delegate.finishOk(activity, dto, component);
    }
}
