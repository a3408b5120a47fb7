/*
 * Fills a layout holding a title, two descriptions and an image from the DTO. title and
 * description map to the same-named fields, the second description comes from text3, and the image
 * is loaded through BandarViewFactory. The title takes the DTO color when one is given.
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
import com.personal.bandar.app.utils.ColorUtils;

public class ImageWithTextComponent4View extends ComponentView {

    public ImageWithTextComponent4View(BandarActivity activity, ComponentDTO dto, BandarView parent) {
        super(activity, dto, parent);
    }

    @Override
    public View inflate() {
        LinearLayout.inflate(getContext(), R.layout.view_image_with_text_component_4, this);

        TextView title = (TextView) this.findViewById(R.id.image_with_text_component_4_title);
        TextView description = (TextView) this.findViewById(R.id.image_with_text_component_4_description);
        TextView description2 = (TextView) this.findViewById(R.id.image_with_text_component_4_description2);
        ImageView image = (ImageView) this.findViewById(R.id.image_with_text_component_4_image);
        description.setText(this.dto.description);
        description2.setText(this.dto.text3);
        title.setText(this.dto.title);
        BandarViewFactory.loadDTOImage(this.getContext(), this.dto.image, image);

        // Only the title's color is overridden, and only when the DTO supplies one; the other
        // texts keep the layout's colors.
        if (this.dto.color != null) {
            title.setTextColor(ColorUtils.getColor(this.dto.color));
        }

        return this;
    }
}
