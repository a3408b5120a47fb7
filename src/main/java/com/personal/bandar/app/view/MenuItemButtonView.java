/*
 * A side-menu entry drawn as a single button showing the item's title. The activity-and-DTO
 * constructor inflates the layout, wires the button and styles it all at once. Clicks count only
 * when they come from the button, and are then passed to SideMenuItemView's handling. The
 * constructor for XML inflation calls only super, so it sets neither button nor dto.
 */
package com.personal.bandar.app.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import com.personal.bandar.R;
import com.personal.bandar.app.activity.BandarActivity;
import com.personal.bandar.app.dto.SideMenuItemDTO;
import com.personal.bandar.app.utils.ColorUtils;

import com.dynatrace.android.callback.Callback;

public class MenuItemButtonView extends SideMenuItemView {

	private final int DEFAULT_CORNER_RADIUS = 5; 
	private final int DEFAULT_STROKE 		= 1; 
	
	private Button button;
	/**
	 * A separate reference to the DTO, set before styleView runs, so styleView can read its color
	 * fields.
	 */
	private SideMenuItemDTO dto;
	
	public MenuItemButtonView(BandarActivity activity, SideMenuItemDTO dto) {
		super(activity, dto);
		this.dto = dto;
		inflate(getContext(), R.layout.item_sidemenu_button, this);

		button = (Button) findViewById( R.id.item_sidemenu_button_button );
		button.setOnClickListener( this );

		// Impido propagacion de clic, solo al botón
		this.setOnClickListener( null );

		button.setText( dto.title );
		
		// Must come after the button lookup, because styleView writes to button.
		styleView();
		
	}

	private void styleView() {
		// Without a pressed color nothing is styled, and the layout's background and text color
		// remain.
		if( dto.bgColorPressed == null ) {
			return;
		}
		
		int colorPressed  = ColorUtils.getColor( dto.bgColorPressed );
		int colorReleased = ColorUtils.getColor( dto.bgColorReleased );
		int colorDisabled = ColorUtils.getColor( dto.bgColorDisabled );
		int colorText 	  = ColorUtils.getColor( dto.fontColor );
		
		// Each state drawable is a solid rounded shape: both gradient stops share one color, with
		// a 1 px stroke of color 0 and a 5 px radius taken from the constants.
		GradientDrawable gdDisabled = new GradientDrawable(
				  GradientDrawable.Orientation.BOTTOM_TOP,
				  new int[] { colorDisabled, colorDisabled });
		gdDisabled.setStroke(DEFAULT_STROKE, 0 );
		gdDisabled.setCornerRadius(DEFAULT_CORNER_RADIUS);
		
		GradientDrawable gdPressed = new GradientDrawable(
				  GradientDrawable.Orientation.BOTTOM_TOP,
				  new int[] { colorPressed, colorPressed });
		gdPressed.setStroke(DEFAULT_STROKE, 0 );
		gdPressed.setCornerRadius(DEFAULT_CORNER_RADIUS);
		
		GradientDrawable gdReleased = new GradientDrawable(
				  GradientDrawable.Orientation.BOTTOM_TOP,
				  new int[] { colorReleased, colorReleased });
		gdReleased.setStroke(DEFAULT_STROKE, 0 );
		gdReleased.setCornerRadius(DEFAULT_CORNER_RADIUS);
		
		StateListDrawable states = new StateListDrawable();
		// Order matters, because the first matching entry wins. Disabled overrides pressed, and
		// the empty state set added last is the default.
		states.addState( new int []{ -android.R.attr.state_enabled }, gdDisabled );
		states.addState( new int[] { android.R.attr.state_pressed }, gdPressed );
		states.addState( new int[] { android.R.attr.state_focused }, gdPressed );
		states.addState( new int[] {  }, gdReleased );
		
		button.setTextColor( colorText );
		button.setBackgroundDrawable( states );
	}
	
	@Override
	public void onClick(View  view) {
		Callback.onClick_ENTER(view);
		try {
			// Container clicks were cleared in the constructor; this check passes on only the
			// button's clicks.
			if ( view.equals( button ) ) {
				super.onClick(view);
			}
		} finally {
			Callback.onClick_EXIT();
		}
	}

	/**
	 * Leaves button and dto unset, so nothing is inflated or styled through this path.
	 */
	public MenuItemButtonView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
