/*
 * Validates the form enclosing the component, stores its data on the DTO, then downloads through
 * DownloadManager; the JSON response is handed back to the activity with the DTO's url.
 */
package com.personal.bandar.app.action;

import com.personal.bandar.app.activity.BandarActivity;
import com.personal.bandar.app.delegate.ActionDelegate;
import com.personal.bandar.app.delegate.DownloadDelegate;
import com.personal.bandar.app.dto.ActionDTO;
import com.personal.bandar.app.dto.action.RefreshCompositeCommonsDTO;
import com.personal.bandar.app.manager.DownloadManager;
import com.personal.bandar.app.view.ComponentView;
import com.personal.bandar.app.view.FormContainerView;

import org.json.JSONObject;

public class DownloadFormAction extends BaseAction {

    private DownloadDelegate downloadDelegate = object -> handleDownloadResponse(object);

    public DownloadFormAction(BandarActivity activity, ActionDTO dto, ComponentView component,
            ActionDelegate delegate) {
        super(activity, dto, component, delegate);
    }

    private void handleDownloadResponse(JSONObject response) {
        activity.executeRequestResponse(response, ((RefreshCompositeCommonsDTO) dto).url);

    }

    @Override
    public void runAction() {
        // Both a parent form and a passing validate() are required; otherwise nothing is
        // downloaded and the delegate is not called from here.
        FormContainerView formContainerView = component.getParentForm();
        if (formContainerView != null && formContainerView.validate()) {
            ((RefreshCompositeCommonsDTO) dto).form = formContainerView.getForm(((RefreshCompositeCommonsDTO) dto).formId);
            // The action delegate goes to DownloadManager rather than being called here.
            DownloadManager.get()
                           .downloadFile(((RefreshCompositeCommonsDTO) dto), activity,
                                   downloadDelegate, delegate, component);
        }
    }
}
