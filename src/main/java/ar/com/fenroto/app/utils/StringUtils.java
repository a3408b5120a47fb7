/*
 * Formats a Double as pesos and centavos text joined by a comma, taking both parts from
 * ReportPaymentUtils applied to String.valueOf of the number.
 */
package ar.com.fenroto.app.utils;

public class StringUtils {

    private StringUtils() {
    }

    public static String getStringNumber(Double number) {
        String value = String.valueOf(number);
        return String.format("%s,%s", ReportPaymentUtils.getPesos(value), ReportPaymentUtils.getCentavos(value));
    }
}
