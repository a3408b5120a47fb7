/*
 * Shows a single tappable image as a component: inflate loads the layout, fills the image from the
 * DTO when one is given and sends image taps to this component's own click handling.
 */
package com.personal.bandar.app.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.personal.bandar.R;
import com.personal.bandar.app.activity.BandarActivity;
import com.personal.bandar.app.dto.ComponentDTO;
import com.personal.bandar.app.factory.BandarViewFactory;

public class NavigationIconComponentView extends ComponentView
{
    // -- Constructor
    // -------------------------------------------------------------------------

    public NavigationIconComponentView(BandarActivity activity, ComponentDTO dto, BandarView root)
    {
        super(activity, dto, root);
    }

    @Override
    public View inflate()
    {
        LinearLayout.inflate(getContext(), R.layout.navigation_icon_component, this);
        ImageView view  = (ImageView) findViewById(R.id.navigation_icon_component_image);

        // With no image in the DTO, the layout's default image stays in place.
        if (dto.image != null)
            BandarViewFactory.loadDTOImage(getContext(), dto.image, view);

        // Only the image is wired for clicks; the rest of the component is not.
        view.setOnClickListener(this);

        return this;
    }
}
