/*
 * Inflates the overlay layout, loads `dto.image` into the background image view, and then stacks
 * child components on top of it. Each child is built by `BandarViewFactory` with this view's own
 * `bandarParent`, so the children attach to the same parent as the overlay.
 */
package com.personal.bandar.app.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.personal.bandar.R;
import com.personal.bandar.app.activity.BandarActivity;
import com.personal.bandar.app.dto.ComponentDTO;
import com.personal.bandar.app.factory.BandarViewFactory;

public class BackgroundOverlayComponentView extends ComponentView {

    public BackgroundOverlayComponentView(BandarActivity activity, ComponentDTO dto, BandarView bandarParent) {
        super(activity, dto, bandarParent);
    }

    @Override
    public View inflate() {
        inflate(getContext(), R.layout.view_background_overlay_component, this);

        ImageView image = findViewById(R.id.background_overlay_component_image);
        LinearLayout layout = findViewById(R.id.background_overlay_component_layout);

        BandarViewFactory.loadDTOImage(activity, dto.image, image);

        // A null `components` array leaves only the image. Otherwise children are added to the
        // linear layout in array order.
        if (dto.components != null) {
            for (int i = 0; i < dto.components.length; i++) {
                layout.addView(BandarViewFactory.getComponent(activity, dto.components[i], bandarParent));
            }
        }

        return this;
    }
}
