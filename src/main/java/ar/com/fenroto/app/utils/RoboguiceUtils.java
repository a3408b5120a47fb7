package ar.com.fenroto.app.utils;

import ar.com.fenroto.app.MiCuentaApp;

/**
 * Fills the @Inject members of an object that the injector did not make itself.
 */
public final class RoboguiceUtils {

	private RoboguiceUtils() {
	}

	public static void inject(Object instance) {
		MiCuentaApp.getInstance().getInjector().injectMembers(instance);
	}
}
