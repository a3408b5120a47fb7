/*
 * Base for views built from a ComponentDTO: the constructor stores the DTO, has the subclass
 * inflate(), pads the result from dto.bounds in some cases, adds a pressed effect and registers
 * with HideComponentHelper by componentId. OnShowEvent actions run on each attach, and TapEvent or
 * TapButtonEvent actions run on click, while a component with no events passes clicks to a parent
 * ComponentView. Subclasses also get helpers for backgrounds, tinted drawables and icon placement,
 * and swipeAndGone slides the view off to the right and hides it.
 */
package com.personal.bandar.app.view;

import com.dynatrace.android.callback.Callback;
import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.personal.bandar.app.activity.BandarActivity;
import com.personal.bandar.app.delegate.ActionDelegate;
import com.personal.bandar.app.dto.ActionDTO;
import com.personal.bandar.app.dto.BorderDTO;
import com.personal.bandar.app.dto.ComponentDTO;
import com.personal.bandar.app.dto.ComponentIconDTO;
import com.personal.bandar.app.factory.BandarActionFactory;
import com.personal.bandar.app.factory.BandarViewFactory;
import com.personal.bandar.app.helper.HideComponentHelper;
import com.personal.bandar.app.utils.AndroidUtils;
import com.personal.bandar.app.utils.BandarUtils;
import com.personal.bandar.app.utils.ColorUtils;
import com.personal.bandar.app.utils.DeviceUtils;

import androidx.core.content.ContextCompat;

