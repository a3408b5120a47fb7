/*
 * Hands a request to open a native screen to the listener from the application configuration,
 * passing the container name from the action data, and then reports success to the delegate. The
 * listener is looked up again on every run using the current activity, so this class keeps no
 * reference to it.
 */
package com.personal.bandar.app.action;

import com.personal.bandar.app.BandarApplication;
import com.personal.bandar.app.activity.BandarActivity;
import com.personal.bandar.app.delegate.ActionDelegate;
import com.personal.bandar.app.dto.ActionDTO;
import com.personal.bandar.app.dto.action.LaunchNativeContainerActionDTO;
import com.personal.bandar.app.view.ComponentView;

public class LaunchNativeContainerAction extends BaseAction {
    public LaunchNativeContainerAction(BandarActivity bandarActivity, ActionDTO actionDTO, ComponentView parentComponentView, ActionDelegate delegate) {
        super(bandarActivity, actionDTO, parentComponentView, delegate);
    }

    @Override
    public void runAction() {

        // The cast requires the dispatcher to build this action only for
        // LaunchNativeContainerActionDTO data; any other DTO type throws ClassCastException here.
        LaunchNativeContainerActionDTO actionDTO = (LaunchNativeContainerActionDTO) dto;

        BandarApplication.get().getConfig().getNativeContainerListener(activity).onLaunch(actionDTO.nativeContainerName);
        delegate.finishOk(activity, dto, component);
    }
}
