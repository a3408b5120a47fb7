package com.personal.bandar.app.action;

import com.personal.bandar.app.GATracker;
import com.personal.bandar.app.activity.BandarActivity;
import com.personal.bandar.app.delegate.ActionDelegate;
import com.personal.bandar.app.dto.ActionDTO;
import com.personal.bandar.app.dto.action.TrackAnalyticsScreenActionDTO;
import com.personal.bandar.app.view.ComponentView;

/**
 * Class to represent an TrackAnalyticsScreen SDUI action.
 *
 */
public class TrackAnalyticsScreenAction extends BaseAction {

    /**
     * Instantiates a new Track screen action.
     *
     * @param activity  the activity
     * @param action    the action
     * @param component the component
     * @param delegate  the delegate
     */
    public TrackAnalyticsScreenAction(final BandarActivity activity, final ActionDTO action, final ComponentView component, final ActionDelegate delegate) {
        super(activity, action, component, delegate);
    }

    @Override
    public void runAction() {
        // The cast throws if the DTO is of another type.
        TrackAnalyticsScreenActionDTO dto = (TrackAnalyticsScreenActionDTO)this.dto;
        // The second argument is always null for this action; only the screen name and custom
        // dimensions come from the DTO.
        GATracker.get(activity).sendPage(dto.screenName,  null, dto.customDimensions);
        // Completion follows the page send without waiting on any result.
        delegate.finishOk(activity, this.dto, component);
    }


}
