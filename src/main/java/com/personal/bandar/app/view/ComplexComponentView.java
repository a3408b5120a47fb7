package com.personal.bandar.app.view;

import com.personal.bandar.app.activity.BandarActivity;
import com.personal.bandar.app.dto.ComponentDTO;

/**
 * A form component made of other components: a form hands it its whole input map, which it
 * spreads to its children.
 */
public abstract class ComplexComponentView extends FormComponentView {

    public ComplexComponentView(BandarActivity activity, ComponentDTO dto, BandarView parent) {
        super(activity, dto, parent);
    }
}
