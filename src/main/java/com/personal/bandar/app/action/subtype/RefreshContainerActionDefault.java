/*
 * Asks the activity to reload its container from the URL carried in the RefreshContainerActionDTO,
 * then reports success to the delegate.
 */
package com.personal.bandar.app.action.subtype;

import com.personal.bandar.app.action.BaseAction;
import com.personal.bandar.app.activity.BandarActivity;
import com.personal.bandar.app.delegate.ActionDelegate;
import com.personal.bandar.app.dto.ActionDTO;
import com.personal.bandar.app.dto.action.RefreshContainerActionDTO;
import com.personal.bandar.app.subtype.SubtypeActionInterface;
import com.personal.bandar.app.view.ComponentView;

public class RefreshContainerActionDefault implements SubtypeActionInterface {
    @Override
    public void apply(BaseAction baseAction, ActionDTO actionDTO, BandarActivity mainActivity, ActionDelegate actionDelegate, ComponentView componentView) {
        mainActivity.onRefreshContainer(((RefreshContainerActionDTO) actionDTO).url);
        // finishOk follows directly after onRefreshContainer returns, with no check of that call's
        // outcome.
        actionDelegate.finishOk(mainActivity, actionDTO, componentView);
    }
}
