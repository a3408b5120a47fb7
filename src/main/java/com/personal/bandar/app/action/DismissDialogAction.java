/*
 * Dismisses the activity's current dialog if one is showing and reports success either way.
 */
package com.personal.bandar.app.action;

import com.personal.bandar.app.activity.BandarActivity;
import com.personal.bandar.app.delegate.ActionDelegate;
import com.personal.bandar.app.dto.ActionDTO;
import com.personal.bandar.app.view.ComponentView;

public class DismissDialogAction extends BaseAction {

    public DismissDialogAction(BandarActivity activity, ActionDTO dto, ComponentView component,
            ActionDelegate delegate) {
        super(activity, dto, component, delegate);
    }

    @Override
    public void runAction() {
        // With no current dialog nothing is dismissed, but finishOk is still called.
        if (activity.getCurrentDialog() != null) activity.getCurrentDialog()
                                                         .dismiss();
        delegate.finishOk(activity, dto, component);
    }
}
