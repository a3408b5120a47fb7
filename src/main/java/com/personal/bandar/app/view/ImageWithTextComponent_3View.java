/*
 * Shows a clickable card with an image, a title and a description from the DTO. When both
 * dto.width and dto.height are positive, they set this view's size through LinearLayout params.
 * Otherwise the size comes from the layout and the parent.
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

public class ImageWithTextComponent_3View extends ComponentView {

	public ImageWithTextComponent_3View(BandarActivity activity, ComponentDTO dto, BandarView bandarParent) {
		super(activity, dto, bandarParent);
	}
	@Override
	public View inflate() {
		inflate(getContext(), R.layout.view_image_with_text_3_component, this);

		// Both values must be positive; if either is zero or negative, no params are set here.
		if (dto.width > 0 && dto.height > 0) {
			this.setLayoutParams(new LinearLayout.LayoutParams(dto.width, dto.height));
		}

		LinearLayout	parent			= (LinearLayout) findViewById( R.id.image_text_component_3_layout );
		ImageView 		imageView 		= (ImageView) findViewById( R.id.image_text_component_3_image );
		TextView	 	titleTextView 	= (TextView) findViewById( R.id.image_text_component_3_title );
		TextView	 	detailTextView 	= (TextView) findViewById( R.id.image_text_component_3_description );

		// Clicks on the inner layout go to this view's own onClick rather than to the children.
		parent.setOnClickListener(this);
		BandarViewFactory.loadDTOImage(getContext(), dto.image, imageView);
		titleTextView.setText(dto.title);
		detailTextView.setText(dto.description);

		return this;
	}



}
