/*
 * Logs the user out on the device and decides what comes next. It logs out of the mobile login
 * layer, clears non-permanent stored values, clears the analytics previous screen name and user
 * id, and empties the request queue's cache. It then either reloads the container at the DTO's url
 * or, when there is no url and no follow-up action, calls the activity's own logout.
 */
package com.personal.bandar.app.action;

import com.personal.bandar.app.BandarApplication;
import com.personal.bandar.app.GATracker;
import com.personal.bandar.app.activity.BandarActivity;
import com.personal.bandar.app.delegate.ActionDelegate;
import com.personal.bandar.app.dto.ActionDTO;
import com.personal.bandar.app.dto.action.LogoutActionDTO;
import com.personal.bandar.app.loginmobile.LoginMobileImpl;
import com.personal.bandar.app.manager.StoreValueManager;
import com.personal.bandar.app.service.ApiRequestImplement;
import com.personal.bandar.app.view.ComponentView;

public class LogoutAction extends BaseAction {

    public LogoutAction(BandarActivity bandarActivity, ActionDTO actionDTO, ComponentView parentComponentView, ActionDelegate delegate) {
        super(bandarActivity, actionDTO, parentComponentView, delegate);
    }

    @Override
    public void runAction() {
        ApiRequestImplement apiRequestImplement = BandarApplication.get().getBandarComponent().getApiRequestImplement();
        LogoutActionDTO actionDTO = (LogoutActionDTO) dto;

        LoginMobileImpl.get(activity.getApplicationContext(), BandarApplication.get().getConfig().getLoginMobileConfiguration()).logout(activity, null);
        StoreValueManager.resetNonPermanents();
        GATracker.get(activity).resetPreviosScreenName();
        GATracker.get(activity).resetUserId();
        apiRequestImplement.getQueue().getCache().clear();
        // When a url is given, the container is refreshed before the delegate hears of success.
        if (actionDTO.url != null) {
            activity.onRefreshContainer(actionDTO.url);
        }

        delegate.finishOk(activity, dto, component);

        // The activity's logout runs after finishOk, and only when there is no url and all five
        // follow-up action fields are null. If any follow-up action is set, the activity's logout
        // is skipped.
        if (actionDTO.url == null) {
            if (dto.successAction == null && dto.failureAction == null && dto.nextAction == null && dto.completionAction == null && dto.executedAction == null) {

                activity.logout(false);
            }
        }

    }

}
