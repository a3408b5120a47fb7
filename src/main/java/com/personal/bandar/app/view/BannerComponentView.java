/*
 * Delegates all rendering to a subtype chosen by `BandarSubtypeFactory` from the activity and DTO.
 * The subtype applies itself to this view.
 */
package com.personal.bandar.app.view;

import android.view.View;

import com.personal.bandar.app.activity.BandarActivity;
import com.personal.bandar.app.dto.ComponentDTO;
import com.personal.bandar.app.factory.BandarSubtypeFactory;
import com.personal.bandar.app.subtype.SubtypeComponentInterface;

public class BannerComponentView extends ComponentView {

    public BannerComponentView(BandarActivity activity, ComponentDTO dto, BandarView bandarParent) {
        super(activity, dto, bandarParent);
    }

    @Override
    public View inflate() {
        SubtypeComponentInterface subtype = BandarSubtypeFactory.getSubtype(activity, dto);
        // With no matching subtype, the view is returned empty.
        if (subtype != null) {
            subtype.apply(this);
        }
        return this;
    }
}
