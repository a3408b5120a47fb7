package com.personal.bandar.app.subtype;

import com.personal.bandar.app.view.ComponentView;

/**
 * A component subtype found by BandarSubtypeFactory: it styles the component view it is applied to.
 */
public interface SubtypeComponentInterface {

    void apply(ComponentView componentView);
}
