/*
 * Builds a floating popup beside an anchor view and fills it either with components made from a
 * popup description or with one ready-made view. Both constructors inflate the same layout and
 * paint its body with a rounded background. They also convert any offsets to pixels, start the
 * entry animation and store the popup as the activity's current popup. show() then measures the
 * content, places it above or below the anchor depending on which side has more room, and computes
 * x and y with the two position helpers. Screen size is read once, at construction, into fields
 * that show() reads.
 */
package com.personal.bandar.app.popup;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.personal.bandar.R;
import com.personal.bandar.app.BandarApplication;
import com.personal.bandar.app.activity.BandarActivity;
import com.personal.bandar.app.dto.BorderDTO;
import com.personal.bandar.app.dto.BoundsDTO;
import com.personal.bandar.app.dto.ComponentDTO;
import com.personal.bandar.app.dto.action.ShowPopupActionDTO;
import com.personal.bandar.app.factory.BandarViewFactory;
import com.personal.bandar.app.utils.AndroidUtils;
import com.personal.bandar.app.utils.ColorUtils;
import com.personal.bandar.app.utils.DeviceUtils;
import com.personal.bandar.app.view.BandarView;
import com.personal.bandar.app.view.ComponentView;

public class BandarPopupWindow extends PopupWindow {
	private static final String TAG = BandarPopupWindow.class.getSimpleName();
	/**
	 * View the popup is placed against; it falls back to the activity's icon container when the
	 * constructor gets null.
	 */
	private View anchor;
	private View rootLayout;
	private int screenWidth;
	private int screenHeight;

	/**
	 * Name, resource type and package used to look up the platform's status bar height by
	 * identifier.
	 */
	private static final String PARAM_ANDROID = "android";
	private static final String PARAM_DIMEN = "dimen";
	private static final String PARAM_STATUS_BAR_HEIGHT = "status_bar_height";
	private BandarActivity activity;

	/**
	 * Offsets in pixels, 0 unless set by a constructor; show() uses them to shift and widen the
	 * anchor rectangle and to enlarge the measured popup size.
	 */
	private int popUpOffsetTop = 0;
	private int popUpOffsetBottom = 0;
	private int popUpOffsetRight = 0;
	private int popUpOffsetLeft = 0;

