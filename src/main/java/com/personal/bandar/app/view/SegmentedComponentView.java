/*
 * Builds a row of SegmentView children from dto.segments, gives each an equal weight and a
 * position-based border in the tint color, then clicks the first one automatically. When onClick
 * receives one of its children, it clears the selected state of every child.
 */
package com.personal.bandar.app.view;

import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;

import com.personal.bandar.R;
import com.personal.bandar.app.activity.BandarActivity;
import com.personal.bandar.app.dto.ComponentDTO;
import com.personal.bandar.app.factory.BandarViewFactory;

public class SegmentedComponentView extends ComponentView {

	private LinearLayout layout;

	public SegmentedComponentView(BandarActivity activity, ComponentDTO segmentedComponent, BandarView parentView) {
		super(activity, segmentedComponent, parentView);
	}

	private boolean clickInSegments(View v) {
		boolean result = false;
		for (int i = 0; i < layout.getChildCount(); i++) {
			if (v.equals(layout.getChildAt(i))) {
				result = true;
				break;
			}
		}
		return result;
	}

	private void clickFirstSegment() {
		SegmentView firstChild = (SegmentView) layout.getChildAt(0);
		// Passes this component rather than a child as the clicked view, so clickInSegments
		// returns false for it if the click reaches onClick here.
		firstChild.onClick(SegmentedComponentView.this);
	}

	private void runFirstSegmentClickOnUiThread() {
		activity.runOnUiThread(new Thread(new Runnable() {
			public void run() {
				clickFirstSegment();
			}
		}));
	}
	@Override
	public View inflate() {
		LinearLayout.inflate(getContext(), R.layout.view_segmented_component, this);
		layout = (LinearLayout) findViewById(R.id.view_segmented_component_layout);
		for (int i = 0; i < dto.segments.length; i++) {
			dto.segments[i].type = "Segment";
			SegmentView segmentView = (SegmentView) BandarViewFactory.getComponent(activity, dto.segments[i], this);
			// With three segments each gets weight 1/3, so they share the row equally.
			segmentView.setWeight(1f / dto.segments.length);
			int position = SegmentView.POSITION_CENTER;
			// With two segments the children become LEFT and RIGHT; with three, the middle one is
			// CENTER.
			if (i == 0) {
				position = SegmentView.POSITION_LEFT;
			} else if (i == dto.segments.length - 1) {
				position = SegmentView.POSITION_RIGHT;
			}
			segmentView.setBorder(dto.tintColor, position);
			layout.addView(segmentView);
		}

		// The first segment is clicked 200 ms later through the UI thread, which selects it and
		// runs its action without user input.
		new Handler().postDelayed(() -> runFirstSegmentClickOnUiThread(), 200L);
		return this;
	}

	@Override
	public void onClick(View v) {
		if (clickInSegments(v)) {
			for (int i = 0; i < layout.getChildCount(); i++) {
				layout.getChildAt(i).setSelected(false);
			}
		}
	}
}
