/*
 * Splits a decimal amount string at its dots into a whole part and a two-digit-or-longer
 * fractional part.
 */
package ar.com.fenroto.app.utils;

public class ReportPaymentUtils {

    private ReportPaymentUtils() {

    }

    public static String getPesos(String amount) {
        return amount.split("\\.")[0];
    }

    /**
     * "12.5" gives "50"; "12" and "12." give "00", because split drops trailing empty parts;
     * "12.345" gives "345" unchanged.
     */
    public static String getCentavos(String amount) {
        String[] split = amount.split("\\.");
        if (split.length > 1) {
            if (split[1].length() == 1) {
                split[1] = split[1] + "0";
            }
            return split[1];
        } else {
            return "00";
        }
    }
}
