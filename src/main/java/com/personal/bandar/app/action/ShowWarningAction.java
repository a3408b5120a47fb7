package com.personal.bandar.app.action;

import com.personal.bandar.app.activity.BandarActivity;
import com.personal.bandar.app.delegate.ActionDelegate;
import com.personal.bandar.app.dto.ActionDTO;
import com.personal.bandar.app.dto.action.ShowWarningActionDTO;
import com.personal.bandar.app.view.ComponentView;
import com.personal.bandar.app.view.FormContainerView;

/**
 * Class to represent a ShowWarning SDUI action.
 * Shows the warning text as the error message of the parent form.
 */
public class ShowWarningAction extends BaseAction {


    /**
     * Instantiates a new Show warning action.
     *
     * @param activity  the activity
     * @param action    the action
     * @param component the component
     * @param delegate  the delegate
     */
    public ShowWarningAction(final BandarActivity activity, final ActionDTO action, final ComponentView component, final ActionDelegate delegate) {
        super(activity, action, component, delegate);
    }


    @Override
    public void runAction() {
        // A component outside any form has no place to show the warning, so the text is dropped
        // rather than shown elsewhere.
        FormContainerView formContainerView = component.getParentForm();
        if (formContainerView != null) {
            formContainerView.setMessageError(((ShowWarningActionDTO)dto).text);
        }
        // Completion is reported whether or not a form was found, so the action chain continues
        // either way.
        delegate.finishOk(activity, dto, component);
    }


}
