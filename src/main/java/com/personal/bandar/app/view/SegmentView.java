/*
 * Draws one segment of a segmented control as a title whose background and text colors switch with
 * the view's selected state. The owner calls setBorder with a tint and position, and setWeight to
 * share the row. A click selects the segment and runs the dto action.
 */
package com.personal.bandar.app.view;

import android.content.res.ColorStateList;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.personal.bandar.R;
import com.personal.bandar.app.activity.BandarActivity;
import com.personal.bandar.app.dto.ComponentDTO;
import com.personal.bandar.app.factory.BandarActionFactory;
import com.personal.bandar.app.utils.ColorUtils;

public class SegmentView extends ComponentView {

	public static final int POSITION_LEFT = 0;

	public static final int POSITION_CENTER = 1;

	public static final int POSITION_RIGHT = 2;

	private TextView title;

	public SegmentView(BandarActivity activity, ComponentDTO segment, BandarView parentView) {
		super(activity, segment, parentView);
	}

	@Override
	public View inflate() {
		LinearLayout.inflate(getContext(), R.layout.view_segment, this);
		title = (TextView) findViewById(R.id.view_segment_title);
		title.setText(dto.title);
		// Starts unselected, which the state-based drawables built in setBorder render as the
		// transparent fill with tint-colored text.
		setSelected(false);
		return this;
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		setSelected(true);
		BandarActionFactory.runAction(activity, dto.action, this);
	}

	public void setBorder(String color, int position) {
		int colorInt = ColorUtils.getColor(color);
		int white = getResources().getColor(android.R.color.transparent);
		// Only the outer corners of the first and last segment are rounded
		float leftRadius = 6f;
		float rightRadius = 0f;

		// Traced: LEFT gives radius 6 on the left and 0 on the right, CENTER gives 0 on both
		// sides, and RIGHT gives 0 on the left and 6 on the right.
		if (position != POSITION_LEFT) {
			leftRadius = 0f;
			if (position == POSITION_RIGHT) {
				rightRadius = 6f;
			}
		}

		// GradientDrawable reads these as x/y pairs for top-left, top-right, bottom-right and
		// bottom-left, so leftRadius rounds the left corners and rightRadius rounds the right
		// ones.
		float[] cornerRadii = new float[] { leftRadius, leftRadius, rightRadius, rightRadius, rightRadius, rightRadius, leftRadius, leftRadius };

		// In the selected state the segment is filled with the tint and outlined with a 1-pixel
		// tint stroke.
		GradientDrawable selected = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, new int[] { colorInt, colorInt });
		selected.setStroke(1, colorInt);
		selected.setCornerRadii(cornerRadii);

		// The unselected state keeps the same tint outline and corners over a transparent fill.
		GradientDrawable notSelected = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, new int[] { white, white });
		notSelected.setStroke(1, colorInt);
		notSelected.setCornerRadii(cornerRadii);

		StateListDrawable states = new StateListDrawable();
		states.addState(new int[] { android.R.attr.state_selected }, selected);
		states.addState(new int[] { -android.R.attr.state_selected }, notSelected);

		setBackgroundDrawable(states);

		int[][] states2 = new int[][] {
			new int[] { android.R.attr.state_selected },
			new int[] { -android.R.attr.state_selected } };

		// The colors are inverted for the text: white_bandar when selected and the tint when not.
		int[] colors2 = new int[] {
			getResources().getColor(R.color.white_bandar),
			colorInt };

		ColorStateList colorStates = new ColorStateList(states2, colors2);

		title.setTextColor(colorStates);
	}

	public void setWeight(Float weight) {
		// Both dimensions are MATCH_PARENT with the given weight; in a LinearLayout parent the
		// weight decides how the space is split.
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, weight);
		setLayoutParams(layoutParams);
	}
}
