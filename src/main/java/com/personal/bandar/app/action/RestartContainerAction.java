/*
 * Sends an analytics event for the action, then asks the activity to restart its container from
 * the url in the action data, and reports success to the delegate afterwards.
 */
package com.personal.bandar.app.action;

import com.personal.bandar.app.GATracker;
import com.personal.bandar.app.activity.BandarActivity;
import com.personal.bandar.app.delegate.ActionDelegate;
import com.personal.bandar.app.dto.ActionDTO;
import com.personal.bandar.app.dto.ParamsDTO;
import com.personal.bandar.app.dto.action.RefreshCompositeCommonsDTO;
import com.personal.bandar.app.view.ComponentView;

public class RestartContainerAction extends BaseAction {

    public RestartContainerAction(BandarActivity bandarActivity, ActionDTO actionDTO, ComponentView parentComponentView, ActionDelegate delegate) {
        super(bandarActivity, actionDTO, parentComponentView, delegate);
    }

    /**
     * Builds the event from the DTO's analytics id, action and label. When a required param has
     * type "Search", its searchParamValue replaces the label, and with several Search params the
     * last one wins. For example, params [Text, Search "shoes"] send the label "shoes".
     */
    private void checkSearchAction(BandarActivity activity, ActionDTO dto) {
        String analyticsAction = dto.analyticsAction;
        String analyticsActionID = dto.analyticsActionID;
        String analyticsActionLabel = dto.analyticsActionLabel;
        if (dto.requiredParams != null) {
            for (int i = 0; i < dto.requiredParams.length; i++) {
                ParamsDTO param = dto.requiredParams[i];
                if ("Search".equals(param.type)) {
                    analyticsActionLabel = param.searchParamValue;
                }
            }
        }
        // The event is sent even when the analytics fields are null.
        GATracker.get(activity).sendEvent(analyticsActionID, analyticsAction,
                analyticsActionLabel);
    }

    @Override
    public void runAction() {
        checkSearchAction(activity, dto);
        // The url is read through RefreshCompositeCommonsDTO, so the DTO must be of that type or a
        // subtype of it.
        RefreshCompositeCommonsDTO refreshCompositeCommonsDTO = (RefreshCompositeCommonsDTO) dto;
        activity.onRestartContainer(refreshCompositeCommonsDTO.url);
        delegate.finishOk(activity, dto, component);
    }

}
