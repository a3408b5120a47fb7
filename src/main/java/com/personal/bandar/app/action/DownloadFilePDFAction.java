/*
 * Starts a download through DownloadManager for the DTO, passing the action delegate and a
 * download callback that returns the JSON response to the activity along with the DTO's url.
 */
package com.personal.bandar.app.action;

import com.personal.bandar.app.activity.BandarActivity;
import com.personal.bandar.app.delegate.ActionDelegate;
import com.personal.bandar.app.delegate.DownloadDelegate;
import com.personal.bandar.app.dto.ActionDTO;
import com.personal.bandar.app.dto.action.RefreshCompositeCommonsDTO;
import com.personal.bandar.app.manager.DownloadManager;
import com.personal.bandar.app.view.ComponentView;

import org.json.JSONObject;

public class DownloadFilePDFAction extends BaseAction {

    /**
     * Lambda wrapper so DownloadManager can deliver the JSON result to handleDownloadResponse.
     */
    private DownloadDelegate downloadDelegate = object -> handleDownloadResponse(object);

    public DownloadFilePDFAction(BandarActivity activity, ActionDTO dto, ComponentView component,
            ActionDelegate delegate) {
        super(activity, dto, component, delegate);
    }

    private void handleDownloadResponse(JSONObject response) {
        activity.executeRequestResponse(response, ((RefreshCompositeCommonsDTO) dto).url);

    }

    @Override
    public void runAction() {
        // The delegate is not called here; it goes to DownloadManager with the component.
        DownloadManager.get()
                       .downloadFile(((RefreshCompositeCommonsDTO) dto), activity,
                               downloadDelegate, delegate, component);
    }

}
