/*
 * Sends an analytics event built from the DTO and then asks the activity to open a container at
 * the DTO's url, reporting success afterwards.
 */
package com.personal.bandar.app.action;

import com.personal.bandar.app.GATracker;
import com.personal.bandar.app.activity.BandarActivity;
import com.personal.bandar.app.delegate.ActionDelegate;
import com.personal.bandar.app.dto.ActionDTO;
import com.personal.bandar.app.dto.ParamsDTO;
import com.personal.bandar.app.dto.action.RefreshCompositeCommonsDTO;
import com.personal.bandar.app.view.ComponentView;

public class LaunchContainerAction extends BaseAction {

    public LaunchContainerAction(BandarActivity activity, ActionDTO dto, ComponentView component,
            ActionDelegate delegate) {
        super(activity, dto, component, delegate);
    }

    /**
     * Event id, action and label come from the DTO; the label is replaced by the searched value
     * when a Search param is present.
     */
    private void checkSearchAction(BandarActivity activity, ActionDTO dto) {

        String analyticsAction = dto.analyticsAction;
        String analyticsActionID = dto.analyticsActionID;
        String analyticsActionLabel = dto.analyticsActionLabel;

        if (dto.requiredParams != null) {
            ParamsDTO[] requiredParams = dto.requiredParams;
            for (int i = 0; i < requiredParams.length; i++) {
                // The last Search param wins: for params [Search "a", Other, Search "b"] the label
                // is "b".
                if ("Search".equals(requiredParams[i].type))
                    analyticsActionLabel = dto.requiredParams[i].searchParamValue;
            }
        }

        GATracker.get(activity)
                 .sendEvent(analyticsActionID, analyticsAction, analyticsActionLabel);
    }

    @Override
    public void runAction() {
        checkSearchAction(activity, dto);
        // The DTO must be a RefreshCompositeCommonsDTO for this url cast.
        activity.onLaunchContainer(((RefreshCompositeCommonsDTO) dto).url);
        delegate.finishOk(activity, dto, component);
    }
}
