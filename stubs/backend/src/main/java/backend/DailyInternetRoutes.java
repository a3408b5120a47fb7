// Backend stand-in: daily internet, a prepaid line's day of data charged to its credit on each day it browses.
// The offer of a line (active or not), its activation, and the cancellation of a customer's daily internet.
package backend;

import java.util.Map;

final class DailyInternetRoutes {
    static final String PRODUCT = "internet-por-dia";
    static final double PRICE = 150;

    private DailyInternetRoutes() {
    }

    static void register(Router r, Store s) {
        r.get("daily-internet/v1/{lineId}", q -> {
            Store.Line l = prepaid(DashboardRoutes.line(q, s, "lineId"));
            return Routes.ok(Json.obj("product_id", PRODUCT, "is_ixdp", l.dailyInternet, "screen_title", "Internet por día",
                    "product_title", l.dailyInternet ? "Tenés Internet por día activo" : "Internet por día",
                    "product_description", "1 GB por día, solo los días que navegás, con tu crédito",
                    "bundle_data", Json.list(Json.obj("title", "Por día", "data", Json.obj("amount", 1, "unit", "GB"), "price", Routes.money(PRICE))),
                    "bundle_data_detail", Json.obj("duration", "24 horas", "payment_method", "Crédito"),
                    "alsalor_banner", Json.obj("title", "Sin packs", "description", "Navegá sin comprar packs"),
                    "buttons", Json.obj("primary_button", Json.obj("text", l.dailyInternet ? "Comprar packs" : "Activar", "enabled", true)),
                    "metrics", Json.obj("flow", "internet por dia")));
        });
        r.post("daily-internet/v1/{lineId}/activate", q -> {
            Store.Line l = prepaid(DashboardRoutes.line(q, s, "lineId"));
            if (!PRODUCT.equals(product(q))) throw new Fail(209, 2301, "El producto no existe");
            if (l.dailyInternet) throw new Fail(209, 2302, "Ya tenés Internet por día activo");
            l.dailyInternet = true;
            return Routes.ok(Json.obj());
        });
        r.post("daily-internet/v1/customers/{dni}/cancel", q -> {
            Store.Customer c = s.caller(q, null);
            if (!c.documentNumber.equals(q.p("dni"))) throw new Fail(403, 403, "Document " + q.p("dni") + " is not the caller's");
            boolean cancelled = false;
            for (Store.Line l : s.linesOf(c)) {
                if (l.dailyInternet && PRODUCT.equals(product(q))) {
                    l.dailyInternet = false;
                    cancelled = true;
                }
            }
            if (!cancelled) throw new Fail(209, 2303, "No tenés Internet por día activo");
            return Routes.ok(Json.obj());
        });
    }

    private static Store.Line prepaid(Store.Line l) {
        if (!"prepago".equals(l.market)) throw new Fail(209, 2300, "Internet por día es solo para líneas prepagas");
        return l;
    }

    @SuppressWarnings("unchecked")
    private static String product(Req q) {
        return String.valueOf(((Map<String, Object>) q.json()).get("product"));
    }
}
