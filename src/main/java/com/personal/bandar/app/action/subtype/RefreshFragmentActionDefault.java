/*
 * Hands the whole action DTO, uncast, to the activity's fragment refresh handler and then reports
 * success. The handler decides which fields to read.
 */
package com.personal.bandar.app.action.subtype;

import com.personal.bandar.app.action.BaseAction;
import com.personal.bandar.app.activity.BandarActivity;
import com.personal.bandar.app.delegate.ActionDelegate;
import com.personal.bandar.app.dto.ActionDTO;
import com.personal.bandar.app.subtype.SubtypeActionInterface;
import com.personal.bandar.app.view.ComponentView;

public class RefreshFragmentActionDefault implements SubtypeActionInterface {
    @Override
    public void apply(BaseAction baseAction, ActionDTO actionDTO, BandarActivity mainActivity, ActionDelegate actionDelegate, ComponentView componentView) {
        mainActivity.onRefreshFragmentAction(actionDTO);
        // Success is reported unconditionally, since onRefreshFragmentAction returns nothing to
        // check.
        actionDelegate.finishOk(mainActivity, actionDTO, componentView);
    }
}
