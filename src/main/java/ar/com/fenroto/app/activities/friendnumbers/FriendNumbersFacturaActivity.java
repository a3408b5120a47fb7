/*
 * Hosts a screen whose only logic is binding an injected FriendNumbersFacturaPresenter to itself.
 * It is attached in onCreate after the base setup and screen tracking, and detached in onDestroy.
 * Every lifecycle override reports to Callback before calling super.
 */
package ar.com.fenroto.app.activities.friendnumbers;

import com.dynatrace.android.callback.Callback;
import android.os.Bundle;

import ar.com.fenroto.app.activities.base.BaseActivitySlideMenuActionBarBack;

import ar.com.fenroto.R;
import client.mobile.app.mvp.presenter.FriendNumbersFacturaPresenter;
import client.mobile.app.mvp.view.FriendNumbersFacturaView;

import javax.inject.Inject;

public class FriendNumbersFacturaActivity extends BaseActivitySlideMenuActionBarBack implements FriendNumbersFacturaView{

    @Inject
    public FriendNumbersFacturaPresenter presenter;

	public FriendNumbersFacturaActivity() {
		super(R.string.friend_numbers_factura_screen_title, R.layout.activity_friend_numbers_factura, "Consulta NA");
	}
    
	@Override
	public void onCreate(Bundle savedInstanceState) {
		Callback.onCreate(this);
		super.onCreate(savedInstanceState);
		super.trackScreen();
        // Attaching comes after super.onCreate and trackScreen, so the presenter gets the view
        // only once the base activity is set up.
        this.presenter.attachView(this);
	}
	
	@Override
	public void onDestroy() {
		Callback.onDestroy(this);
		// detachView is passed true and runs before super.onDestroy, so the presenter lets go of
		// the view first.
		this.presenter.detachView(true);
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
