/*
 * Pushes the fragment list from the container embedded in the RefreshFragmentActionDTO to the
 * shared FragmentComponentManager instance, then reports success to the delegate.
 */
package com.personal.bandar.app.action.subtype;

import com.personal.bandar.app.action.BaseAction;
import com.personal.bandar.app.activity.BandarActivity;
import com.personal.bandar.app.delegate.ActionDelegate;
import com.personal.bandar.app.dto.ActionDTO;
import com.personal.bandar.app.dto.action.RefreshFragmentActionDTO;
import com.personal.bandar.app.manager.FragmentComponentManager;
import com.personal.bandar.app.subtype.SubtypeActionInterface;
import com.personal.bandar.app.view.ComponentView;

public class RefreshFragmentActionwithJson  implements SubtypeActionInterface {
    @Override
    public void apply(BaseAction baseAction, ActionDTO actionDTO, BandarActivity mainActivity, ActionDelegate actionDelegate, ComponentView componentView) {
        // The class's simple name, "RefreshFragmentActionwithJson", is passed alongside the
        // fragments. A DTO with a null container throws NullPointerException here, before
        // finishOk.
        FragmentComponentManager.get().updateFragments(((RefreshFragmentActionDTO) actionDTO).container.fragments, getClass().getSimpleName());
        actionDelegate.finishOk(mainActivity, actionDTO, componentView);
    }
}
