package com.personal.bandar.app.activity;

import android.os.Bundle;

/**
 * Catalog screen opened for each sub-catalog; it only adds its own lifecycle calls and keeps the
 * parent's behavior.
 */
public class MocksBaseActivity extends BandarActivityConcrete {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The parent onCreate makes the same call, so it runs twice for this class; the other
		// overrides do the same.
		g.e.a.c.a.j(this);
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onDestroy() {
		g.e.a.c.a.l(this);
		super.onDestroy();
	}

	@Override
	public void onPause() {
		g.e.a.c.a.w(this);
		super.onPause();
	}

	@Override
	public void onPostCreate(Bundle savedInstanceState) {
		g.e.a.c.a.x(this);
		super.onPostCreate(savedInstanceState);
	}

	@Override
	public void onPostResume() {
		g.e.a.c.a.y(this);
		super.onPostResume();
	}

	@Override
	public void onRestart() {
		g.e.a.c.a.B(this);
		super.onRestart();
	}

	@Override
	public void onResume() {
		g.e.a.c.a.C(this);
		super.onResume();
	}

	@Override
	public void onStart() {
		g.e.a.c.a.D(this);
		super.onStart();
	}

	@Override
	public void onStop() {
		g.e.a.c.a.E(this);
		super.onStop();
	}
}
