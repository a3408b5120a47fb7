/*
 * Builds a query string from a new Plan's flags, for example
 * ?isBlack=true&isInternal=false&isIndividuo=true&market= followed by String.valueOf of getMarket;
 * the values are not URL-encoded.
 */
package ar.com.fenroto.app.utils;

import ar.com.fenroto.domain.Plan;

public class BandarUtils {

    private BandarUtils() {

    }

    public static String getBandarParameters() {
        final Plan plan = new Plan();
        final String market = String.valueOf(plan.getMarket());

        return String.format(
                "?%s=%s&%s=%s&%s=%s&%s=%s",
                "isBlack", String.valueOf(plan.isPlanBlack()),
                "isInternal", String.valueOf(plan.isInternal()),
                "isIndividuo", String.valueOf(plan.isIndividuo()),
                "market", market
        );
    }
}
