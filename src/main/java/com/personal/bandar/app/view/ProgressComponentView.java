/*
 * Has no layout of its own: inflate asks BandarSubtypeFactory for a subtype that matches the DTO
 * and lets it build this view.
 */
package com.personal.bandar.app.view;

import android.view.View;

import com.personal.bandar.app.activity.BandarActivity;
import com.personal.bandar.app.dto.ComponentDTO;
import com.personal.bandar.app.factory.BandarSubtypeFactory;
import com.personal.bandar.app.subtype.SubtypeComponentInterface;

public class ProgressComponentView extends ComponentView
{
    // -- Constructor
    // -------------------------------------------------------------------------

    public ProgressComponentView(BandarActivity activity, ComponentDTO dto, BandarView root)
    {
        super(activity, dto, root);
    }

    @Override
    public View inflate()
    {
        SubtypeComponentInterface subtype = BandarSubtypeFactory.getSubtype(activity, this.dto);
        // With no matching subtype the component is returned empty.
        if (subtype != null)
            subtype.apply(this);
        
        return this;
    }
}
