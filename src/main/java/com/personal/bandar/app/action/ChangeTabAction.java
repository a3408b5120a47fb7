/*
 * Switches the tab on the activity at index 0 of the stack to the number given in the DTO, then
 * reports success.
 */
package com.personal.bandar.app.action;

import com.personal.bandar.app.activity.BandarActivity;
import com.personal.bandar.app.delegate.ActionDelegate;
import com.personal.bandar.app.dto.ActionDTO;
import com.personal.bandar.app.dto.action.ChangeTabActionDTO;
import com.personal.bandar.app.view.ComponentView;

public class ChangeTabAction extends BaseAction {

    private static final String TAG = ChangeTabAction.class.getName();

    public ChangeTabAction(BandarActivity activity, ActionDTO dto, ComponentView component, ActionDelegate delegate) {
        super(activity, dto, component, delegate);
    }

    @Override
    public void runAction() {
        int number = 0;
        try {
            // The DTO number is 1-based: "2" selects position 1; a non-numeric value throws and
            // leaves the tab unchanged.
            number = Integer.parseInt(((ChangeTabActionDTO) dto).number);
            ((BandarActivity) bandarActivityUtils.getStack()
                                                 .get(0))
                    .setTabPosition(number - 1);
        }
        catch (Exception e) {
            // An invalid tab number is ignored.
        }
        // Success is reported even when parsing or the tab switch failed.
        delegate.finishOk(activity, dto, component);
    }
}
