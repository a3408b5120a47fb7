/*
 * Shows a modal progress indicator that the user cannot cancel, with a transparent window and no
 * title. A nonzero custom layout id from the application config replaces the default content with
 * that layout. show swallows the window errors that occur when the hosting activity can no longer
 * show dialogs.
 */
package com.personal.bandar.app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.personal.bandar.R;
import com.personal.bandar.app.BandarApplication;

import androidx.core.content.ContextCompat;

public class BandarProgressDialog extends Dialog {

	private static final String TAG = BandarProgressDialog.class.getSimpleName();

	public BandarProgressDialog(Activity activity) {
		super(activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_progress);
		Window window = this.getWindow();
		if (window != null) {
			window.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(getContext(), android.R.color.transparent)));
		}
		// With cancelable off, back presses and outside taps leave the dialog open, so only code
		// can dismiss it.
		this.setCancelable(false);
		// 0 is never a valid resource id, so a config value of 0 keeps the built-in
		// dialog_progress content.
		if (BandarApplication.get().getConfig().getProgressCustomId() != 0) {
			LinearLayout layout = (LinearLayout) findViewById(R.id.dialog_progress_layout);
			// Clears the default children so that the custom view is the only content of the
			// layout.
			layout.removeAllViews();
			LayoutInflater inflater = LayoutInflater.from(getContext());
			// With a null root, the inflated view's own root layout params are dropped and addView
			// gives it default params for a LinearLayout child.
			View view = inflater.inflate(BandarApplication.get().getConfig().getProgressCustomId(), null);
			layout.addView(view);
		}
	}

	@Override
	public void show() {
		try {
			super.show();
		}catch (WindowManager.BadTokenException | IllegalStateException e){
		}
	}
}
