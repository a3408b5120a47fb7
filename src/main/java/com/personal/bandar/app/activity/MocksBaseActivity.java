/*
 * Separate activity class for the mock catalog that inherits all behaviour from
 * BandarActivityConcrete, so catalog buttons can open a new instance for each subfolder. Its
 * lifecycle overrides only add a Dynatrace Callback report before calling super.
 */
package com.personal.bandar.app.activity;

import com.dynatrace.android.callback.Callback;
import android.os.Bundle;

public class MocksBaseActivity extends BandarActivityConcrete {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		Callback.onCreate(this);
		// BandarActivityConcrete.onCreate also calls Callback.onCreate, so each creation is
		// reported once at each class level.
		super.onCreate(savedInstanceState);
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
