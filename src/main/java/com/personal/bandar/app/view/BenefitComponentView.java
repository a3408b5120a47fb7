/*
 * Inflates the two-column benefit layout, loads the icon through BandarViewFactory, and copies the
 * four corner titles straight from the ComponentDTO into their text views.
 */
package com.personal.bandar.app.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.personal.bandar.R;
import com.personal.bandar.app.activity.BandarActivity;
import com.personal.bandar.app.dto.ComponentDTO;
import com.personal.bandar.app.factory.BandarViewFactory;

/**
 * Component with 4 benefits aligned in two columns.
 */
public class BenefitComponentView extends ComponentView {

    public BenefitComponentView(BandarActivity activity, ComponentDTO dto, BandarView bandarView) {
        super(activity, dto, bandarView);
    }

    @Override
    public View inflate() {
        // The layout is attached to this view, so every findViewById below searches inside it.
        LinearLayout.inflate(getContext(), R.layout.view_benefit_component, this);

        ImageView iconView = (ImageView) findViewById(R.id.benefit_component_image_view);
        BandarViewFactory.loadDTOImage(getContext(), dto.image, iconView);

        TextView titleUpperLeft = (TextView) findViewById(R.id.benefit_component_title_Upper_Left); // Upper left title
        TextView titleUpperRight = (TextView) findViewById(R.id.benefit_component_title_Upper_Right); // Upper right title
        TextView titleBottomLeft = (TextView) findViewById(R.id.benefit_component_title_Bottom_Left); // Bottom Left title
        TextView titleBottomRight = (TextView) findViewById(R.id.benefit_component_title_Bottom_Right); // Bottom Right title

        // Text is set as plain strings with no HTML parsing, so markup in these fields appears as
        // written; a null field leaves the view empty.
        titleUpperLeft.setText(dto.titleUpperLeft);
        titleUpperRight.setText(dto.titleUpperRight);
        titleBottomLeft.setText(dto.titleBottomLeft);
        titleBottomRight.setText(dto.titleBottomRight);

        return this;
    }
}