	/**
	 * fillWidth makes the popup span its parent's width, otherwise it wraps its content;
	 * showPopup.components must be non-null, since its length is read directly.
	 */
	public BandarPopupWindow(BandarActivity context, ShowPopupActionDTO showPopup, BandarView anchor) {
		super(context);
		this.activity = context;
		if (anchor == null) {
			this.anchor = context.getIconContainer();
		} else {
			this.anchor = anchor;
		}
		getSizeScreen(context);
		Animation animation = AnimationUtils.loadAnimation(context, R.anim.popup);
		if (showPopup.fillWidth) {
			this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		} else {
			this.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		this.setTouchable(true);
		this.setFocusable(true);
		// Touches outside the window are delivered to it, and with focus set an outside tap
		// dismisses the popup.
		this.setOutsideTouchable(true);
		rootLayout = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.popup_windows, null);
		LinearLayout llFormBody = (LinearLayout) rootLayout.findViewById(R.id.form_container_body);

		// The border reuses the popup's background colour and radius 3, which
		// AndroidUtils.getPixel converts; applyBackgroundColorRounded reads only the radius from
		// it.
		BorderDTO border = new BorderDTO();
		border.size = 1;
		border.color = showPopup.backgroundColor;
		border.radius = 3;
		applyBackgroundColorRounded(llFormBody, border, showPopup.backgroundColor);
		BoundsDTO offset = showPopup.offset;
		// Offsets are converted only when the description has them; otherwise all four stay 0.
		if (offset != null) {
			this.popUpOffsetTop = AndroidUtils.getPixel(context, offset.top);
			this.popUpOffsetBottom = AndroidUtils.getPixel(context, showPopup.offset.bottom);
			this.popUpOffsetRight = AndroidUtils.getPixel(context, showPopup.offset.right);
			this.popUpOffsetLeft = AndroidUtils.getPixel(context, showPopup.offset.left);
		}

		ComponentView button;
		ComponentDTO[] cDTO = showPopup.components;
		// Components are added in array order, and each is built against the anchor parameter,
		// which may be null, not the fallback stored in the field.
		for (int i = 0; i < cDTO.length; i++) {
			button = BandarViewFactory.getComponent(context, cDTO[i], anchor);
			llFormBody.addView(button);
		}

		this.setContentView(rootLayout);
		this.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

		// Returning false lets every touch fall through to the popup's normal handling.
		this.setTouchInterceptor(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return false;
			}
		});
		rootLayout.startAnimation(animation);
		context.setCurrentPopup(this);
	}

	/**
	 * Wraps one prebuilt view in the same shell, with a white rounded background and wrap-content
	 * width; it has no description, so its offsets come from zero.
	 */
	public BandarPopupWindow(BandarActivity context, ComponentView luggageHeightView, BandarView anchor) {
		super(context);
		this.activity = context;
		if (anchor == null) {
			this.anchor = context.getIconContainer();
		} else {
			this.anchor = anchor;
		}
		getSizeScreen(context);
		Animation animation = AnimationUtils.loadAnimation(context, R.anim.popup);
		this.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		this.setTouchable(true);
		this.setFocusable(true);
		this.setOutsideTouchable(true);
		rootLayout = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.popup_windows, null);
		LinearLayout llFormBody = (LinearLayout) rootLayout.findViewById(R.id.form_container_body);

		BorderDTO border = new BorderDTO();
		border.size = 1;
		border.color = "#ffffff";
		border.radius = 3;
		applyBackgroundColorRounded(llFormBody, border, "#ffffff");

		// Offsets converted from zero, so show() places the popup flush against the anchor.
		this.popUpOffsetTop = AndroidUtils.getPixel(context, 0);
		this.popUpOffsetBottom = AndroidUtils.getPixel(context, 0);
		this.popUpOffsetRight = AndroidUtils.getPixel(context, 0);
		this.popUpOffsetLeft = AndroidUtils.getPixel(context, 0);

		llFormBody.addView(luggageHeightView);

		this.setContentView(rootLayout);
		this.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

		this.setTouchInterceptor(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return false;
			}
		});
		rootLayout.startAnimation(animation);
		context.setCurrentPopup(this);
	}

	/**
	 * If the popup would run past the right edge when started at the anchor's left, its right edge
	 * is aligned with the anchor's right edge and clamped at 0. Otherwise a wider anchor centres
	 * the popup on it and a narrower one left-aligns it. Example: left 900, popup 300, anchor 100,
	 * screen 1080: 900 + 300 > 1080, so x = 900 - (300 - 100) = 700.
	 */
	private int calculateHorizontalPosition(View anchorView, Rect displayFrame, int popupViewWidth, int screenWidth) {
		int viewPositionX = 0;
		if (displayFrame.left + popupViewWidth > screenWidth) {
			viewPositionX = displayFrame.left - (popupViewWidth - anchorView.getWidth());
			if (viewPositionX < 0) {
				viewPositionX = 0;
			}
		} else {
			if (anchorView.getWidth() > popupViewWidth) {
				viewPositionX = displayFrame.centerX() - popupViewWidth / 2;
			} else {
				viewPositionX = displayFrame.left;
			}
		}
		return viewPositionX;
	}

	/**
	 * Above the anchor, the popup's bottom meets the rectangle's top unless the popup is taller
	 * than the given height; then it starts just under the status bar. Below the anchor it starts
	 * at the rectangle's bottom. Example: top 800 and height 300 give y 500.
	 */
	private int calculateVerticalPosition(Rect displayFrame, int popupViewHeight, boolean onTop, int screenHeight) {
		int viewPositionY = 0;

		if (onTop) {
			if (popupViewHeight > screenHeight) {
				viewPositionY = getStatusBarHeight();
			} else {
				viewPositionY = displayFrame.top - popupViewHeight;
			}
		} else {
			viewPositionY = displayFrame.bottom;
		}

		return viewPositionY;
	}

	/**
	 * Reads the default display's width and height in pixels; if no window manager is returned,
	 * both stay 0.
	 */
	private void getSizeScreen(BandarActivity context) {
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		if (wm != null) {
			screenWidth = wm.getDefaultDisplay().getWidth();
			screenHeight = wm.getDefaultDisplay().getHeight();
		}
	}

	/**
	 * Returns 0 when the platform defines no status bar height dimension.
	 */
	private int getStatusBarHeight() {
		int result = 0;
		int resourceId = BandarApplication.get().getResources().getIdentifier(PARAM_STATUS_BAR_HEIGHT, PARAM_DIMEN, PARAM_ANDROID);
		if (resourceId > 0) {
			result = BandarApplication.get().getResources().getDimensionPixelSize(resourceId);
		}
		return result;
	}

	/**
	 * With a border, the colour is drawn as a two-stop gradient of the same colour with rounded
	 * corners, wrapped in a state list whose single empty state matches every view state. With no
	 * border only a flat colour is set, and a null colour leaves the background unchanged.
	 */
	public void applyBackgroundColorRounded(LinearLayout ll, BorderDTO border, String color) {
		if (border != null && color != null) {
			int backgroundColor = ColorUtils.getColor(color);
			GradientDrawable nonActive = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, new int[] { backgroundColor, backgroundColor });

			nonActive.setCornerRadius(AndroidUtils.getPixel(activity, border.radius));

			StateListDrawable stateListDrawable = new StateListDrawable();

			stateListDrawable.addState(new int[] {}, nonActive);
			ll.setBackgroundDrawable(stateListDrawable);
		} else if (color != null) {
			ll.setBackgroundColor(ColorUtils.getColor(color));
		}
	}

	@Override
	public void dismiss() {
		// An IllegalStateException raised while dismissing is caught and ignored.
		try {
			super.dismiss();
		} catch (IllegalStateException e) {
		}
	}

	/**
	 * The anchor rectangle is the anchor's screen position shifted by the left and top offsets,
	 * and the right and bottom offsets widen it. measure(0, 0) passes unspecified specs, so the
	 * content reports its natural size.
	 */
	public void show() {
		try {
			int[] location = new int[2];
			anchor.getLocationOnScreen(location);
			// popups anchored to the icon container start at the right edge of the screen
			if (activity.getIconContainer().equals(anchor)) {
				location[0] = DeviceUtils.getWidth(activity);
			}

			Rect anchorRect = new Rect(location[0] + popUpOffsetLeft, location[1] + popUpOffsetTop, location[0] + anchor.getWidth() + popUpOffsetLeft + popUpOffsetRight, location[1] + anchor.getHeight() + popUpOffsetTop + popUpOffsetBottom);

			// The root was inflated without a parent, so it gets wrap-content params before being
			// measured.
			if (rootLayout.getLayoutParams() == null) {
				rootLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			}
			rootLayout.measure(0, 0);
			int popupHeight = rootLayout.getMeasuredHeight() + popUpOffsetTop + popUpOffsetBottom;
			int popupWidth = rootLayout.getMeasuredWidth() + popUpOffsetLeft + popUpOffsetRight;

			// onTop is true when more space lies above the anchor than below it; e.g. top 1200 and
			// bottom 1300 on a 1920 screen give 1200 > 620, so the popup goes above.
			boolean onTop = anchorRect.top > screenHeight - anchorRect.bottom;

			int posX = calculateHorizontalPosition(anchor, anchorRect, popupWidth, screenWidth);
			int posY = calculateVerticalPosition(anchorRect, popupHeight, onTop, anchorRect.top);

			// With NO_GRAVITY, posX and posY are taken as absolute screen coordinates.
			this.showAtLocation(anchor, Gravity.NO_GRAVITY, posX, posY);
		} catch (Exception e) {

		}
	}
}
