// Backend stand-in: the pack catalogue for prepaid and plan lines (internet, voice, monthly, WiFi passes, roaming), its details, purchases with credit, on the bill or by card, the cancelling of a monthly pack, and recommended packs.
package backend;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class PackRoutes {
    private PackRoutes() {
    }

    static void register(Router r, Store s) {
        // prepaid: paid with the line's credit
        r.get("pack-offer/prepago/v2/{lineNumber}/types", q -> {
            Store.Line l = DashboardRoutes.line(q, s, "lineNumber");
            return Routes.ok(Json.obj("best_deal", offer(s, l), "types", types(s, l, false)));
        });
        r.get("pack-offer/prepago/v1/{lineNumber}/packs/internet", q -> Routes.ok(prepaidList(s, DashboardRoutes.line(q, s, "lineNumber"), "internet")));
        r.get("pack-offer/prepago/v1/{lineNumber}/packs/roaming", q -> Routes.ok(prepaidList(s, DashboardRoutes.line(q, s, "lineNumber"), "roaming")));
        r.get("pack-offer/prepago/v1/{lineNumber}/packs/recurrent", q -> Routes.ok(prepaidList(s, DashboardRoutes.line(q, s, "lineNumber"), "mensual")));
        r.get("pack-offer/prepago/v1/{lineNumber}/packs/{pack_id}", q -> Routes.ok(prepaidPack(DashboardRoutes.line(q, s, "lineNumber"), pack(s, q.p("pack_id")))));
        r.post("pack-offer/prepago/v1/{lineNumber}/activate/{pack_id}", q -> {
            Store.Line l = DashboardRoutes.line(q, s, "lineNumber");
            // a monthly pack is cancelled by activating its unsubscribe offer
            Store.ActivePack renewing = recurring(s, l);
            if (renewing != null && q.p("pack_id").equals(unsubscribeId(renewing))) {
                renewing.renews = false;
                // the card no longer buys a pack that does not renew
                if (l.autopay != null && "PACK".equals(l.autopay.type) && renewing.packId.equals(l.autopay.packId)) l.autopay = null;
                return Routes.ok(Json.obj("id", renewing.id, "status", "SUCCESS"));
            }
            Store.Pack p = pack(s, q.p("pack_id"));
            // business error 105: the app's "Saldo insuficiente" screen
            if (l.credit + 0.001 < p.price) throw new Fail(209, 105, "No tenés saldo suficiente para comprar este pack");
            if ("mensual".equals(p.category) && renewing != null) throw new Fail(209, 409, "Ya tenés un pack mensual activo");
            l.credit -= p.price;
            Store.ActivePack a = s.activePack(l, p, 0);
            a.renews = "mensual".equals(p.category);
            return Routes.ok(bought(l, a));
        });

        // plan lines: charged on the bill, or paid by card
        r.get("pack-offer/abono/v2/{lineNumber}/types", q -> {
            Store.Line l = DashboardRoutes.line(q, s, "lineNumber");
            return Routes.ok(Json.obj("best_deal", offer(s, l), "types", types(s, l, true), "wallet", Json.obj("credit", Routes.money(l.credit))));
        });
        r.get("pack-offer/abono/v2/{lineNumber}", q -> {
            Store.Line l = DashboardRoutes.line(q, s, "lineNumber");
            String category = q.q("category", q.q("type", "internet"));
            List<Object> elements = new ArrayList<>();
            Set<String> countries = new LinkedHashSet<>();
            for (Store.Pack p : s.packs.values()) {
                if (!p.category.equalsIgnoreCase(category) && !category.equalsIgnoreCase("all") || !fits(p, l)) continue;
                elements.add(fixedPricePack(l, p));
                if (p.country != null) countries.add(p.country);
            }
            return Routes.ok(Json.obj("categories", categories(s, l, category), "offers", Json.list(Json.obj("title", title(category), "elements", elements)),
                    "best_deal", offer(s, l), "countries", countries.isEmpty() ? null : new ArrayList<>(countries),
                    "wallet", Json.obj("credit", Routes.money(l.credit))));
        });
        r.get("pack-offer/abono/v2/{lineNumber}/packs/{pack_id}", q -> {
            Store.Line l = DashboardRoutes.line(q, s, "lineNumber");
            Store.Pack p = pack(s, q.p("pack_id"));
            Map<String, Object> m = fixedPricePack(l, p);
            m.put("payment_methods", paymentOptions());
            return Routes.ok(m);
        });
        r.post("pack-offer/abono/v1/{lineNumber}/activate/{pack_id}", q -> {
            Store.Line l = DashboardRoutes.line(q, s, "lineNumber");
            if ("prepago".equals(l.market)) throw new Fail(400, 400, "Las líneas prepagas compran packs con saldo");
            Store.Pack p = pack(s, q.p("pack_id"));
            l.nextBillCharges += p.price;
            return Routes.ok(bought(l, s.activePack(l, p, 0)));
        });
        r.post("payments-gateway/v1/purchase/{lineNumber}/{packId}", q -> {
            Store.Line l = DashboardRoutes.line(q, s, "lineNumber");
            Store.Pack p = pack(s, q.p("packId"));
            // the app sends {"saved_card": {id, security_code}} or {"new_card": {number, expiration_date, ...}}
            Object card = Json.get(q.json(), "saved_card");
            if (card == null) card = Json.get(q.json(), "new_card");
            if (card == null) card = Json.get(q.json(), "card");
            Store.Card k = BillingRoutes.cardFromBody(s, s.customer(l.customerId), card == null ? q.json() : card);
            BillingRoutes.checkCard(k);
            Store.ActivePack a = s.activePack(l, p, 0);
            String id = s.nextId("PUR");
            s.payments.put(id, l.number + "/" + a.id);
            return Routes.ok(Json.obj("purchase_id", id, "status", "SUCCESS", "amount", Routes.money(p.price)));
        });
        r.get("payments-gateway/v1/purchase/status/{lineNumber}/{purchaseId}", q -> {
            Store.Line l = DashboardRoutes.line(q, s, "lineNumber");
            String owner = s.payments.get(q.p("purchaseId"));
            if (owner == null || !owner.startsWith(l.number)) throw Fail.notFound("purchase " + q.p("purchaseId"));
            return Routes.ok(Json.obj("payment_id", q.p("purchaseId"), "status", "SUCCESS"));
        });

        // how to use a pass, the page the success screens' help links open
        r.get("ayuda/packs/{kind}", q -> {
            String title = switch (q.p("kind")) {
                case "wifi" -> "Cómo usar tu pase WiFi";
                case "video" -> "Cómo usar tu pase de video";
                default -> "Cómo usar tu pack de noche";
            };
            return Resp.text("text/html; charset=utf-8", "<html><body><h1>" + title + "</h1></body></html>");
        });

        r.get("packs/v1/packs/{lineNumber}", q -> {
            Store.Line l = DashboardRoutes.line(q, s, "lineNumber");
            List<Object> out = new ArrayList<>();
            int pos = 0;
            for (Store.Pack p : s.packs.values()) {
                // a line's packs: none for a home or copper service
                if ("roaming".equals(p.category) || !fits(p, l) || !"MOBILE".equals(l.type)) continue;
                out.add(Json.obj("id", p.id, "position", pos++, "title", p.name, "price", Routes.money(p.price), "duration", duration(p.days),
                        "payment_method", "prepago".equals(l.market) ? "credit" : "invoice", "market", l.market,
                        "is_convergent", false, "metrics", Json.obj("flow", "recommended_packs"),
                        "is_available", !"prepago".equals(l.market) || l.credit >= p.price));
            }
            return Routes.ok(out);
        });
    }

    static Store.Pack pack(Store s, String id) {
        Store.Pack p = s.packs.get(id);
        if (p == null) throw Fail.notFound("pack " + id);
        return p;
    }

    static Map<String, Object> duration(int days) {
        return Json.obj("amount", days, "unit", "day", "amount_description", days == 1 ? "1 día" : days + " días");
    }

    private static String title(String category) {
        return switch (category) {
            case "roaming" -> "Roaming";
            case "voz" -> "Minutos";
            case "mensual" -> "Packs mensuales";
            case "data-tethering" -> "Pases WiFi";
            default -> "Internet";
        };
    }

    /** The app's own link for a category's screen. */
    private static String link(String category) {
        return "galnorix://app/" + switch (category) {
            case "internet" -> "packs-internet";
            case "mensual" -> "packs-mensuales";
            case "data-tethering" -> "wifi-pases";
            case "roaming" -> "roaming";
            default -> "packs";
        };
    }

    /** Whether a pack is sold to the line's market (packs without a market are sold to all). */
    static boolean fits(Store.Pack p, Store.Line l) {
        return p.market == null || p.market.equals("prepago") == "prepago".equals(l.market);
    }

    /** The line's monthly pack that still renews, if any. */
    static Store.ActivePack recurring(Store s, Store.Line l) {
        for (Store.ActivePack a : l.packs) if (a.renews) return a;
        return null;
    }

    private static String unsubscribeId(Store.ActivePack a) {
        return "BAJA-" + a.id;
    }

    private static List<Object> categories(Store s, Store.Line l, String selected) {
        Set<String> seen = new LinkedHashSet<>();
        for (Store.Pack p : s.packs.values()) if (fits(p, l)) seen.add(p.category);
        List<Object> out = new ArrayList<>();
        for (String c : seen) out.add(Json.obj("id", c, "name", title(c), "selected", c.equalsIgnoreCase(selected)));
        return out;
    }

    private static List<Object> types(Store s, Store.Line l, boolean fixedPrice) {
        List<Object> elements = new ArrayList<>();
        for (Object c : categories(s, l, "")) {
            String id = Json.str(c, "id");
            elements.add(Json.obj("title", Json.str(c, "name"), "description", "Packs de " + Json.str(c, "name").toLowerCase(),
                    "category", id, "action", Json.obj("type", "deep_linking", "redirect", link(id))));
        }
        return Json.list(fixedPrice ? Json.obj("type", "packs", "title", "Packs", "elements", elements) : Json.obj("title", "Packs", "elements", elements));
    }

    /** The best deal for the line: the biggest internet pack it can pay. */
    private static Map<String, Object> offer(Store s, Store.Line l) {
        Store.Pack best = null;
        for (Store.Pack p : s.packs.values()) {
            if (!"internet".equals(p.category)) continue;
            if ("prepago".equals(l.market) && p.price > l.credit) continue;
            if (best == null || p.dataMb > best.dataMb) best = p;
        }
        if (best == null) return null;
        return Json.obj("id", best.id, "type", "packs", "name", best.name, "price", Routes.money(best.price), "duration", duration(best.days),
                "pay_method", "prepago".equals(l.market) ? "credit" : "invoice", "is_best_deal", true, "is_rtd", false);
    }

    private static Map<String, Object> prepaidList(Store s, Store.Line l, String category) {
        List<Object> offers = new ArrayList<>();
        for (Store.Pack p : s.packs.values()) if (p.category.equals(category) && fits(p, l)) offers.add(prepaidPack(l, p));
        Store.ActivePack a = "mensual".equals(category) ? recurring(s, l) : null;
        Object active = a == null ? null : Json.obj("id", a.packId, "title", a.name, "price", Routes.money(pack(s, a.packId).price),
                "details", description(pack(s, a.packId)), "end_date", a.expiry, "unsubscribe_id", unsubscribeId(a),
                "is_payment_pending", false, "offer_autopay", l.autopay == null);
        return Json.obj("categories", categories(s, l, category), "offers", offers, "best_deal", offer(s, l),
                "wallet", Json.obj("credit", Routes.money(l.credit)), "active_recurring_offer", active);
    }

    private static List<Object> description(Store.Pack p) {
        List<Object> d = new ArrayList<>();
        if (p.dataMb > 0) d.add(Json.obj("description", Routes.gb(p.dataMb) + " para navegar"));
        if (p.minutes > 0) d.add(Json.obj("description", p.minutes + " minutos"));
        d.add(Json.obj("description", "Vigencia: " + Json.str(duration(p.days), "amount_description")));
        return d;
    }

    private static Map<String, Object> prepaidPack(Store.Line l, Store.Pack p) {
        return Json.obj("id", p.id, "category", p.category, "type", "roaming".equals(p.category) ? "roaming" : "packs", "subtype", "None",
                "name", p.name, "price", Routes.money(p.price), "price_without_tax", Routes.money(p.price / 1.21), "duration", duration(p.days),
                "is_best_deal", false, "whatsapp_free", "internet".equals(p.category) && p.days >= 7, "is_available", l.credit >= p.price,
                "pay_method", "credit", "is_rtd", false, "details", description(p), "is_monthly_billing_cycle", false,
                "info_roaming", p.country == null ? null : "Válido en " + p.country);
    }

    private static Map<String, Object> fixedPricePack(Store.Line l, Store.Pack p) {
        return Json.obj("id", p.id, "image", null, "type", "roaming".equals(p.category) ? "roaming" : "packs", "subtype", "None",
                "category", "roaming".equals(p.category) ? "Roaming" : p.category, "name", p.name, "price", Routes.money(p.price), "price_without_tax", Routes.money(p.price / 1.21),
                "duration", duration(p.days), "is_best_deal", false, "whatsapp_free", false, "is_available", true,
                "payment_methods", paymentOptions(), "is_rtd", false, "details", description(p),
                "is_monthly_billing_cycle", false, "description", p.name, "info_roaming", p.country == null ? null : "Válido en " + p.country,
                "countries", p.country == null ? null : Json.list(p.country));
    }

    private static List<Object> paymentOptions() {
        return Json.list(Json.obj("title", "En tu próxima factura", "type", "bill_cycle_charge"),
                Json.obj("title", "Tarjeta de crédito", "type", "credit_card"),
                Json.obj("title", "Tarjeta de débito", "type", "debit_card"));
    }

    private static Map<String, Object> bought(Store.Line l, Store.ActivePack a) {
        return Json.obj("id", a.id, "status", "SUCCESS",
                "available_autopay_info", "prepago".equals(l.market) && l.autopay == null ? Json.obj("id_pack", a.packId,
                        // in the app's form for dates it keeps (dd/MM/yyyy), as the active pack's screen hands it on
                        "next_date_recharge_scheduled", java.time.LocalDate.parse(a.expiry).format(java.time.format.DateTimeFormatter.ofPattern("dd/MM/yyyy"))) : null);
    }
}
