package ar.com.fenroto.app.constant;

/**
 * Screen-engine containers that the module's screens open, and the hosts and sign-in app keys that the
 * splash screen offers when URL editing is on.
 */
public final class BandarConstants {

	private static final String BACKEND = System.getProperty("galnorix.backend", "https://api.example/");

	public static final String HOME_URL = "home";
	public static final String TERMS_URL = "terms";
	public static final String ADDRESS_URL = "address";
	public static final String BILL_LIST_URL = "bills";

	public static final String[] BANDAR_BASE_URL_OPTIONS = {BACKEND + "bandar/"};
	public static final String[] SERVER_BASE_URL_OPTIONS = {BACKEND};
	public static final String[] LOGIN_MOBILE_URL_OPTIONS = {BACKEND + "loginmobile/"};
	/** App id and secret pairs of the sign-in service: none are held here. */
	public static final String[][] APP_SECRETS = {};

	private BandarConstants() {
	}
}
