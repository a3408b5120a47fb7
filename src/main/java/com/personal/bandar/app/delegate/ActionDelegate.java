/*
 * Callback contract through which an action reports success or failure back to the calling
 * activity, along with the action and the component view that started it.
 */
package com.personal.bandar.app.delegate;

import com.personal.bandar.app.activity.BandarActivity;
import com.personal.bandar.app.dto.ActionDTO;
import com.personal.bandar.app.view.ComponentView;

public interface ActionDelegate {

    void finishOk(BandarActivity caller, ActionDTO action, ComponentView caller_component_view);

    void finishFail(BandarActivity caller, ActionDTO action, ComponentView caller_component_view);

}
