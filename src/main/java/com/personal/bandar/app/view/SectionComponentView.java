/*
 * Shows a section header whose text is the dto title, stretched to the width DeviceUtils.getWidth
 * returns and given a fixed height.
 */
package com.personal.bandar.app.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.personal.bandar.R;
import com.personal.bandar.app.activity.BandarActivity;
import com.personal.bandar.app.dto.ComponentDTO;
import com.personal.bandar.app.utils.AndroidUtils;
import com.personal.bandar.app.utils.DeviceUtils;

public class SectionComponentView extends ComponentView {

	public SectionComponentView(BandarActivity activity, ComponentDTO dto, BandarView parentView) {
		super(activity, dto, parentView);
	}

	@Override
	public View inflate() {
		LinearLayout.inflate(getContext(), R.layout.view_section_component, this);
		TextView titleView = (TextView) findViewById(R.id.section_text);
		titleView.setText(dto.title);
		// The height is whatever AndroidUtils.getPixel returns for 24, and it is set on the text
		// view rather than on this component.
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DeviceUtils.getWidth(getContext()), AndroidUtils.getPixel(getContext(), 24));
		titleView.setLayoutParams(layoutParams);
		return this;
	}
}
