/*
 * Picks one of two layouts by dto.subType and fills an image and three text views from the DTO.
 * The match is exact and case-sensitive against "Big" or "Small". Any other value, null included,
 * is logged as a warning and returns this view with nothing inflated. Both layouts must define the
 * same four view ids.
 */
package com.personal.bandar.app.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.personal.bandar.R;
import com.personal.bandar.app.activity.BandarActivity;
import com.personal.bandar.app.dto.ComponentDTO;
import com.personal.bandar.app.factory.BandarViewFactory;
import com.personal.bandar.app.utils.LogUtils;

public class ImageWithThreeTextComponentView extends ComponentView {

	private final String TAG = getClass().getSimpleName();

	public ImageWithThreeTextComponentView(BandarActivity activity, ComponentDTO dto, BandarView bandarParent) {
		super(activity, dto, bandarParent);
	}

	@Override
	public View inflate() {

		// equals is called on the literal, so a null subType reaches the else branch instead of
		// throwing.
		if ("Big".equals(dto.subType)) {
			inflate(getContext(), R.layout.view_image_with_three_text_big_component, this);
		} else if ("Small".equals(dto.subType)) {
			inflate(getContext(), R.layout.view_image_with_three_text_small_component, this);
		} else {
			LogUtils.w(TAG, "Unrecognized subType: " + dto.subType);
			return this;
		}

		ImageView 		imageView 		= (ImageView) findViewById( R.id.score_image );
		TextView	 	titleTextView 	= (TextView) findViewById( R.id.score_title );
		TextView	 	detailTextView 	= (TextView) findViewById( R.id.score_subtitle );
		TextView	 	onTextView 		= (TextView) findViewById( R.id.score_number );



		BandarViewFactory.loadDTOImage(getContext(), dto.image, imageView);
		titleTextView.setText(dto.text_1);
		detailTextView.setText(dto.text_2);
		// The mapping crosses names: text_1 fills the title view, text_2 the subtitle, and
		// dto.title the number view.
		onTextView.setText(dto.title);



		return this;
	}



}
