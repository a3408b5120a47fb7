/*
 * Read-only text screen for debugging. It shows either the JSON passed in the EXTRA_JSON extra or,
 * without that extra, every message in LogUtils' message stack. onCreate builds a non-focusable
 * EditText inside the layout's container, and this must happen before init fills it. Each
 * lifecycle override reports to the Dynatrace Callback before calling super.
 */
package com.personal.bandar.app.activity;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.personal.bandar.R;
import com.personal.bandar.app.utils.LogMessage;
import com.personal.bandar.app.utils.LogUtils;

import com.dynatrace.android.callback.Callback;

import java.util.Stack;

public class LogActivity extends Activity {
	private static final int FONT_SIZE = 12;
	private EditText tempView;

	private void init() {
		Bundle bundle = getIntent().getExtras();
		// If EXTRA_JSON is present but null, the view stays empty and the log stack is not shown.
		if (bundle != null && bundle.containsKey("EXTRA_JSON")) {
			Object json = bundle.get("EXTRA_JSON");
			if (json != null) {
				tempView.setText(json.toString());
			}
		} else {
			Stack<LogMessage> stack = LogUtils.getMessageStack();
			// Indexing from 0 walks the Stack's underlying vector, so the earliest pushed message
			// appears first. Each message is appended by rebuilding the whole text from getText()
			// plus the new line.
			for (int i = 0; i < stack.size(); i++) {
				LogMessage lm = stack.elementAt(i);
				tempView.setText(tempView.getText() + lm.getMsg() + "\n");
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		Callback.onCreate(this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_log);
		LinearLayout layout = findViewById(R.id.layout);
		tempView = new EditText(getApplicationContext());
		tempView.setTextColor(Color.BLACK);
		tempView.setBackgroundColor(androidx.core.content.ContextCompat.getColor(this, android.R.color.transparent));
		tempView.setTextSize(FONT_SIZE);
		// Not focusable, so the field does not take input focus and serves only as a display.
		tempView.setFocusable(false);
		layout.addView(tempView);
		init();
	}

	@Override
	public void onDestroy() {
		Callback.onDestroy(this);
		super.onDestroy();
	}

	@Override
	public void onPause() {
		Callback.onPause(this);
		super.onPause();
	}

	@Override
	public void onPostCreate(Bundle savedInstanceState) {
		Callback.onPostCreate(this);
		super.onPostCreate(savedInstanceState);
	}

	@Override
	public void onPostResume() {
		Callback.onPostResume(this);
		super.onPostResume();
	}

	@Override
	public void onRestart() {
		Callback.onRestart(this);
		super.onRestart();
	}

	@Override
	public void onResume() {
		Callback.onResume(this);
		super.onResume();
	}

	@Override
	public void onStart() {
		Callback.onStart(this);
		super.onStart();
	}

	@Override
	public void onStop() {
		Callback.onStop(this);
		super.onStop();
	}
}
