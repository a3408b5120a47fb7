/*
 * A login card with three texts, an image and one button, where only the button's clicks reach
 * ComponentView's click handling. When dto.bgColorPressed is set, styleView gives the button a
 * text color and a state-dependent background of flat rounded shapes, all from DTO colors.
 * Otherwise the layout's own styling stays. inflate must look up the button before calling
 * styleView, because styleView writes to it.
 */
package com.personal.bandar.app.view;

import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.personal.bandar.R;
import com.personal.bandar.app.activity.BandarActivity;
import com.personal.bandar.app.dto.ComponentDTO;
import com.personal.bandar.app.factory.BandarViewFactory;
import com.personal.bandar.app.utils.ColorUtils;

import com.dynatrace.android.callback.Callback;

public class LoginComponentView extends ComponentView implements View.OnClickListener {

	private Button button;

	public LoginComponentView(BandarActivity activity, ComponentDTO dto, BandarView bandarParent) {
		super(activity, dto, bandarParent);
	}

	/**
	 * Both gradient stops share one color, so the result is a solid fill. It has a 1 px stroke
	 * with color 0 and a 5 px corner radius.
	 */
	private GradientDrawable getColorDrawable( int color ) {
		GradientDrawable gd = new GradientDrawable(
				GradientDrawable.Orientation.BOTTOM_TOP,
				new int[] { color, color });
		gd.setStroke(1, 0);
		gd.setCornerRadius(5);
		return gd;
	}

	private void styleView() {
		// Only bgColorPressed is checked; once it is present, the other three colors are read as
		// well.
		if( dto.bgColorPressed == null ) {
			return;
		}

		int colorPressed  = ColorUtils.getColor( dto.bgColorPressed );
		int colorReleased = ColorUtils.getColor( dto.bgColorReleased );
		int colorDisabled = ColorUtils.getColor( dto.bgColorDisabled );
		int colorText 	  = ColorUtils.getColor( dto.fontColor );

		StateListDrawable drawable = new StateListDrawable();
		// StateListDrawable uses the first entry that matches. So disabled beats pressed, pressed
		// beats focused, and the empty set added last is the fallback.
		drawable.addState( new int []{ -android.R.attr.state_enabled }, getColorDrawable( colorDisabled ) );
		drawable.addState( new int[] { android.R.attr.state_pressed }, getColorDrawable( colorPressed ) );
		drawable.addState( new int[] { android.R.attr.state_focused }, getColorDrawable( colorPressed ) );
		drawable.addState( new int[] {  }, getColorDrawable( colorReleased ) );

		button.setTextColor( colorText );
		button.setBackgroundDrawable( drawable );
	}

	@Override
	public View inflate() {
		inflate(getContext(), R.layout.view_login_component, this);
		TextView 		text1 		= (TextView) findViewById( R.id.login_component_text );
		TextView 		text2	 	= (TextView) findViewById( R.id.login_component_text2);
		TextView 		text3 		= (TextView) findViewById( R.id.login_component_text3);
		button						= (Button)   findViewById( R.id.login_component_button );
		ImageView 		imageView 	= (ImageView) findViewById( R.id.login_component_image_view );
		
		styleView();

		text1.setText(dto.text);
		text2.setText(dto.text2);
		text3.setText(dto.text3);
		button.setText( dto.buttonTitle );
		button.setOnClickListener( this );
		// Clears the container's own listener, so only the button reports to onClick.
		this.setOnClickListener( null );
		BandarViewFactory.loadDTOImage(getContext(), dto.image, imageView);



		return this;
	}
	
	@Override
	public void onClick(View  view) {
		Callback.onClick_ENTER(view);
		try {
			// Keeps only the button's clicks, then defers to ComponentView's onClick.
			if ( view.equals( button ) ) {
				super.onClick(view);
			}
		} finally {
			Callback.onClick_EXIT();
		}
	}
}
