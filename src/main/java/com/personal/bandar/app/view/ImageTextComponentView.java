/*
 * Inflates a layout holding one image and one text view, loads the DTO's image and text into them,
 * and sizes itself from the DTO when a width is given. The getters expose both child views after
 * inflate.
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

public class ImageTextComponentView extends ComponentView {

    private ImageView imageView;
    private TextView text;

    public ImageTextComponentView(BandarActivity activity, ComponentDTO dto, BandarView parent) {
        super(activity, dto, parent);
    }

    public ImageView getImageView() {
        return imageView;
    }

    public TextView getText() {
        return text;
    }

    @Override
    public View inflate() {
        LinearLayout.inflate(getContext(), R.layout.view_image_text_component, this);

        // Size is applied only for a positive width, and height is used as given. For example,
        // width 120 and height 80 give 120×80 pixel params, while width 0 keeps the layout's
        // default params.
        if (this.dto.width > 0) {
            this.setLayoutParams(new LinearLayout.LayoutParams(this.dto.width, this.dto.height));
        }

        this.imageView = (ImageView) this.findViewById(R.id.image_text_component_image);
        BandarViewFactory.loadDTOImage(this.getContext(), this.dto.image, imageView);

        this.text = (TextView) this.findViewById(R.id.image_text_component_text);
        text.setText(this.dto.text);

        return this;
    }

    /**
     * Only replaces the stored reference; the inflated layout itself is not changed.
     */
    public void setImageView(ImageView imageView) {
        this.imageView = imageView;
    }

    public void setText(TextView text) {
        this.text = text;
    }

}
