package ar.com.fenroto.app.activities.friendnumbers;

import android.os.Bundle;

import ar.com.fenroto.app.activities.base.BaseActivitySlideMenuActionBarBack;

import client.mobile.app.LayoutRes;
import client.mobile.app.StringRes;
import client.mobile.app.mvp.presenter.FriendNumbersFacturaPresenter;
import client.mobile.app.mvp.view.FriendNumbersFacturaView;

import javax.inject.Inject;

public class FriendNumbersFacturaActivity extends BaseActivitySlideMenuActionBarBack implements FriendNumbersFacturaView{

    @Inject
    public FriendNumbersFacturaPresenter presenter;

	/**
	 * The presenter is injected, so it must be set before onCreate runs, because it is used there
	 * with no null check.
	 */
	public FriendNumbersFacturaActivity() {
		super(StringRes.friend_numbers_factura_screen_title, LayoutRes.activity_friend_numbers_factura, "Consulta NA");
	}
    
	@Override
	public void onCreate(Bundle savedInstanceState) {
		g.e.a.c.a.j(this);
		super.onCreate(savedInstanceState);
		super.trackScreen();
        // attachView runs after super.onCreate, so the view is attached only once the base setup
        // is done.
        this.presenter.attachView(this);
		// reaching this point is an error
		throw null;
	}
	
	@Override
	public void onDestroy() {
		g.e.a.c.a.l(this);
		// The presenter is detached before the throw, and super.onDestroy is never reached.
		this.presenter.detachView(true);
		// reaching this point is an error
		throw null;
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
