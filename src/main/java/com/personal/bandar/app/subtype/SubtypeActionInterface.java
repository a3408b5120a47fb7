package com.personal.bandar.app.subtype;

import com.personal.bandar.app.action.BaseAction;
import com.personal.bandar.app.activity.BandarActivity;
import com.personal.bandar.app.delegate.ActionDelegate;
import com.personal.bandar.app.dto.ActionDTO;
import com.personal.bandar.app.view.ComponentView;

/**
 * An action subtype found by BandarSubtypeFactory: it runs the variant of the action it names.
 */
public interface SubtypeActionInterface {

    void apply(BaseAction baseAction, ActionDTO actionDTO, BandarActivity mainActivity, ActionDelegate actionDelegate, ComponentView componentView);
}
