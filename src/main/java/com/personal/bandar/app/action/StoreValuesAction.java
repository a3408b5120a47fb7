package com.personal.bandar.app.action;

import com.personal.bandar.app.activity.BandarActivity;
import com.personal.bandar.app.delegate.ActionDelegate;
import com.personal.bandar.app.dto.ActionDTO;
import com.personal.bandar.app.dto.StoreValueDTO;
import com.personal.bandar.app.dto.action.StoreValuesActionDTO;
import com.personal.bandar.app.manager.StoreValueManager;
import com.personal.bandar.app.view.ComponentView;

/**
 * Class to represent a StoreValues SDUI action.
 *
 */
public class StoreValuesAction extends BaseAction {

    public static final String MODE_REQUIRED = "required";
    public static final String MODE_OPTIONAL = "optional";

    /**
     * Instantiates a new Store values action.
     *
     * @param activity  the activity
     * @param action    the action
     * @param component the component
     * @param delegate  the delegate
     */
    public StoreValuesAction(final BandarActivity activity, final ActionDTO action, final ComponentView component, final ActionDelegate delegate) {
        super(activity, action, component, delegate);
    }


    @Override
    public void runAction() {
        StoreValuesActionDTO dto = (StoreValuesActionDTO) this.dto;
        StoreValueDTO[] values = dto.data;
        // Values are stored in array order, so a later duplicate key is handed to the manager
        // after the earlier one; an empty array stores nothing but still finishes.
        for(int i = 0; i< values.length; i++) {
            StoreValueDTO value = values[i];
            StoreValueManager.addValue(value);
        }

        // Completion is reported only after every value has been handed to the manager.
        delegate.finishOk(activity, this.dto, component);
    }


}
