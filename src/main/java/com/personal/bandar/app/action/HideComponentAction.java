/*
 * Hides the component described by the DTO through HideComponentHelper and reports the outcome to
 * the delegate.
 */
package com.personal.bandar.app.action;

import com.personal.bandar.app.activity.BandarActivity;
import com.personal.bandar.app.delegate.ActionDelegate;
import com.personal.bandar.app.dto.ActionDTO;
import com.personal.bandar.app.dto.action.HideComponentActionDTO;
import com.personal.bandar.app.helper.HideComponentHelper;
import com.personal.bandar.app.view.ComponentView;

public class HideComponentAction extends BaseAction {

    public HideComponentAction(BandarActivity activity, ActionDTO dto, ComponentView component,
            ActionDelegate delegate) {
        super(activity, dto, component, delegate);
    }

    @Override
    public void runAction() {
        // A NullPointerException from the hide call or from finishOk is reported as finishFail;
        // any other exception propagates.
        try {
            HideComponentHelper.get()
                               .hide(((HideComponentActionDTO) dto));
            delegate.finishOk(activity, dto, component);
        }
        catch (NullPointerException e) {
            delegate.finishFail(activity, dto, component);
        }
    }
}
