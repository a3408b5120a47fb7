/*
 * Lays out an image and an HTML-formatted text inside a RelativeLayout. dto.textPosition chooses
 * where the text sits relative to the image, and dto.textComponentMode sets the gravity of the
 * whole group. inflate loads the image and parses the text first, then edits the layout params the
 * XML already gave both views, so the rules added here combine with the ones the layout declares.
 * When dto.imageBounds is present, its values become padding around the image.
 */
package com.personal.bandar.app.view;

import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.personal.bandar.R;
import com.personal.bandar.app.activity.BandarActivity;
import com.personal.bandar.app.dto.ComponentDTO;
import com.personal.bandar.app.factory.BandarViewFactory;
import com.personal.bandar.app.utils.AndroidUtils;
import com.personal.bandar.app.utils.HtmlParseUtils;

public class ImageWithTextComponentView extends ComponentView {

	public ImageWithTextComponentView(BandarActivity activity, ComponentDTO dto, BandarView bandarParent) {
		super(activity, dto, bandarParent);
	}
	@Override
	public View inflate() {
		inflate(getContext(), R.layout.view_image_with_text_component, this);
		RelativeLayout	parent			= (RelativeLayout) findViewById( R.id.image_with_text_component_layout );
		ImageView 		imageView 		= (ImageView) findViewById( R.id.image_with_text_component_image );
		TextView	 	textView 		= (TextView) findViewById( R.id.image_with_text_component_text );
		int margin = 6;

		BandarViewFactory.loadDTOImage(getContext(), dto.image, imageView);
		HtmlParseUtils.parseHtml(textView, dto.text);
		// The raw 6 is replaced by the getPixel result, so every case below uses the converted
		// value.
		margin = AndroidUtils.getPixel(getContext(), margin);//applying margin.
		RelativeLayout.LayoutParams imageParams = (RelativeLayout.LayoutParams)imageView.getLayoutParams();
		RelativeLayout.LayoutParams textParams 	= (RelativeLayout.LayoutParams)textView.getLayoutParams();
		// Rules are added to the existing params. RIGHT and the default case do the same thing:
		// the text goes right of the image with a left margin. textPosition must be non-null,
		// since a switch on a null String throws NullPointerException.
		switch (dto.textPosition) {
		case "TOP":
			textParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			textParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
			textParams.bottomMargin = margin;
			imageParams.addRule(RelativeLayout.BELOW, R.id.image_with_text_component_text);
			imageParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
			break;
		case "RIGHT":
			textParams.leftMargin = margin;
			textParams.addRule(RelativeLayout.RIGHT_OF, R.id.image_with_text_component_image);
			break;
		case "BOTTOM":
			imageParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			imageParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
			imageParams.bottomMargin = margin;
			textParams.addRule(RelativeLayout.BELOW, R.id.image_with_text_component_image);
			textParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
			break;
		// The image is placed right of the text, which leaves the text on the left, and the margin
		// goes on the image's left edge.
		case "LEFT":
			imageParams.leftMargin = margin;
			imageParams.addRule(RelativeLayout.RIGHT_OF, R.id.image_with_text_component_text);
			break;

		default:
			textParams.leftMargin = margin;
			textParams.addRule(RelativeLayout.RIGHT_OF, R.id.image_with_text_component_image);
			break;
		}

		// The same non-null requirement applies here. Unknown values fall back to START, as LEFT
		// does.
		switch (dto.textComponentMode) {
		case "LEFT":
			parent.setGravity(Gravity.START);
			break;
		case "CENTER":
			parent.setGravity(Gravity.CENTER);
			break;
		case "RIGHT":
			parent.setGravity(Gravity.END);
			break;
		default:
			parent.setGravity(Gravity.START);
			break;
		}

		// The bounds become padding, not margin, so the image shrinks inside its own area instead
		// of moving. Each side is converted separately.
		if (dto.imageBounds != null){
			int left 	= AndroidUtils.getPixel(getContext(), dto.imageBounds.left);
			int top 	= AndroidUtils.getPixel(getContext(), dto.imageBounds.top);
			int right 	= AndroidUtils.getPixel(getContext(), dto.imageBounds.right);
			int bottom 	= AndroidUtils.getPixel(getContext(), dto.imageBounds.bottom);
			imageView.setPadding(left, top, right, bottom);
		}
		return this;
	}
}
