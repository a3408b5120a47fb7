/*
 * Displays an image with a text label below it, from the DTO, as one clickable component. inflate
 * loads the layout, fixes the view size when a width is given, loads dto.image through
 * BandarViewFactory and sets dto.text on the label.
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

public class SubImageComponentView extends ComponentView {

    public SubImageComponentView(BandarActivity context, ComponentDTO dto, BandarView bandarParent) {
        super(context, dto, bandarParent);
    }

    @Override
    public View inflate() {
        inflate(getContext(), R.layout.view_sub_image_component, this);

        // The DTO size is applied only when width is positive, and then dto.height is used as
        // given, so a width of 100 with height 0 yields a zero-height view.
        if(dto.width > 0){
            setLayoutParams(new LinearLayout.LayoutParams(dto.width, dto.height));
        }

        LinearLayout subImageLayout = findViewById(R.id.sub_image_layout);
        ImageView subImageComponentImage = findViewById(R.id.sub_image_component_image);
        TextView subImageComponentText = findViewById(R.id.sub_image_component_text);

        // The click listener is this component, so a tap anywhere on the inner layout goes to its
        // onClick handler.
        subImageLayout.setOnClickListener(this);

        BandarViewFactory.loadDTOImage(getContext(), dto.image, subImageComponentImage);

        subImageComponentText.setText(dto.text);

        return this;
    }
}
