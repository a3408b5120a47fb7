// Backend stand-in: benefits. The benefits tab's sections (the line's available and active benefits) and the club's
// benefits, each taken once a line as a discount code; computed from the catalogue, the line's market and its codes.
package backend;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class BenefitsRoutes {
    private BenefitsRoutes() {
    }

    static void register(Router r, Store s) {
        r.get("benefits-hub/v1/benefits/{serviceId}", q -> {
            Store.Line l = DashboardRoutes.line(q, s, "serviceId");
            boolean active = "ACTIVE_BENEFITS".equals(q.q("sections", "AVAILABLE_BENEFITS"));
            List<Object> out = new ArrayList<>();
            int i = 0;
            if (!active) {
                for (Store.Notification n : s.customer(l.customerId).notifications) {
                    if (!"benefits".equals(n.category)) continue;
                    out.add(item(n.id, ++i, n.read ? "normal" : "highlight", n.title, n.body, null, null, n.date));
                }
            }
            for (Store.Reward w : s.rewards.values()) {
                if (!w.markets.contains(l.market)) continue;
                String code = s.benefitCodes.get(key(l, w.id));
                if (active && code != null) {
                    out.add(item("R" + w.id, ++i, "normal", w.title, w.partner + ". Tu código: " + code, "Ver código",
                            "galnorix://app/beneficio-club/" + w.id, null));
                } else if (!active && code == null) {
                    out.add(item("R" + w.id, ++i, "highlight", w.title, w.partner + ". " + w.description, "Obtener código",
                            "galnorix://app/beneficio-club/detalle/" + w.id, null));
                }
            }
            return Routes.ok(out);
        });

        // the club: a benefit, its code for a line (once), and the code taken
        r.get("club-benefits/v1/rewards/{benefit_id}", q -> {
            Store.Reward w = reward(s, q.p("benefit_id"));
            return Routes.ok(Json.obj("id_reward", w.id, "title", w.title, "partner", w.partner, "icon", "", "description", w.description,
                    "available", "Disponible", "applies_for", appliesFor(w), "legal", w.legal));
        });
        r.post("club-benefits/v1/services/{service_id}/rewards/{benefit_id}", q -> {
            Store.Line l = DashboardRoutes.line(q, s, "service_id");
            Store.Reward w = reward(s, q.p("benefit_id"));
            if (!w.markets.contains(l.market)) throw new Fail(209, 2101, "Este beneficio no está disponible para tu línea");
            if (s.benefitCodes.containsKey(key(l, w.id))) throw new Fail(209, 2100, "Ya obtuviste el código de este beneficio");
            String code = "CLUB-" + Integer.toHexString((l.number + "/" + w.id).hashCode()).toUpperCase();
            s.benefitCodes.put(key(l, w.id), code);
            return Routes.ok(Json.obj("code", code));
        });
        r.get("club-benefits/v1/services/{service_id}/history/rewards/{benefit_id}", q -> {
            Store.Line l = DashboardRoutes.line(q, s, "service_id");
            Store.Reward w = reward(s, q.p("benefit_id"));
            String code = s.benefitCodes.get(key(l, w.id));
            if (code == null) throw new Fail(209, 2102, "Todavía no obtuviste el código de este beneficio");
            return Routes.ok(Json.obj("id_reward", w.id, "code", code, "name", w.title, "description", w.partner + ". " + w.description,
                    "legal", w.legal, "applies_for", appliesFor(w)));
        });
    }

    private static String key(Store.Line l, int rewardId) {
        return l.number + "/" + rewardId;
    }

    private static Store.Reward reward(Store s, String id) {
        Store.Reward w = null;
        try {
            w = s.rewards.get(Integer.parseInt(id));
        } catch (NumberFormatException ignored) {
            // not a benefit id
        }
        if (w == null) throw Fail.notFound("benefit " + id);
        return w;
    }

    private static List<Object> appliesFor(Store.Reward w) {
        return Json.list("ONLINE".equals(w.type)
                ? Json.obj("type", "ONLINE", "url", "https://example.com/" + w.id, "description", "Ingresá el código al pagar")
                : Json.obj("type", "PRESENTIAL", "description", "Mostrá el código en la boletería",
                        "stores", Json.list(Json.obj("name", w.partner + " Centro", "address", "Av. Corrientes 1234"))));
    }

    private static Map<String, Object> item(String id, int priority, String status, String title, String message, String label,
                                            String redirect, String period) {
        return Json.obj("id", id, "type", label == null ? "event" : "deep_linking", "priority", priority, "status", status,
                "title", title, "tags", Json.list(), "message", message, "icon", "", "period", period,
                "actions", label == null ? null : Json.obj("primary", Json.obj("enabled", true, "label", label, "redirect", redirect)));
    }
}
