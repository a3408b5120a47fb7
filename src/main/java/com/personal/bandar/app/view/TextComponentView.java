/*
 * Hands all rendering to a subtype that BandarSubtypeFactory picks from the DTO, and applies that
 * subtype to this view.
 */
package com.personal.bandar.app.view;

import android.view.View;

import com.personal.bandar.app.activity.BandarActivity;
import com.personal.bandar.app.dto.ComponentDTO;
import com.personal.bandar.app.factory.BandarSubtypeFactory;
import com.personal.bandar.app.subtype.SubtypeComponentInterface;

public class TextComponentView extends ComponentView {
    public TextComponentView(BandarActivity activity, ComponentDTO dto, BandarView bandarView) {
        super(activity, dto, bandarView);
    }

//region ComponentView
    @Override
    public View inflate() {
        SubtypeComponentInterface subtype = BandarSubtypeFactory.getSubtype(activity, dto);
        // With no matching subtype the view is returned empty instead of failing.
        if (subtype != null) {
            subtype.apply(this);
        }
        return this;
    }
//endregion
}
