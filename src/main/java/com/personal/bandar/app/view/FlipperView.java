/*
 * Two-faced component shown in a BandarFlipper, with front content in frontLayout and built back
 * content in backLayout. inflate finds the views, builds the back components and icons through
 * applyBackFlip, then schedules a height check 200 ms later. On the UI thread that check pads a
 * nested front view so the front reaches the back's height. A click does the reverse, raising the
 * back's minimum height to the front's before playing the left-right flip animation. Front
 * children come in through addView.
 */
package com.personal.bandar.app.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.personal.bandar.R;
import com.personal.bandar.app.activity.BandarActivity;
import com.personal.bandar.app.animation.AnimationFactory;
import com.personal.bandar.app.dto.ComponentDTO;
import com.personal.bandar.app.dto.ComponentIconDTO;
import com.personal.bandar.app.factory.BandarViewFactory;
import com.personal.bandar.app.utils.AndroidUtils;

import com.dynatrace.android.callback.Callback;

public class FlipperView extends ComponentView {

    private static final String TAG = FlipperView.class.getSimpleName();
	
	private BandarFlipper flipper;
	private LinearLayout frontLayout;
	private LinearLayout backLayout;
	private ImageView frontImage;
	private ImageView backImage;

	public FlipperView(BandarActivity activity,
					   ComponentDTO dto, BandarView parent) {
		super(activity, dto, parent);
	}

	private void applyBackFlip() {
		// The whole flipper is the click target, so a tap anywhere on it flips.
		flipper.setOnClickListener(this);
		if(dto.bounds != null) {
			// The cast expects backLayout to sit in a RelativeLayout; bounds become its margins.
			RelativeLayout.LayoutParams mp = (RelativeLayout.LayoutParams) backLayout.getLayoutParams();
			mp.setMargins(AndroidUtils.getPixel(activity, dto.bounds.left), AndroidUtils.getPixel(activity, dto.bounds.top), 
					AndroidUtils.getPixel(activity, dto.bounds.right), AndroidUtils.getPixel(activity, dto.bounds.bottom));
		}
		for(int i=0;i<dto.backFlipComponent.components.length;i++) {
			ComponentDTO component = dto.backFlipComponent.components[i];
            try {
				ComponentView v = BandarViewFactory.getComponent(activity, component, this);
				// Components whose creation throws NullPointerException are left out of the back
				// face.
				backLayout.addView(v);
			} catch (NullPointerException nu) {
				// DO NOT ADD THIS COMPONENT	
			}
		}	
		
		ComponentIconDTO frontIcon = dto.backFlipComponent.frontIcon;
		ComponentIconDTO backIcon = dto.backFlipComponent.backIcon;
		
		if(dto.bounds!=null){
			// The icon DTOs are changed in place, so each run of this method adds the left bound
			// to their offsets again.
			frontIcon.offset = frontIcon.offset + dto.bounds.left;
			backIcon.offset = backIcon.offset + dto.bounds.left;
		}
		
		applyComponentIcon(frontImage, frontIcon);
		applyComponentIcon(backImage, backIcon);
		applyBackgroundColorRounded(backLayout, dto.border, dto.backFlipComponent.backgroundColor);
	}
	
	private void checkBackHeight() {		
		// adjusts the heights after a short delay
		final Runnable runnable = this::runHeightAdjustment; 
		// A Handler built with no Looper argument binds to the calling thread's looper, so this
		// needs a thread that has one.
		final Handler handler = new Handler();
		// The 200 ms delay gives the layouts time to be measured before their heights are read.
		handler.postDelayed(runnable, 200);		
	}

