/*
 * Shows a server-described container inside a dialog that spans the full screen width. The
 * constructor only stores the activity, the action DTO and the parent view, and the view tree is
 * built when the dialog is created. onCreate inflates the dialog layout, makes the window
 * transparent and, when the DTO carries a container, paints a rounded background and adds the
 * container's dialog view. applyBackground reads the layout field, so it must run after that field
 * is looked up.
 */
package com.personal.bandar.app.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.personal.bandar.R;
import com.personal.bandar.app.activity.BandarActivity;
import com.personal.bandar.app.dto.action.ShowDialogActionDTO;
import com.personal.bandar.app.factory.BandarViewFactory;
import com.personal.bandar.app.view.BandarView;
import com.personal.bandar.app.view.ContainerView;

import androidx.core.content.ContextCompat;

public class BandarDialog extends Dialog {

	/**
	 * Supplies the context, receives this dialog through setCurrentDialog and is passed to the
	 * view factory when the container is built.
	 */
	private BandarActivity activity;
	private LinearLayout layout;
	private ShowDialogActionDTO dto;
	/**
	 * Passed as-is to BandarViewFactory.getContainer when the container view is built; this class
	 * never reads it.
	 */
	private BandarView parent;

	public BandarDialog(BandarActivity activity, ShowDialogActionDTO dto, BandarView parent) {
		super(activity);
		this.activity = activity;
		this.dto = dto;
		this.parent = parent;
	}

	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		// Must come before setContentView, because a window feature cannot be requested once
		// content has been set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.dialog_bandar);
		// The activity is given this dialog on every creation, before the window is set up or any
		// container is built.
		activity.setCurrentDialog(this);
		Window window = this.getWindow();
		if (window != null) {
			WindowManager.LayoutParams params = window.getAttributes();
			params.width = WindowManager.LayoutParams.MATCH_PARENT;
			window.setAttributes(params);
			// A transparent window background lets the rounded layout background drawn in
			// applyBackground show through, instead of the default dialog frame.
			window.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(activity, android.R.color.transparent)));
		}
		layout = (LinearLayout) findViewById(R.id.dialog_bandar_layout);
		// With no container the dialog opens as an empty, transparent window, and applyBackground
		// is skipped because it dereferences dto.container.
		if (dto.container != null) {
			applyBackground();
			ContainerView containerView = (ContainerView) BandarViewFactory.getContainer(activity, dto.container, false, parent, -1);
			// A null result from the factory adds nothing, so the dialog keeps only its rounded
			// background.
			if (containerView != null) {
				layout.addView(containerView.getContainerForDialog());
			}
		}
	}

	private void applyBackground() {
		// White is used when the container gives no color; a string Color.parseColor cannot read
		// throws IllegalArgumentException out of onCreate.
		int color = Color.WHITE;
		if (dto.container.backgroundColor != null) {
			color = Color.parseColor(dto.container.backgroundColor);
		}
		// Both gradient stops use the same color, so the drawable paints a solid fill with 5px
		// rounded corners and a 1px fully transparent stroke.
		GradientDrawable backgroundGradient = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP,
				new int[]{color, color});
		backgroundGradient.setStroke(1, 0x00000000);
		backgroundGradient.setCornerRadius(5f);
		StateListDrawable drawable = new StateListDrawable();
		// An empty state set matches every view state, so the same background shows whether the
		// layout is pressed, focused or idle.
		drawable.addState(new int[]{}, backgroundGradient);
		layout.setBackgroundDrawable(drawable);
	}
}
