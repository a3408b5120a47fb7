// Backend stand-in: registers every route, and the answer shapes they share (envelope, errors, money, dates).
package backend;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;
import java.util.Map;

public final class Routes {
    private Routes() {
    }

    static void register(Router r, Store s) {
        AuthRoutes.register(r, s);
        AmRoutes.register(r, s);
        AccountRoutes.register(r, s);
        DashboardRoutes.register(r, s);
        BillingRoutes.register(r, s);
        RechargeRoutes.register(r, s);
        PackRoutes.register(r, s);
        LineRoutes.register(r, s);
        BenefitsRoutes.register(r, s);
        ContentRoutes.register(r, s);
        IdentityRoutes.register(r, s);
        WifiRoutes.register(r, s);
        DailyInternetRoutes.register(r, s);
        DataSharingRoutes.register(r, s);
        NotificationRoutes.register(r, s);
        ToggleRoutes.register(r, s);
    }

    /** The app's envelope GalnorixResponse: {"data": ..., "error": null}. */
    public static Map<String, Object> ok(Object data) {
        return Json.obj("data", data);
    }

    /** The envelope of a refused call: {"data": null, "error": {"code", "message"}}. */
    public static Map<String, Object> error(int code, String message) {
        return Json.obj("error", Json.obj("code", code, "message", message));
    }

    /** Money as the app reads it: {"value", "currency", "symbol", "formatted": "$ 1.234,50"}. */
    public static Map<String, Object> money(double value) {
        BigDecimal v = BigDecimal.valueOf(value).setScale(2, RoundingMode.HALF_UP);
        DecimalFormatSymbols sym = new DecimalFormatSymbols(new Locale("es", "AR"));
        sym.setDecimalSeparator(',');
        sym.setGroupingSeparator('.');
        String formatted = "$ " + new DecimalFormat("#,##0.00", sym).format(v);
        return Json.obj("value", v, "currency", "ARS", "symbol", "$", "formatted", formatted);
    }

    /** A plain decimal for BigDecimal fields. */
    public static BigDecimal dec(double v) {
        return new BigDecimal(BigDecimal.valueOf(v).setScale(2, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString());
    }

    /** Gigabytes for the data amounts, "1,5 GB" style. */
    public static String gb(double mb) {
        if (mb < 0) return "Ilimitado";
        double g = mb / 1024.0;
        return (g == Math.rint(g) ? String.valueOf((long) g) : String.format(Locale.ROOT, "%.1f", g).replace('.', ',')) + " GB";
    }
}
