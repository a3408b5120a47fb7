/*
 * Opens a BandarContainerDialog built only from the action data, without the source component, and
 * reports success to the delegate as soon as show returns.
 */
package com.personal.bandar.app.action;

import com.personal.bandar.app.activity.BandarActivity;
import com.personal.bandar.app.delegate.ActionDelegate;
import com.personal.bandar.app.dialog.BandarContainerDialog;
import com.personal.bandar.app.dto.ActionDTO;
import com.personal.bandar.app.dto.action.ShowDialogFormContainerActionDTO;
import com.personal.bandar.app.view.ComponentView;

public class ShowDialogFormContainerAction extends BaseAction {
    public ShowDialogFormContainerAction(BandarActivity bandarActivity, ActionDTO actionDTO, ComponentView parentComponentView, ActionDelegate delegate) {
        super(bandarActivity, actionDTO, parentComponentView, delegate);
    }

    @Override
    public void runAction() {
        new BandarContainerDialog(activity, (ShowDialogFormContainerActionDTO) dto).show();
        delegate.finishOk(activity, dto, component);
    }
}
