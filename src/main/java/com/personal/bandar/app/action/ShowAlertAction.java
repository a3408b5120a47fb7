/*
 * Shows an information dialog whose text depends on the mode. "Version" shows the app version name
 * and "Custom" shows the DTO's text, both through showInfo. Any other mode, null included, shows
 * the text through showInfoExtra. The delegate and component are handed to DialogManager, and this
 * class makes no delegate call itself.
 */
package com.personal.bandar.app.action;

import com.personal.bandar.app.activity.BandarActivity;
import com.personal.bandar.app.delegate.ActionDelegate;
import com.personal.bandar.app.dto.ActionDTO;
import com.personal.bandar.app.dto.action.ShowAlertActionDTO;
import com.personal.bandar.app.manager.DialogManager;
import com.personal.bandar.app.utils.AndroidUtils;
import com.personal.bandar.app.view.ComponentView;

public class ShowAlertAction extends BaseAction {
    public ShowAlertAction(BandarActivity bandarActivity, ActionDTO actionDTO, ComponentView parentComponentView, ActionDelegate delegate) {
        super(bandarActivity, actionDTO, parentComponentView, delegate);
    }

    @Override
    public void runAction() {
        if ("Version".equals(((ShowAlertActionDTO) dto).mode)) {
            DialogManager.showInfo(activity, AndroidUtils.getVersionName(activity), (ShowAlertActionDTO) dto, delegate, component);
        } else if ("Custom".equals(((ShowAlertActionDTO) dto).mode)) {
            DialogManager.showInfo(activity, ((ShowAlertActionDTO) dto).text, (ShowAlertActionDTO) dto, delegate, component);
        } else
            DialogManager.showInfoExtra(activity, ((ShowAlertActionDTO) dto).text, (ShowAlertActionDTO) dto, delegate, component);

    }
}
