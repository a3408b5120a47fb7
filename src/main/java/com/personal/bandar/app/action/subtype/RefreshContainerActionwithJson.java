/*
 * Replaces the activity's container with the container object already carried in the
 * RefreshContainerActionDTO, so no URL is read, then reports success to the delegate.
 */
package com.personal.bandar.app.action.subtype;

import com.personal.bandar.app.action.BaseAction;
import com.personal.bandar.app.activity.BandarActivity;
import com.personal.bandar.app.delegate.ActionDelegate;
import com.personal.bandar.app.dto.ActionDTO;
import com.personal.bandar.app.dto.action.RefreshContainerActionDTO;
import com.personal.bandar.app.subtype.SubtypeActionInterface;
import com.personal.bandar.app.view.ComponentView;

public class RefreshContainerActionwithJson  implements SubtypeActionInterface {
        @Override
        public void apply(BaseAction baseAction, ActionDTO actionDTO, BandarActivity mainActivity, ActionDelegate actionDelegate, ComponentView componentView) {
            // The cast requires a RefreshContainerActionDTO and throws ClassCastException for any
            // other ActionDTO subtype.
            mainActivity.setContainerDTO(((RefreshContainerActionDTO) actionDTO).container, true);
            actionDelegate.finishOk(mainActivity, actionDTO, componentView);
    }
}
