package com.personal.bandar.app.action;

import com.personal.bandar.app.GATracker;
import com.personal.bandar.app.activity.BandarActivity;
import com.personal.bandar.app.delegate.ActionDelegate;
import com.personal.bandar.app.dto.ActionDTO;
import com.personal.bandar.app.dto.action.TrackAnalyticsEventActionDTO;
import com.personal.bandar.app.view.ComponentView;

/**
 * Class to represent an TrackAnalyticsEvent SDUI action.
 *
 */
public class TrackAnalyticsEventAction extends BaseAction {

    /**
     * Instantiates a new Track event action.
     *
     * @param activity  the activity
     * @param action    the action
     * @param component the component
     * @param delegate  the delegate
     */
    public TrackAnalyticsEventAction(final BandarActivity activity, final ActionDTO action, final ComponentView component, final ActionDelegate delegate) {
        super(activity, action, component, delegate);
    }

    @Override
    public void runAction() {
        // The cast throws if the DTO is of another type; the action name comes from the base DTO,
        // the other fields from the subtype.
        TrackAnalyticsEventActionDTO dto = (TrackAnalyticsEventActionDTO)this.dto;
        GATracker.get(activity).sendEvent(dto.category, this.dto.action, dto.label, dto.value, dto.varianteGalnorix, dto.customDimensions);
        // Completion is reported right after handing the event to the tracker.
        delegate.finishOk(activity, this.dto, component);
    }


}
