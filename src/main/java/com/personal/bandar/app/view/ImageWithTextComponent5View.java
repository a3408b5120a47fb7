/*
 * Shows one text and one image from the component DTO. inflate attaches the layout to this view,
 * puts dto.text in the text view, hands dto.image to BandarViewFactory to load into the image
 * view, and returns this view.
 */
package com.personal.bandar.app.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.personal.bandar.R;
import com.personal.bandar.app.activity.BandarActivity;
import com.personal.bandar.app.dto.ComponentDTO;
import com.personal.bandar.app.factory.BandarViewFactory;

public class ImageWithTextComponent5View extends ComponentView {

	public ImageWithTextComponent5View(BandarActivity activity, ComponentDTO dto, BandarView bandarParent) {
		super(activity, dto, bandarParent);
	}

	@Override
	public View inflate() {
		// Passing this as the root attaches the layout's views here, which is what lets
		// findViewById below find them.
		inflate(getContext(), R.layout.view_image_with_text_component_5, this);

		TextView	textView = (TextView) findViewById( R.id.image_with_text_component_5_text );
		ImageView 	imageView =	(ImageView) findViewById(R.id.image_with_text_component_5_image);

		textView.setText(dto.text);
		BandarViewFactory.loadDTOImage(getContext(), dto.image, imageView);

		return this;
	}
}