public abstract class ComponentView extends BandarView
	implements View.OnClickListener, ActionDelegate {

	public static final String ALIGN_CENTER = "CENTER";
	public static final String ALIGN_LEFT = "LEFT";
	public static final String ALIGN_RIGHT = "RIGHT";
	public static final String ALIGN_TOP = "TOP";
	public static final String ALIGN_BOTTOM = "BOTTOM";
	public static final int DEFAULT_CORNER_RADIUS = 5;
	public static final int DEFAULT_STROKE = 1;
	public ComponentDTO dto;
	private BaseComponentView baseComponent;
	private TranslateAnimation anim;
	private int index = 0;

	public ComponentView(BandarActivity activity, ComponentDTO dto, BandarView parent) {

		super(activity, dto, parent);
		// Assigned before inflate() runs, so subclass inflate implementations can read dto even
		// though they run inside this constructor.
		this.dto = dto;

		View view = inflate();

		// && binds tighter than ||: padding applies when bounds exist with no border and no
		// component icon, or when bounds exist with no back-flip component and
		// BandarUtils.osRequireLiteVersion() is true.
		if (dto.bounds != null && dto.border == null && dto.componentIcon == null ||
				dto.bounds != null && dto.backFlipComponent == null && BandarUtils.osRequireLiteVersion()) {
			view.setPadding(AndroidUtils.getPixel(activity, dto.bounds.left), AndroidUtils.getPixel(activity, dto.bounds.top),
					AndroidUtils.getPixel(activity, dto.bounds.right), AndroidUtils.getPixel(activity, dto.bounds.bottom));
		}

		applyPressedFeel();

		if (dto.componentId != null) {
			HideComponentHelper.get().addComponent(dto.componentId, this);
		}
	}

	public ComponentView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		inflate();
	}
	
	public abstract View inflate();

	private void applyPressedFeel() {

		// Installed when this component has events or when its parent is a ComponentView with
		// events.
		if (dto.events != null ||
			(getBandarParent() instanceof ComponentView && ((ComponentDTO)getBandarParent().getDto()).events != null)) {
			
			setOnTouchListener((v, event) -> {

				if(event.getAction() == MotionEvent.ACTION_DOWN) {

					// An alpha of 0.5 to 0.5 repeated forever holds the view at half opacity while
					// pressed; any other action, ACTION_MOVE included, clears it, and returning
					// false leaves the event to click handling.
					AlphaAnimation animation = new AlphaAnimation(0.5F, 0.5F);
					animation.setDuration(1000);
					animation.setRepeatCount(Animation.INFINITE);
					v.startAnimation(animation);
				}else {

					v.clearAnimation();
				}

				return false;
			});
		}
	}

	public void setComponentHeight(int newHeight) {

	}

	private void hideAfterAnimation() {

		// Runs after the swipe duration from the Handler in startSwipeAnimation, clearing the
		// translation and hiding the view alongside onAnimationEnd.
		clearAnimation();
		anim.setFillAfter(false);
		setVisibility(View.GONE);
	}

	private void startSwipeAnimation() {

		// Slides from x 0 to the device width over 500 ms, which moves the view off the right
		// edge.
		anim = new TranslateAnimation(0, DeviceUtils.getWidth(getContext()), 0, 0);
		anim.setDuration(500);
		anim.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				setVisibility(View.GONE);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}
		});
		startAnimation(anim);

		new Handler().postDelayed(
			this::hideAfterAnimation
		, anim.getDuration());
	}

	public void applyBackgroundColorRounded(LinearLayout layout, BorderDTO border, String color) {

		if (border != null && color != null) {
			
			// Two equal colour stops give a solid fill; border.radius sets the corners, and the
			// empty state set in the StateListDrawable matches every state.
			GradientDrawable backgroundGradient = new GradientDrawable(
			        GradientDrawable.Orientation.BOTTOM_TOP,
			        new int[] {ColorUtils.getColor(color),ColorUtils.getColor(color)});
			backgroundGradient.setCornerRadius(AndroidUtils.getPixel(activity, border.radius));
			StateListDrawable stateListDrawable = new StateListDrawable();
			stateListDrawable.addState(new int[] {}, backgroundGradient);
			layout.setBackgroundDrawable(stateListDrawable);
		}else if (color != null) {
			
			// Without a border the colour is set flat; a null colour leaves the background as it
			// is.
			layout.setBackgroundColor(ColorUtils.getColor(color));
		}
	}

	public Drawable applyColorToBackground(int baseDrawable, String color) {

		Drawable drawable = ContextCompat.getDrawable(activity, baseDrawable);
		
		if (color != null && drawable != null) {

			int wantedColor = ColorUtils.getColor(color);
			// SRC_IN keeps the drawable's alpha shape and paints it wantedColor; a null color
			// returns it untinted.
			drawable.setColorFilter(new PorterDuffColorFilter(wantedColor, PorterDuff.Mode.SRC_IN));
		}
		
		return drawable;
	}
	
	public void applyComponentIcon(ImageView icon, ComponentIconDTO component) {

		if (component != null) {
			
			BandarViewFactory.loadDTOImage(getContext(), component.image, icon);
			// offset becomes the margin on all four sides; the icon's layout params must be
			// RelativeLayout.LayoutParams or the casts throw.
			int padding = AndroidUtils.getPixel(activity, component.offset);
			((RelativeLayout.LayoutParams)icon.getLayoutParams()).setMargins(padding, padding, padding, padding);
			icon.setVisibility(View.VISIBLE);
			RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)icon.getLayoutParams();

			// Unknown or null positions fall back to left and top: positionH RIGHT with no
			// positionV pins the icon to the top-right.
			if (ALIGN_LEFT.equals(component.positionH)) {
				
				lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			}else if (ALIGN_RIGHT.equals(component.positionH)) {
				
				lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			}else if (ALIGN_CENTER.equals(component.positionH)) {
				
				lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
			}else {
				
				lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			}

			if (ALIGN_TOP.equals(component.positionV)) {
				
				lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			}else if (ALIGN_BOTTOM.equals(component.positionV)) {
				
				lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			}else if (ALIGN_CENTER.equals(component.positionV)) {
				
				lp.addRule(RelativeLayout.CENTER_VERTICAL);
			}else {
				
				lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			}
		}
	}
	
	public void swipeAndGone() {

		activity.runOnUiThread(this::startSwipeAnimation);
	}

	public BaseComponentView getBaseComponent() {

		return baseComponent;
	}

	public ContainerView getContainer() {

		BandarView parent = getBandarParent();
		
		// Walks up the BandarView parent chain to the nearest ContainerView; returns null if the
		// chain ends without one.
		while (parent != null && !(parent instanceof ContainerView)) {
			
			parent = parent.getBandarParent();
		}

		return (ContainerView) parent;
	}

	public int getIndex() {

		return index;
	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();

		// Runs on every attach, so a view that is detached and reattached triggers its OnShowEvent
		// actions again.
		if (dto.events != null) {
			
			for (int i = 0; i < dto.events.length; ++i) {

				if (dto.events[i].type != null && dto.events[i].type.equals("OnShowEvent")) {

					BandarActionFactory.runAction(activity, dto.events[i].action, this);
				}
			}
		}
	}

	/**
	 * When dto.events exists, every tap event runs in array order and nothing is forwarded, even
	 * if none matches; only a null events array passes the click to a parent ComponentView.
	 * Callback exit sits in finally, so it runs even if an action throws.
	 */
	@Override
	public void onClick(View arg) { Callback.onClick_ENTER(arg);

		try {
			if (dto.events != null) {

				for (int i = 0; i < dto.events.length; ++i) {

					if (dto.events[i].type != null && (dto.events[i].type.equals("TapEvent") ||
						dto.events[i].type.equals("TapButtonEvent"))) {

						BandarActionFactory.runAction(activity, dto.events[i].action, this);
					}
				}
			} else if (getBandarParent() != null && getBandarParent() instanceof ComponentView) {

				((ComponentView) getBandarParent()).onClick(arg);
			}
		} finally { Callback.onClick_EXIT(); }
	}

	public void setBaseComponent(BaseComponentView baseComponent) {

		this.baseComponent = baseComponent;
	}

	public void setIndex(int index) {

		this.index = index;
	}

	/**
	 * ActionDelegate callbacks left empty: this class takes no step when an action finishes or
	 * fails.
	 */
	@Override
	public void finishOk(BandarActivity activity, ActionDTO dto, ComponentView component) {

	}

	@Override
	public void finishFail(BandarActivity activity, ActionDTO dto, ComponentView component) {

	}
}
