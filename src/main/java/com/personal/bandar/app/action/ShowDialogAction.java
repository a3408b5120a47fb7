/*
 * Builds a BandarDialog from the action data and its source component, shows it, and reports
 * success to the delegate as soon as show returns.
 */
package com.personal.bandar.app.action;

import com.personal.bandar.app.activity.BandarActivity;
import com.personal.bandar.app.delegate.ActionDelegate;
import com.personal.bandar.app.dialog.BandarDialog;
import com.personal.bandar.app.dto.ActionDTO;
import com.personal.bandar.app.dto.action.ShowDialogActionDTO;
import com.personal.bandar.app.view.ComponentView;

public class ShowDialogAction extends BaseAction {
    public ShowDialogAction(BandarActivity bandarActivity, ActionDTO actionDTO, ComponentView parentComponentView, ActionDelegate delegate) {
        super(bandarActivity, actionDTO, parentComponentView, delegate);
    }

    @Override
    public void runAction() {
        BandarDialog dialog = new BandarDialog(activity, (ShowDialogActionDTO) dto, component);
        dialog.show();
        delegate.finishOk(activity, dto, component);
    }
}
