/*
 * Renders a separator by asking BandarSubtypeFactory for a subtype matching the dto and letting it
 * style this view; with no subtype, the view is returned unchanged.
 */
package com.personal.bandar.app.view;

import android.view.View;

import com.personal.bandar.app.activity.BandarActivity;
import com.personal.bandar.app.dto.ComponentDTO;
import com.personal.bandar.app.factory.BandarSubtypeFactory;
import com.personal.bandar.app.subtype.SubtypeComponentInterface;

public class SeparatorComponentView extends ComponentView {

	public SeparatorComponentView(BandarActivity activity, ComponentDTO dto, BandarView parentView) {
		super(activity, dto, parentView);
	}

	@Override
	public View inflate() {
		SubtypeComponentInterface separator = BandarSubtypeFactory.getSubtype(activity, dto);
		if (separator != null) {
			separator.apply(this);
		}
		return this;
	}
}
