/*
 * Inflates the four-row benefit layout, loads the icon through BandarViewFactory, and copies
 * titleTop through titleBottom from the ComponentDTO into the rows top to bottom, as plain text
 * with no HTML parsing or styling.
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

public class BenefitComponent_2View extends ComponentView {

    public BenefitComponent_2View(BandarActivity activity, ComponentDTO dto, BandarView bandarView) {
        super(activity, dto, bandarView);
    }

    @Override
    public View inflate() {
        LinearLayout.inflate(getContext(), R.layout.view_benefit_component_2, this);

        ImageView iconView = (ImageView) findViewById(R.id.benefit_component_2_image_view);
        BandarViewFactory.loadDTOImage(getContext(), dto.image, iconView);

        TextView titleTop = (TextView) findViewById(R.id.benefit_component_2_title_top);
        TextView titleTopMiddle = (TextView) findViewById(R.id.benefit_component_2_title_top_middle);
        TextView titleBottomMiddle = (TextView) findViewById(R.id.benefit_component_2_title_bottom_middle);
        TextView titleBottom = (TextView) findViewById(R.id.benefit_component_2_title_bottom);

        // Unlike BenefitComponent4View, all four texts come from fields on this one DTO, so no
        // child components are needed.
        titleTop.setText(dto.titleTop);
        titleTopMiddle.setText(dto.titleTopMiddle);
        titleBottomMiddle.setText(dto.titleBottomMiddle);
        titleBottom.setText(dto.titleBottom);

        return this;
    }
}
