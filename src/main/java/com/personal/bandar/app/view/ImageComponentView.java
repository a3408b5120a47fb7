/*
 * Shows an image component whose look is set entirely by a subtype. inflate asks
 * BandarSubtypeFactory for the subtype matching the DTO and lets it configure this view; when none
 * is returned, the view stays empty.
 */
package com.personal.bandar.app.view;

import android.view.View;

import com.personal.bandar.app.activity.BandarActivity;
import com.personal.bandar.app.dto.ComponentDTO;
import com.personal.bandar.app.factory.BandarSubtypeFactory;
import com.personal.bandar.app.subtype.SubtypeComponentInterface;

public class ImageComponentView extends ComponentView {

    public ImageComponentView(BandarActivity activity, ComponentDTO dto, BandarView parent) {
        super(activity, dto, parent);
    }

    @Override
    public View inflate() {
        SubtypeComponentInterface subtype = BandarSubtypeFactory.getSubtype(activity, dto);
        if (subtype != null) {
            subtype.apply(this);
        }
        return this;
    }

}
