/*
 * Blocks the screen with a retry prompt that the user cannot cancel. Showing, dismissing and
 * backing out all depend on bandarActivityUtils.isShowRetry() and on the activity's retry and
 * cancelRetry methods. Tapping the retry image calls activity.retry(). When retry is not allowed,
 * show calls cancelRetry instead of opening the dialog, and dismiss leaves an open dialog on
 * screen.
 */
package com.personal.bandar.app.dialog;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.personal.bandar.R;
import com.personal.bandar.app.activity.BandarActivity;
import com.personal.bandar.app.utils.BandarActivityUtils;

import com.dynatrace.android.callback.Callback;

public class BandarFailDialog extends Dialog implements View.OnClickListener {

	private static final String TAG = BandarFailDialog.class.getSimpleName();

	private BandarActivity activity;
	/**
	 * Taken from the activity at construction and read again on every show and dismiss, so it
	 * reflects the retry flag at the moment of each call.
	 */
	private BandarActivityUtils bandarActivityUtils;

	public BandarFailDialog(BandarActivity activity) {
		super(activity);
		this.activity = activity;
		this.bandarActivityUtils = activity.bandarActivityUtils;
	}

	/**
	 * Closes the dialog only while isShowRetry() is true; when it is false, a dismiss request does
	 * nothing.
	 */
	@Override
	public void dismiss() {
		if (bandarActivityUtils.isShowRetry()) {
			super.dismiss();
		}
	}

	@Override
	public void onBackPressed() {
		// Because onCreate makes the dialog not cancelable, the base call does not close it, and
		// back presses end up only in cancelRetry.
		super.onBackPressed();
		activity.cancelRetry();
	}
	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.dialog_fail);
		this.setCancelable(false);
		Window window = this.getWindow();
		if (window != null) {
			window.setBackgroundDrawable(new ColorDrawable(androidx.core.content.ContextCompat.getColor(activity, android.R.color.transparent)));
		}
		ImageView retry = (ImageView) findViewById(R.id.dialog_fail_retry);
		retry.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// The enter and exit calls bracket activity.retry() for Dynatrace; the finally block makes
		// the exit call run even if retry throws.
		Callback.onClick_ENTER(v);
		try {
			activity.retry();
		} finally {
			Callback.onClick_EXIT();
		}
	}

	@Override
	public void show() {
		try {
			// When retry is not allowed, no window opens and cancelRetry runs in place of the
			// dialog.
			if (bandarActivityUtils.isShowRetry()) {
				super.show();
			} else {
				activity.cancelRetry();
			}
		}catch (WindowManager.BadTokenException | IllegalStateException e){
		}
	}
}