	private void padFrontToBackHeight() {
		int backHeight = backLayout.getMeasuredHeight();
		int frontHeight = frontLayout.getMeasuredHeight();
		if (dto.bounds!=null) {
			// Example: bounds top 8 and bottom 8 give 16 dp, which is 32 px at a density of 2. A
			// front of 300 px becomes 268, and a back of 320 px then adds 52 px of bottom padding.
			int bound = AndroidUtils.getPixel(getContext(), dto.bounds.top+dto.bounds.bottom);
			frontHeight-=bound;
		}
		if (backHeight > frontHeight) {
			ViewGroup last = getLastFrontView();
			// The padding goes to the first child of the view found by getLastFrontView, not to
			// that view itself.
			View childView = last != null ? last.getChildAt(0) : null;
			if (childView == null) {
				return;
			}
			childView.setPadding(childView.getPaddingLeft(), childView.getPaddingTop(),
					childView.getPaddingRight(), childView.getPaddingBottom() + (backHeight - frontHeight));
			invalidate();
			requestLayout();
		}
	}

	// descends into the front layout until reaching the view whose class matches the component type
	private ViewGroup getLastFrontView() {
		ViewGroup last = frontLayout;
		// Loops until a group's simple class name equals the component type plus "View"; each step
		// takes the last child if it is a group, otherwise the first child if it is a group, and
		// returns null when neither is.
		while(!last.getClass().getSimpleName().equals(dto.type+"View")) {
			// For an empty group this is null and fails the instanceof check, and getChildAt(0) is
			// null too, so the method returns null.
			View lastChild = last.getChildAt(last.getChildCount() - 1);
			if (lastChild instanceof ViewGroup) {
				last = (ViewGroup)last.getChildAt(last.getChildCount() - 1);
			} else if (last.getChildAt(0) instanceof ViewGroup) {
				last = (ViewGroup)last.getChildAt(0);
			} else {
				return null;
			}
			
		}
		return last;
	}

	private void runHeightAdjustment() {
		// The Thread is used only as a Runnable; runOnUiThread calls its run method on the UI
		// thread and no new thread is started.
		activity.runOnUiThread(new Thread(this::padFrontToBackHeight));
	}

	public FlipperView(Context context, AttributeSet built) {
		super(context, built);
	}
	
	/**
	 * FlipperLiteView overrides this to put children in its own layout.
	 */
	public void addView(ComponentView child) {
		frontLayout.addView(child);
	}
	
	@Override
	public int getIndex() {
		return ((ComponentView)frontLayout.getChildAt(0)).getIndex();
	}
	
	@Override
	public View inflate() {
		inflate(getContext(), R.layout.view_flipper, this);
		flipper = (BandarFlipper) findViewById(R.id.view_flipper);
		frontLayout = (LinearLayout) findViewById(R.id.view_flipper_layout);
		backLayout = (LinearLayout) findViewById(R.id.view_flipper_layout_flip);
		frontImage = (ImageView) findViewById(R.id.view_flipper_front_image);
		backImage = (ImageView) findViewById(R.id.view_flipper_back_image);
		applyBackFlip();
		checkBackHeight();
		return this;
	}
	
	@Override
	public void onClick(View v) {
        Callback.onClick_ENTER(v);
        try {
        // Example: front 300 px with bounds worth 32 px gives 268. A back of 250 px gets a minimum
        // height of 268.
        int extraHeight = dto.bounds != null ? AndroidUtils.getPixel(activity, dto.bounds.top+dto.bounds.bottom) : 0;
        int neededHeight =  frontLayout.getMeasuredHeight() - extraHeight;
        if (neededHeight > backLayout.getMeasuredHeight()) {
        	// keeps the back layout at least as tall as the front
        	backLayout.setMinimumHeight(neededHeight);
        }
        // The animation runs after the height adjustment, so the back face is already tall enough
        // when it appears.
        AnimationFactory.flipTransition(flipper, AnimationFactory.FlipDirection.LEFT_RIGHT);
        } finally {
            Callback.onClick_EXIT();
        }
    }

	@Override
	public void setIndex(int index) {
		((ComponentView)frontLayout.getChildAt(0)).setIndex(index);
	}

}
