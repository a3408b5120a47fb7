/*
 * A base side-menu row that, when built with an activity and dto, listens to its own clicks and
 * runs the actions of its tap events. The XML constructor sets no dto, activity or listener.
 */
package com.personal.bandar.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.personal.bandar.app.activity.BandarActivity;
import com.personal.bandar.app.dto.SideMenuItemDTO;
import com.personal.bandar.app.factory.BandarActionFactory;

public class SideMenuItemView extends LinearLayout implements View.OnClickListener {

	public BandarActivity activity;

	public SideMenuItemDTO dto;

	public SideMenuItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SideMenuItemView(BandarActivity activity, SideMenuItemDTO dto) {
		super(activity);
		this.activity = activity;
		this.dto = dto;

		setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Events run in array order. Those with a null type, or a type other than TapEvent or
		// TapButtonEvent, are skipped, and null is passed as the view argument.
		if (dto.events != null) {
			for (int i = 0; i < dto.events.length; i++) {
				if (dto.events[i].type != null &&
					(dto.events[i].type.equals("TapEvent") || dto.events[i].type.equals("TapButtonEvent"))) {
					BandarActionFactory.runAction(activity, dto.events[i].action, null);
				}
			}
		}
	}
}
