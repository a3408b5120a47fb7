/*
 * A side-menu entry shown as a titled separator. Only the activity constructor inflates its layout
 * and sets the title; the XML constructor does neither. Clicks use the inherited event handling.
 */
package com.personal.bandar.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.personal.bandar.R;
import com.personal.bandar.app.activity.BandarActivity;
import com.personal.bandar.app.dto.SideMenuItemDTO;

public class SeparatorItemView extends SideMenuItemView {

	public SeparatorItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SeparatorItemView(BandarActivity activity, SideMenuItemDTO dto) {
		super(activity, dto);
		LinearLayout.inflate(getContext(), R.layout.item_sidemenu_separator, this);

		TextView title = (TextView) findViewById(R.id.item_sidemenu_separator_title);
		title.setText(dto.title);
	}
}
