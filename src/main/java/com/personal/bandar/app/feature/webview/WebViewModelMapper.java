/*
 * Turns a component DTO's webview section into a WebViewModel, passing the URL, params, headers,
 * interceptors and reload flag through unchanged. The section's event list becomes one Runnable
 * that, when run, starts each event's action through BandarActionFactory with the activity and
 * component given at construction. Nothing runs at mapping time.
 */
package com.personal.bandar.app.feature.webview;

import com.personal.bandar.app.activity.BandarActivity;
import com.personal.bandar.app.dto.ActionDTO;
import com.personal.bandar.app.dto.ComponentDTO;
import com.personal.bandar.app.dto.EventDTO;
import com.personal.bandar.app.dto.dashboard.WebviewComponentDTO;
import com.personal.bandar.app.factory.BandarActionFactory;
import com.personal.bandar.app.feature.webview.model.WebViewModel;
import com.personal.bandar.app.view.ComponentView;

public class WebViewModelMapper {
    private final BandarActivity activity;
    private final ComponentView component;

    public WebViewModelMapper(BandarActivity activity, ComponentView component) {
        this.activity = activity;
        this.component = component;
    }

    private void runEventActions(EventDTO[] events) {
        // Events without an action are skipped; actions run in array order.
        for (EventDTO eventDTO : events) {
            if (eventDTO.action != null) {
                ActionDTO actionDTO = eventDTO.action;
                BandarActionFactory.runAction(activity, actionDTO, component);
            }
        }
    }

    private Runnable getRunnableAction(final EventDTO[] events) {
        // No event list gives a null action, which the model stores as is.
        if(events == null) {
            return null;
        }
        return () -> runEventActions(events);
    }

    public WebViewModel mapFromDto(ComponentDTO componentDTO){
        WebviewComponentDTO webviewComponentDTO = componentDTO.webview;

        // A missing webview section fails at once rather than producing a model with no URL.
        if(webviewComponentDTO == null) {
            throw new IllegalArgumentException("ComponentDTO with webview null.");
        }

        Runnable runnableAction = getRunnableAction(webviewComponentDTO.events);

        return new WebViewModel(webviewComponentDTO.url,
                webviewComponentDTO.requiredParams,
                webviewComponentDTO.requiredHeaders,
                webviewComponentDTO.interceptors,
                webviewComponentDTO.reloadOnShow,
                runnableAction);
    }
}
