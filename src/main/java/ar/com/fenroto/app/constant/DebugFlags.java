package ar.com.fenroto.app.constant;

/**
 * Developer switches of the module; all off in this build.
 */
public final class DebugFlags {

	/** Lets the splash screen edit the hosts before continuing. */
	public static final boolean EDIT_URL_ENABLED = false;

	private DebugFlags() {
	}
}
