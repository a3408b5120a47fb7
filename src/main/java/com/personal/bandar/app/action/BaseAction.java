/*
 * Base for every action: the constructor stores its inputs, fetches the activity utils and
 * deep-link manager from the application's component, and then either runs the action or first
 * resolves the DTO's required params. Params are resolved one at a time through
 * BandarParamFactory, with the shared callback feeding each returned URL back into addParams; once
 * the queue is empty the final URL is written to the DTO and runAction fires.
 */
package com.personal.bandar.app.action;

import com.personal.bandar.app.BandarApplication;
import com.personal.bandar.app.activity.BandarActivity;
import com.personal.bandar.app.delegate.ActionDelegate;
import com.personal.bandar.app.di.BandarComponent;
import com.personal.bandar.app.dto.ActionDTO;
import com.personal.bandar.app.dto.ParamsDTO;
import com.personal.bandar.app.dto.action.RefreshCompositeCommonsDTO;
import com.personal.bandar.app.factory.BandarParamFactory;
import com.personal.bandar.app.interfaces.OnAttachParam;
import com.personal.bandar.app.manager.DeepLinkManager;
import com.personal.bandar.app.utils.BandarActivityUtils;
import com.personal.bandar.app.view.ComponentView;

import java.io.Serializable;

public abstract class BaseAction implements Serializable {

    private static final String TAG = "BaseAction";

    private static final long serialVersionUID = -7794668931861763672L;
    public BandarActivityUtils bandarActivityUtils;
    public DeepLinkManager deepLinkManager;
    public BandarActivity activity;
    public ActionDTO dto;
    public ComponentView component;
    public ActionDelegate delegate;

    /**
     * Params still to resolve after the one currently at the factory; null once the last has been
     * handed out.
     */
    private ParamsDTO[] pendingParams;

    private OnAttachParam onAttachParam = new OnAttachParam() {
        @Override
        public void onFinish(String url) {
            addParams(activity, url, pendingParams, onAttachParam);
        }

        @Override
        public void onCancel() {
        }

        @Override
        public boolean onSchedule() {

            // Only a RefreshContainerAction DTO can be scheduled: it is stored on the activity
            // utils and true is returned, while any other type or a null DTO returns false.
            if (dto == null || !RefreshContainerAction.class.getSimpleName().equals(dto.type)) {
                return false;
            }

            bandarActivityUtils.setActionDTO(dto);
            return true;
        }
    };

    public BaseAction(BandarActivity activity, ActionDTO dto, ComponentView component,
            ActionDelegate delegate) {
        this.activity = activity;
        this.dto = dto;
        this.component = component;
        this.delegate = delegate;
        this.pendingParams = dto.requiredParams;

        BandarComponent bandarComponent = BandarApplication.get().getBandarComponent();
        this.bandarActivityUtils = bandarComponent.getBandarActivityUtils();
        this.deepLinkManager = bandarComponent.getDeepLinkManager();

        // runAction can be called from inside this constructor, so it runs before any subclass
        // field initializer; a DTO with required params is cast to RefreshCompositeCommonsDTO.
        if (dto.requiredParams != null) {
            addParams(activity, ((RefreshCompositeCommonsDTO) dto).url, pendingParams,
                    onAttachParam);
        } else runAction();
    }

    private void addParams(BandarActivity activity, String url, ParamsDTO[] params,
            OnAttachParam onAttachParam) {
        if (pendingParams == null || params.length <= 0) {
            ((RefreshCompositeCommonsDTO) dto).url = url;
            runAction();
            return;
        }

        // Example: params [a, b, c] send a and queue [b, c]; each onFinish repeats this until c
        // leaves pendingParams null and the next call runs the action.
        if (params.length > 1) {
            pendingParams = new ParamsDTO[params.length - 1];
            System.arraycopy(params, 1, pendingParams, 0, params.length - 1);
        } else pendingParams = null;

        BandarParamFactory.addParam(activity, url, params[0], onAttachParam);
    }

    public abstract void runAction();
}
