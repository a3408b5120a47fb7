package ar.com.fenroto.app.utils;

import javax.inject.Inject;

/**
 * Names that analytics events carry.
 */
public class GoogleAnalyticsUtils {

	private static final int MARKET_TARJETA = 2;

	@Inject
	public GoogleAnalyticsUtils() {
	}

	/**
	 * The line's market as a label: market 2 is prepaid card (tarjeta), the others are billed (factura).
	 */
	public String getNameFromMarketNumber(int marketNumber) {
		return marketNumber == MARKET_TARJETA ? "Tarjeta" : "Factura";
	}
}
