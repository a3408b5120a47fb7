/*
 * Hands out shared utilities by asking its injector for each class on every call. Whether a call
 * returns a new instance or a shared one depends on that injector's bindings.
 */
package ar.com.fenroto.app;

import ar.com.fenroto.app.utils.FriendNumbersUtils;
import ar.com.fenroto.app.utils.PlanCategoryUtils;
import ar.com.fenroto.app.utils.ScreenUtils;

import com.google.inject.Injector;

/**
 * The module's shared utilities, made by its injector.
 */
public class AppComponent {

	private final Injector injector;

	/**
	 * Package-private: MiCuentaApp builds it in onCreate.
	 */
	AppComponent(Injector injector) {
		this.injector = injector;
	}

	public FriendNumbersUtils getFriendNumbersUtils() {
		return injector.getInstance(FriendNumbersUtils.class);
	}

	public PlanCategoryUtils getPlanCategoryUtils() {
		return injector.getInstance(PlanCategoryUtils.class);
	}

	public ScreenUtils getScreenUtils() {
		return injector.getInstance(ScreenUtils.class);
	}
}
