// Backend stand-in: the signed-in customer, their services (lines and home services), aliases and the post-login data refresh.
package backend;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class AccountRoutes {
    private AccountRoutes() {
    }

    static void register(Router r, Store s) {
        r.get("customer/v1", q -> Routes.ok(customer(s, callerByQuery(q, s))));
        r.get("services-info/v1/services", q -> {
            Store.Customer c = callerByQuery(q, s);
            List<Object> services = new ArrayList<>();
            for (Store.Line l : s.linesOf(c)) services.add(service(s, l, q.q("line_number")));
            return Routes.ok(Json.obj("services", services, "fan", isFan(s, c)));
        });
        r.patch("services-info/v1/services/{serviceId}", q -> {
            Store.Line l = s.line(q.p("serviceId"));
            s.caller(q, l.number);
            String alias = q.b("alias");
            if (alias == null || alias.isBlank()) throw Fail.bad("alias missing");
            l.alias = alias.trim();
            return Routes.ok(Json.obj("code", "OK"));
        });
        r.put("services-info/v1/services/last-selected", q -> {
            // The customer by document; the service type they chose last is kept for them.
            Store.Customer c = s.findUser(q.q("customer_id"));
            if (c == null) throw Fail.notFound("customer");
            String selected = q.q("last_service_selected");
            if (selected == null || selected.isBlank()) throw Fail.bad("last_service_selected missing");
            c.lastServiceSelected = selected;
            return Routes.ok(Json.obj("code", "OK"));
        });
        r.post("galnorix-data-clean/v1/data/clean", q -> {
            // A refresh is due when a number the app holds is no longer one of the customer's lines.
            Object numbers = Json.get(q.json(), "mobile_numbers");
            boolean refresh = false;
            if (numbers instanceof List) {
                for (Object n : (List<?>) numbers) {
                    if (!s.lines.containsKey(Store.normalize(String.valueOf(n)))) refresh = true;
                }
            }
            return Routes.ok(Json.obj("should_refresh", refresh));
        });
    }

    /** The customer by token, else by the line_number or email the query names. */
    static Store.Customer callerByQuery(Req q, Store s) {
        String t = q.bearer();
        if (t != null && s.tokens.containsKey(t)) return s.customer(s.tokens.get(t));
        Store.Customer c = s.findUser(q.q("line_number"));
        if (c == null) c = s.findUser(q.q("email"));
        if (c == null) throw Fail.unauthorized();
        return c;
    }

    static boolean isFan(Store s, Store.Customer c) {
        for (Store.Line l : s.linesOf(c)) {
            if ("MOBILE".equals(l.type) && !"prepago".equals(l.market)) return true;
        }
        return false;
    }

    static boolean convergent(Store s, Store.Customer c) {
        boolean mobile = false, home = false;
        for (Store.Line l : s.linesOf(c)) {
            if ("MOBILE".equals(l.type)) mobile = true;
            else home = true;
        }
        return mobile && home;
    }

    static Map<String, Object> customer(Store s, Store.Customer c) {
        return Json.obj("document", c.documentNumber, "document_type", c.documentType, "gender", c.gender,
                "name", c.firstName, "surname", c.lastName,
                "marketing_cloud", "MC" + c.id, "marketing_cloud_hashed", Integer.toHexString(("MC" + c.id).hashCode()),
                "country", "AR", "convergent", convergent(s, c), "segment_level_1", "MASIVO", "segment_level_2", "INDIVIDUOS",
                "email", c.email, "type", "PERSONA_FISICA");
    }

    /** One service as the services list and the post-login answer carry it. */
    static Map<String, Object> service(Store s, Store.Line l, String loggedLine) {
        Store.Plan p = s.plan(l);
        String type = switch (l.type) {
            case "HOME" -> "home";
            case "COPPER" -> "home-landline";
            case "FWA" -> "fwa";
            default -> "mobile";
        };
        Map<String, Object> m = Json.obj("data_source", l.dataSource, "type", type,
                "account_integration_id", l.accountId, "context_product_acquisition_id", "PA" + l.serviceId,
                "responsys_register_id", "RR" + l.number, "context_account_id", l.accountId,
                "service_id", "MOBILE".equals(l.type) ? l.number : l.serviceId,
                "description", p.name, "alias", l.alias == null ? "" : l.alias,
                "logged", l.number.equals(Store.normalize(loggedLine)),
                "market", l.market, "segment", "MASIVO", "submarket", l.market,
                "avatar_id", "1", "avatar", "");
        if ("MOBILE".equals(l.type)) {
            m.put("plan", Json.obj("id", p.id, "plan_code", p.id, "name", p.name, "ldi_id", "LDI1", "roaming_id", p.roaming ? "ROAM1" : null,
                    "basic_price", Routes.money(p.price), "description", p.name, "is_basic_plan", "prepago".equals(l.market)));
            m.put("plan_data_sharing", Json.obj("can_request_data", true, "can_transfer_data", !"prepago".equals(l.market), "is_data_sharer", false));
            m.put("subscriber_key", "SK" + l.number);
        } else {
            m.put("subscription_id", "SUB" + l.number);
            // Every home service answers this one fixed address in Buenos Aires and a single
            // INTERNET product, whatever customer or line it belongs to, where a real account
            // carries each service's own address and products.
            m.put("address", Json.obj("id_address", "AD" + l.number, "country", "AR", "state_or_province", "Buenos Aires",
                    "city", "CABA", "locality", "Palermo", "post_code", "1414", "street_name", "Honduras",
                    "street1", "Gurruchaga y Armenia", "street_number", "4800"));
            m.put("products", Json.list(Json.obj("family", "INTERNET")));
        }
        return m;
    }
}
