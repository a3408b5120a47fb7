/*
 * Puts the data carried by the action into the nearest enclosing form, closes the activity's
 * current dialog if one is open, and reports success to the delegate.
 */
package com.personal.bandar.app.action;

import com.personal.bandar.app.activity.BandarActivity;
import com.personal.bandar.app.delegate.ActionDelegate;
import com.personal.bandar.app.dto.ActionDTO;
import com.personal.bandar.app.dto.action.RefreshFormActionDTO;
import com.personal.bandar.app.view.BandarView;
import com.personal.bandar.app.view.ComponentView;
import com.personal.bandar.app.view.FormContainerView;

public class RefreshFormAction extends BaseAction {

    public RefreshFormAction(BandarActivity bandarActivity, ActionDTO actionDTO, ComponentView parentComponentView, ActionDelegate delegate) {
        super(bandarActivity, actionDTO, parentComponentView, delegate);
    }

    /**
     * Climbs from the component's Bandar parent until it finds a FormContainerView. Setting
     * bandarView to null stops the loop at the first match, so the closest form is used. If no
     * form is found, no data is set, but the dialog is still dismissed.
     */
    private void setData(BandarActivity activity, ComponentView parent, ActionDTO formData) {

        FormContainerView formContainerView = null;

        // parent must not be null, because getBandarParent is called on it directly.
        BandarView bandarView = parent.getBandarParent();

        while (bandarView != null) {
            if (bandarView instanceof FormContainerView) {
                formContainerView = (FormContainerView) bandarView;
                bandarView = null;
            } else {
                bandarView = bandarView.getBandarParent();
            }
        }

        if (formContainerView != null) {
            formContainerView.setData(((RefreshFormActionDTO)formData).data);
        }

        if(activity.getCurrentDialog()!=null){
            activity.getCurrentDialog().dismiss();
        }

    }

    @Override
    public void runAction() {
        setData(activity, component, dto);
        delegate.finishOk(activity, dto, component);
    }
}
