/*
 * Flip component that swaps two sets of views inside a single LinearLayout instead of animating
 * between two faces. inflate creates the lists, builds the back components through the factory and
 * sets the front icon. addView records front components while showing them. Each click calls
 * flipNow, which clears the layout, adds the other set and swaps the icon and background. The
 * front flag tracks which set is showing. The height seen on the first flip becomes the layout's
 * minimum, and a taller front face later receives bottom padding through iterateChildren.
 */
package com.personal.bandar.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.personal.bandar.R;
import com.personal.bandar.app.activity.BandarActivity;
import com.personal.bandar.app.dto.ComponentDTO;
import com.personal.bandar.app.factory.BandarViewFactory;
import com.personal.bandar.app.utils.AndroidUtils;

import com.dynatrace.android.callback.Callback;

import java.util.ArrayList;
import java.util.List;

public class FlipperLiteView extends FlipperView {

    private static final String TAG = FlipperLiteView.class.getSimpleName();
	
	private RelativeLayout layoutPadding;
	private LinearLayout layout_2;
	private ImageView icon;
	private List<ComponentView> frontComponents;
	private List<ComponentView> backComponents;
	/**
	 * True while the front components are attached; flipNow toggles it after each swap.
	 */
	private boolean front = true;
	/**
	 * 0 means no height has been recorded yet; the first flipNow call stores the layout's measured
	 * height.
	 */
	private int height = 0;

	public FlipperLiteView(BandarActivity activity, ComponentDTO dto, BandarView parent) {
		super(activity, dto, parent);
	}

	private void applyBackFlip() {
		// Clicks on the inner layout reach onClick, which flips.
		layout_2.setOnClickListener(this);
		for(int i=0;i<dto.backFlipComponent.components.length;i++) {
			ComponentDTO component = dto.backFlipComponent.components[i];
			try {
				// A component whose creation throws NullPointerException is skipped, so
				// backComponents can hold fewer entries than the DTO array.
				ComponentView v = BandarViewFactory.getComponent(activity, component, this);
				backComponents.add(v);
			} catch (NullPointerException nu) {
				// DO NOT ADD THIS COMPONENT	
			}				
		}		
		applyComponentIcon(icon, dto.backFlipComponent.frontIcon);
	}

	// pads the bottom of the view by the given height difference
	private void applyPadding(View view, int heightDiff) {//this only applies to frontfliped views
		// The height difference is added to the existing bottom padding, so repeated calls
		// accumulate.
		view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), 
				view.getPaddingRight(), view.getPaddingBottom() + heightDiff);
	}

	private void flipNow() {

		// Done on the first flip only; the minimum height keeps the back face from being shorter
		// than the front was.
		if(height==0) {
			height = layout_2.getMeasuredHeight();
			layout_2.setMinimumHeight(layout_2.getMeasuredHeight());
		}
		layout_2.removeAllViews();
		// The background is cleared on every flip; only the back branch sets a rounded background
		// again, so the front face shows none.
		layout_2.setBackgroundDrawable(null);
		layoutPadding.setPadding(0, 0, 0, 0);
		if(front) {
			applyBackgroundColorRounded(layout_2, dto.border, dto.backFlipComponent.backgroundColor);
			applyComponentIcon(icon, dto.backFlipComponent.backIcon);
			for(int i=0;i<backComponents.size();i++) {
				layout_2.addView(backComponents.get(i));
			}
		} else {
			applyComponentIcon(icon, dto.backFlipComponent.frontIcon);			
			for(int i=0;i<frontComponents.size();i++) {
				layout_2.addView(frontComponents.get(i));
			}
			// Example: recorded height 300, measured 340 gives heightDiff 40; height becomes 340
			// and 40 px of padding goes to the view that iterateChildren picks.
			if(layout_2.getMeasuredHeight()>height) {
				int heightDiff = layout_2.getMeasuredHeight() - height;
				height = layout_2.getMeasuredHeight();
				iterateChildren(layout_2, heightDiff);
			}
		}
		front = !front;	
	}

	/**
	 * A leaf or an empty group is padded itself, a group with exactly one child is descended into,
	 * and with two or more children only the last child is padded, without descending further.
	 */
	private void iterateChildren(View child, int heightDiff) {
		if (!(child instanceof ViewGroup)) {
			applyPadding(child, heightDiff);
			return;
		}
		ViewGroup group = (ViewGroup) child;
		int count = group.getChildCount(); 
		if (count == 0) {
			applyPadding(child, heightDiff);
		} else if (count == 1 ) {
			iterateChildren(group.getChildAt(0), heightDiff);
		} else {
			View lastChild = group.getChildAt(group.getChildCount() - 1);
			applyPadding(lastChild, heightDiff);
		}
	}

	public FlipperLiteView(Context context, AttributeSet built) {
		super(context, built);
	}
	
	@Override
	public void addView(ComponentView child) {
		// Kept in the list as well, because flipNow removes all views and needs the front set to
		// add back.
		frontComponents.add(child);
		layout_2.addView(child);
	}
	
	@Override
	public int getIndex() {
		// Reads the first child currently attached, which is a front or a back component depending
		// on the face shown.
		return ((ComponentView)layout_2.getChildAt(0)).getIndex();
	}
	
	@Override
	public View inflate() {
		inflate(getContext(), R.layout.view_flipper_lite, this);
		layoutPadding = (RelativeLayout) findViewById(R.id.view_flipper_lite_layout_padding);
		layout_2 = (LinearLayout) findViewById(R.id.view_flipper_lite_layout);
		icon = (ImageView) findViewById(R.id.view_flipper_lite_icon);
		// inflate must run before addView or flipNow, since the lists and layout_2 are created
		// here.
		frontComponents = new ArrayList<ComponentView>();
		backComponents = new ArrayList<ComponentView>();
		// Back components are built now but are attached only on the first flip.
		applyBackFlip();
		if(dto.bounds!=null) {
			setPadding(AndroidUtils.getPixel(activity, dto.bounds.left),
					AndroidUtils.getPixel(activity, dto.bounds.top), 
					AndroidUtils.getPixel(activity, dto.bounds.right), 
					AndroidUtils.getPixel(activity, dto.bounds.bottom));
		}
		return this;
	}
	
	@Override
	public void onClick(View v) {
        Callback.onClick_ENTER(v);
        // The try/finally ensures the exit callback runs even if flipNow throws.
        try {
        flipNow();
        } finally {
            Callback.onClick_EXIT();
        }
	}

	@Override
	public void setIndex(int index) {
		((ComponentView)layout_2.getChildAt(0)).setIndex(index);
	}

}
