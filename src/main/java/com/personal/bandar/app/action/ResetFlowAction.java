/*
 * Returns the app to the bottom of its activity stack and clears the request cache. Each activity
 * above index 0 in the stack held by BandarActivityUtils is finished, then the request queue's
 * cache is cleared and the delegate is told of success.
 */
package com.personal.bandar.app.action;

import com.personal.bandar.app.BandarApplication;
import com.personal.bandar.app.activity.BandarActivity;
import com.personal.bandar.app.delegate.ActionDelegate;
import com.personal.bandar.app.di.BandarComponent;
import com.personal.bandar.app.dto.ActionDTO;
import com.personal.bandar.app.service.ApiRequestImplement;
import com.personal.bandar.app.utils.BandarActivityUtils;
import com.personal.bandar.app.view.ComponentView;

public class ResetFlowAction extends BaseAction {
    public ResetFlowAction(BandarActivity bandarActivity, ActionDTO actionDTO, ComponentView parentComponentView, ActionDelegate delegate) {
        super(bandarActivity, actionDTO, parentComponentView, delegate);
    }

    @Override
    public void runAction() {
        BandarComponent bandarComponent = BandarApplication.get().getBandarComponent();
        ApiRequestImplement apiRequestImplement = bandarComponent.getApiRequestImplement();
        BandarActivityUtils bandarActivityUtils = bandarComponent.getBandarActivityUtils();

        // Starting at index 1 leaves the first activity in the stack running. For example, with
        // three entries, the activities at indices 1 and 2 are finished.
        for (int i = 1; i < bandarActivityUtils.getStack().size(); i++) {
            bandarActivityUtils.getStack().get(i).finish();
        }
        apiRequestImplement.getQueue().getCache().clear();
        delegate.finishOk(activity, dto, component);
    }

}
