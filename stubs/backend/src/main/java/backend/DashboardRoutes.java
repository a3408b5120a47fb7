// Backend stand-in: what the dashboards show, computed from a line's state: balance and availables, plan, quick accesses, offers, alerts, billing summary, benefits, home services.
package backend;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class DashboardRoutes {
    private DashboardRoutes() {
    }

    /**
     * The quick accesses: id, name, deep link path, and the services whose screens take it: markets, service types
     * (MOBILE, HOME, FWA, COPPER) or a type held by a billing system (HOME-SF), or * for all.
     */
    private static final String[][] QUICK = {
            {"11", "Extensor WiFi", "extensor-wifi", "HOME"},
            {"1", "Recargar", "recarga", "prepago"},
            {"2", "Comprar packs", "packs", "MOBILE"},
            {"3", "Mis consumos", "detalle-consumos", "MOBILE"},
            {"4", "Mi factura", "facturacion", "abono,pospago"},
            {"5", "Débito automático", "debito-automatico", "abono,pospago"},
            {"6", "Recarga programada", "recarga-programada", "prepago"},
            {"7", "Tarjetas guardadas", "tarjetas-guardadas", "MOBILE,FWA,HOME-SF"},
            {"8", "Mi SIM", "mi-sim", "MOBILE"},
            {"9", "Roaming", "roaming", "*"},
            {"10", "Beneficios", "beneficios", "*"},
    };

    @SuppressWarnings("unchecked")
    static void register(Router r, Store s) {
        r.get("balance/v5/{lineNumber}/summary", q -> Routes.ok(summary(s, line(q, s, "lineNumber"))));
        r.get("balance/v5/{lineNumber}/details", q -> Routes.ok(details(s, line(q, s, "lineNumber"))));
        // the older balance service, by account
        r.get("balance/v4/{accountId}", q -> {
            Store.Line l = line(q, s, "accountId");
            if (!"MOBILE".equals(l.type)) return Routes.ok(homeBalance(s, l));
            boolean voice = l.voiceTotalMin != 0;
            return Routes.ok(Json.obj("internet", Json.obj("expiration_date", l.packs.isEmpty() ? l.cycleEnd : l.packs.get(0).expiry, "is_per_day_enabled", false,
                            "total_amount", Routes.dec(dataTotalMb(l)), "unused_amount", Routes.dec(dataUnusedMb(l)), "has_details", true),
                    "minute", voice ? Json.obj("expiration_date", l.cycleEnd, "total_amount", Routes.dec(Math.max(0, l.voiceTotalMin)),
                            "unused_amount", Routes.dec(Math.max(0, l.voiceTotalMin - l.voiceUsedMin)), "is_on_personal", l.voiceTotalMin < 0, "has_details", true) : null,
                    "sms", Json.obj("expiration_date", l.cycleEnd, "total_amount", Math.max(0, l.smsTotal), "unused_amount", Math.max(0, l.smsTotal - l.smsUsed), "has_details", true),
                    "wallet", Json.obj("credit", Routes.money(l.credit), "promotion", Routes.money(0), "recharge_sos", l.sosDebt == 0 && "prepago".equals(l.market)),
                    "is_roaming", l.roamingCountry != null, "has_debt", l.sosDebt > 0, "parameters", Json.obj("min_recharge", 500, "top_recharge", 5000)));
        });
        r.get("balance/v4/{accountId}/details", q -> {
            Store.Line l = line(q, s, "accountId");
            Map<String, Object> d = details(s, l);
            Map<String, Object> local = (Map<String, Object>) d.get("local");
            List<Object> credit = new ArrayList<>();
            if ("prepago".equals(l.market)) credit.add(Json.obj("id", 1, "amount", Routes.money(l.credit), "expiration_date", l.creditExpiry, "description", "Saldo"));
            return Routes.ok(Json.obj("internet_details", Json.get(local, "internet", "details"), "minutes_details", local.get("voices"),
                    "sms_details", local.get("sms"), "promotion_details", Json.list(), "credit_details", credit));
        });
        r.get("quick-access/v2/{serviceId}", q -> Routes.ok(quickAccess(line(q, s, "serviceId"), q.q("market"))));
        r.post("quick-access/v2/{serviceId}", q -> {
            Store.Line l = line(q, s, "serviceId");
            Object services = Json.get(q.json(), "services");
            l.favoriteQuickAccess.clear();
            if (services instanceof List) {
                for (Object o : (List<?>) services) {
                    if (Boolean.TRUE.equals(Json.get(o, "favorite")) || Json.get(o, "favorite") == null) {
                        String id = Json.str(o, "id");
                        if (id != null) l.favoriteQuickAccess.add(id);
                    }
                }
            }
            return Routes.ok(Json.obj("favorites", l.favoriteQuickAccess));
        });
        r.get("highlighted-offers/v1/offers/{market}/{linenumber}", q -> Routes.ok(offers(s, line(q, s, "linenumber"))));
        r.get("sticky-alert/v1/get", q -> {
            Store.Line l = s.line(q.q("service_id"));
            s.caller(q, l.number);
            return Routes.ok(sticky(l));
        });
        r.get("billing-summary/v2/summary", q -> {
            Store.Line l = s.line(q.q("service_id"));
            s.caller(q, l.number);
            return Routes.ok(billingSummary(l));
        });
        r.get("alsalor/v6/oneshot/{lineNumber}", q -> {
            Store.Line l = line(q, s, "lineNumber");
            Store.Plan up = upgrade(s, l);
            // no offer: the envelope without data (the app's empty answer, no banner)
            if (up == null) return Routes.ok(null);
            return Routes.ok(Json.obj("variant", "ONESHOT", "icon", "", "title", "Pasate a " + up.name,
                    "description", "Por " + Routes.money(up.price).get("formatted") + " por mes.",
                    "action", Json.obj("type", "deep_linking", "label", "Ver plan", "redirect", "galnorix://app/planes"),
                    "metrics", Json.obj("operation_name", "upgrade", "offered_plan", up.id)));
        });
        r.get("plan/v1/{line_number}", q -> Routes.ok(plan(s, line(q, s, "line_number"))));
        r.get("alsalor/v5/status/{lineNumber}", q -> {
            Store.Line l = line(q, s, "lineNumber");
            // plans the line can move to; the empty state is for a line with no plan to show
            boolean can = !LineRoutes.targets(s, l).isEmpty();
            return Routes.ok(Json.obj("is_available_to_alsalor", can, "show_alsalor_button", can, "show_empty_state", s.plans.get(l.planId) == null));
        });
        r.get("benefits-hub/v1/banners/{serviceId}", q -> {
            Store.Line l = line(q, s, "serviceId");
            String id = q.q("id", "benefits");
            return Routes.ok(Json.obj("id", id, "variant", "default", "icon", "",
                    "title", "Beneficios para " + s.customer(l.customerId).firstName,
                    "description", "Descuentos y regalos por ser cliente."));
        });
        r.get("gifted-purchased/v1/banner/{service_id}", q -> {
            Store.Line l = line(q, s, "service_id");
            int months = l.bills.size();
            return Routes.ok(Json.obj("title", "Gracias por elegirnos", "description",
                    months > 0 ? "Sos cliente hace " + months + " meses." : "Bienvenido."));
        });
        r.get("home-plan/v8/{service_id}/summary", q -> Routes.ok(homeSummary(s, line(q, s, "service_id"))));
        r.get("home-plan/v9/{service_id}/details", q -> Routes.ok(homeDetails(s, line(q, s, "service_id"))));
        r.get("landline-plan/v3/landline-plan/{service_id}/summary", q -> Routes.ok(homeSummary(s, line(q, s, "service_id"))));
        r.get("landline-plan/v3/landline-plan/{service_id}/details", q -> Routes.ok(copperDetails(s, line(q, s, "service_id"))));
        r.get("home-status/v4/status/{subscription_id}/appointments", q -> {
            String sub = q.p("subscription_id");
            Store.Line l = s.line(sub.startsWith("SUB") ? sub.substring(3) : sub);
            s.caller(q, l.number);
            return Routes.ok(Json.obj("appointments", Json.list()));
        });
    }

    /** The line a path parameter names, after checking the caller may see it. */
    static Store.Line line(Req q, Store s, String param) {
        Store.Line l = s.line(q.p(param));
        Store.Customer c = s.caller(q, l.number);
        if (!c.id.equals(l.customerId)) throw new Fail(403, 403, "Line " + l.number + " is not the caller's");
        return l;
    }

    static double dataUnusedMb(Store.Line l) {
        double unused = Math.max(0, l.dataTotalMb - l.dataUsedMb);
        for (Store.ActivePack p : l.packs) if (!p.roaming) unused += Math.max(0, p.dataMb - p.usedMb);
        return unused;
    }

    static double dataTotalMb(Store.Line l) {
        double total = Math.max(0, l.dataTotalMb);
        for (Store.ActivePack p : l.packs) if (!p.roaming) total += p.dataMb;
        return total;
    }

    private static Map<String, Object> summary(Store s, Store.Line l) {
        String expiry = l.packs.isEmpty() ? l.cycleEnd : l.packs.get(0).expiry;
        // abroad, the summary counts the roaming packs
        double total = 0, unused = 0;
        for (Store.ActivePack p : l.packs) if (p.roaming) { total += p.dataMb; unused += Math.max(0, p.dataMb - p.usedMb); }
        if (l.roamingCountry == null) { total = dataTotalMb(l); unused = dataUnusedMb(l); }
        return Json.obj("credit", "prepago".equals(l.market) || l.credit > 0 ? Routes.money(l.credit) : null,
                "internet", Json.obj("total_amount", Routes.dec(total), "unused_amount", Routes.dec(unused),
                        "expiration_date", expiry, "is_per_day_enabled", false, "is_roaming", l.roamingCountry != null,
                        "country_name", l.roamingCountry == null ? "Argentina" : l.roamingCountry, "low_velocity", l.dataTotalMb >= 0 && dataUnusedMb(l) <= 0 && !"prepago".equals(l.market)));
    }

    private static Map<String, Object> details(Store s, Store.Line l) {
        List<Object> internet = new ArrayList<>();
        if (l.dataTotalMb > 0) internet.add(available("PLAN", s.plan(l).name, l.dataTotalMb, l.dataTotalMb - l.dataUsedMb, l.cycleEnd));
        // packs and passes bought go under "others" (the app's "Packs, pases y más"), roaming packs under roaming's
        // internet and its "others"
        List<Object> others = new ArrayList<>();
        List<Object> roamingData = new ArrayList<>();
        List<Object> roamingOthers = new ArrayList<>();
        double roamingTotal = 0, roamingUnused = 0;
        for (Store.ActivePack p : l.packs) {
            Map<String, Object> a = available(p.id, p.name, p.dataMb, p.dataMb - p.usedMb, p.expiry);
            if (!p.roaming) others.add(a);
            else {
                roamingData.add(a);
                roamingOthers.add(a);
                roamingTotal += p.dataMb;
                roamingUnused += Math.max(0, p.dataMb - p.usedMb);
            }
        }
        List<Object> voices = new ArrayList<>();
        if (l.voiceTotalMin != 0) voices.add(available("VOICE", "Minutos del plan", l.voiceTotalMin, l.voiceTotalMin - l.voiceUsedMin, l.cycleEnd));
        List<Object> sms = new ArrayList<>();
        if (l.smsTotal != 0) sms.add(available("SMS", "SMS del plan", l.smsTotal, l.smsTotal - l.smsUsed, l.cycleEnd));
        Map<String, Object> local = Json.obj("internet", Json.obj("total_amount", Routes.dec(dataTotalMb(l)),
                        "unused_amount", Routes.dec(dataUnusedMb(l)), "details", internet, "unlimited", l.dataTotalMb < 0),
                "others", others, "sms", sms, "voices", voices);
        Map<String, Object> roaming = Json.obj("internet", Json.obj("total_amount", Routes.dec(roamingTotal), "unused_amount", Routes.dec(roamingUnused),
                        "details", roamingData, "unlimited", false),
                "others", roamingOthers, "sms", Json.list(), "voices", Json.list());
        boolean prepaid = "prepago".equals(l.market);
        return Json.obj("is_roaming_navigation", l.roamingCountry != null, "local", local, "roaming", roaming,
                "credit", prepaid ? Json.obj("amount", Routes.money(l.credit), "expiration_date", l.creditExpiry,
                        "pill_text", l.credit <= 0 ? "Sin saldo" : null, "tooltip_text", "Saldo disponible para llamadas y SMS",
                        "can_check_credit", true) : null);
    }

    private static Map<String, Object> available(String id, String description, double total, double unused, String expiry) {
        boolean unlimited = total < 0;
        return Json.obj("id", id, "total_amount", Routes.dec(Math.max(0, total)), "unused_amount", Routes.dec(Math.max(0, unused)),
                "expiration_date", expiry, "expiration_date_in_time", daysLeft(expiry), "description", description, "unlimited", unlimited);
    }

    static String daysLeft(String isoDate) {
        long days = java.time.temporal.ChronoUnit.DAYS.between(LocalDate.now(), LocalDate.parse(isoDate));
        return days <= 0 ? "Vence hoy" : days == 1 ? "Vence mañana" : "Vence en " + days + " días";
    }

    private static List<Object> quickAccess(Store.Line l, String market) {
        String m = market == null || market.isEmpty() ? l.market : market;
        List<Object> out = new ArrayList<>();
        int pos = 0;
        for (String[] qa : QUICK) {
            List<String> to = List.of(qa[3].split(","));
            if (!to.contains("*") && !to.contains(m) && !to.contains(l.type) && !to.contains(l.type + "-" + l.dataSource)) continue;
            boolean fav = l.favoriteQuickAccess.isEmpty() ? pos < 4 : l.favoriteQuickAccess.contains(qa[0]);
            // one topic: the "Más opciones" sheet shows a section per topic, all of them in one grid
            out.add(Json.obj("id", Integer.parseInt(qa[0]), "link", "galnorix://app/" + qa[2], "name", qa[1],
                    "editable", true, "favorite", fav, "position", pos++, "is_new", false, "type", "service",
                    "type_name", "Gestiones", "link_type", "deep_linking", "flow", qa[2], "canBeFavourite", true));
        }
        return out;
    }

    private static List<Object> offers(Store s, Store.Line l) {
        List<Object> out = new ArrayList<>();
        int pos = 0;
        for (Store.Pack p : s.packs.values()) {
            if ("roaming".equals(p.category)) continue;
            out.add(Json.obj("position", pos++, "type", "pack", "icon", "", "title", p.name,
                    "description", Routes.money(p.price).get("formatted"),
                    "action", Json.obj("type", "deep_linking", "redirect", "galnorix://app/packs/" + p.id),
                    "metrics", Json.obj("operation_name", "offer", "operation_type", p.category)));
            if (pos == 3) break;
        }
        Store.Plan up = upgrade(s, l);
        if (up != null) {
            out.add(Json.obj("position", pos, "type", "plan", "icon", "", "title", up.name,
                    "description", Routes.money(up.price).get("formatted") + " por mes",
                    "action", Json.obj("type", "deep_linking", "redirect", "galnorix://app/planes")));
        }
        return out;
    }

    /** The next dearer plan of the same market, the upgrade the app offers. */
    static Store.Plan upgrade(Store s, Store.Line l) {
        if (!"MOBILE".equals(l.type) || "prepago".equals(l.market)) return null;
        Store.Plan cur = s.plan(l), best = null;
        for (Store.Plan p : s.plans.values()) {
            if (p.market.equals(cur.market) && p.price > cur.price && (best == null || p.price < best.price)) best = p;
        }
        return best;
    }

    private static Map<String, Object> sticky(Store.Line l) {
        String type = null;
        if ("SUSPENDED".equals(l.status)) type = "MOBILE".equals(l.type) ? "MOVIL_LINEA_SUSPENDIDA" : "HOGAR_SERVICIO_SUSPENDIDO";
        else if ("REDUCED".equals(l.status)) type = "MOBILE".equals(l.type) ? "MOVIL_LINEA_REDUCIDA" : "HOGAR_SERVICIO_REDUCIDO";
        return Json.obj("type", type, "serviceId", type == null ? null : l.serviceId);
    }

    static Map<String, Object> billingSummary(Store.Line l) {
        LocalDate today = LocalDate.now();
        double due = 0;
        int pending = 0, late = 0;
        Store.Bill last = l.bills.isEmpty() ? null : l.bills.get(0);
        for (Store.Bill b : l.bills) {
            if (!"UNPAID".equals(b.status)) continue;
            pending++;
            due += b.amount - b.paid;
            if (LocalDate.parse(b.dueDate).isBefore(today)) late++;
        }
        String status;
        if (pending == 0) status = l.credit > 0 && !"prepago".equals(l.market) ? "UP_TO_DATE_POSITIVE_AMOUNT" : "UP_TO_DATE";
        else if (pending == 1) status = late == 1 ? "ONE_LATE_PAYMENT" : l.autoDebit != null ? "ONE_PENDING_PAYMENT_AUTODEBIT" : "ONE_PENDING_PAYMENT";
        else status = late > 0 ? "LATE_PAYMENTS" : "PENDING_PAYMENTS";
        return Json.obj("status", status, "has_automatic_debit", l.autoDebit != null,
                "positive_amount", pending == 0 && l.credit > 0 ? Routes.money(l.credit) : null,
                "due_amount", pending > 0 ? Routes.money(due) : null,
                "last_invoice", last == null ? null : Json.obj("invoice_id", last.id, "expiration_date", last.dueDate,
                        "period_name", last.period, "period_number", Integer.parseInt(last.period.substring(5))));
    }

    static Map<String, Object> plan(Store s, Store.Line l) {
        Store.Plan p = s.plan(l);
        List<Object> items = new ArrayList<>();
        items.add(Json.obj("title", "Internet", "value", Routes.gb(p.dataMb)));
        if (p.minutes != 0) items.add(Json.obj("title", "Minutos", "value", p.minutes < 0 ? "Ilimitados" : p.minutes + " min"));
        if (p.sms != 0) items.add(Json.obj("title", "SMS", "value", p.sms < 0 ? "Ilimitados" : String.valueOf(p.sms)));
        items.add(Json.obj("title", "Roaming", "value", p.roaming ? "Incluido" : "No incluido"));
        Map<String, Object> price = Routes.money(p.price);
        return Json.obj("plan_code", p.id, "title", p.name, "list_price", price.get("formatted"),
                "list_price_without_taxes", Routes.money(p.price / 1.21).get("formatted"), "final_price", price,
                "details", Json.list(Json.obj("title", "Tu plan incluye", "items", items)), "promotions", Json.list(),
                "terms_action", Json.obj("type", "deep_linking", "redirect", "galnorix://app/terminos-condiciones/plan/" + p.id),
                "terms_legal", "Precio final con impuestos incluidos.");
    }

    private static Map<String, Object> homeSummary(Store s, Store.Line l) {
        Store.Plan p = s.plan(l);
        return Json.obj("family", Json.list(Json.obj("family_name", "Internet", "family_type", "internet",
                        "main_product", Json.obj("name", p.name), "pending", false)),
                "packs", Json.list(), "pill_status", "SUSPENDED".equals(l.status) ? "Suspendido" : null);
    }

    /** A home or copper service's balance: its plan under the telephone (copper) or the internet (home), in the line's state. */
    private static Map<String, Object> homeBalance(Store s, Store.Line l) {
        Store.Plan p = s.plan(l);
        String state = "SUSPENDED".equals(l.status) ? "SUSPENDED" : "ACTIVE";
        Map<String, Object> service = Json.obj("title", "COPPER".equals(l.type) ? "Telefonía" : "Internet", "subtitle", p.name,
                "status", state, "additional_codes", Json.list(), "has_details", true);
        return "COPPER".equals(l.type) ? Json.obj("telephone", service, "tv", null, "internet", null)
                : Json.obj("telephone", null, "tv", null, "internet", service);
    }

    /** A copper (landline) service's products, in the form of its details call: its plan, under the telephone family. */
    private static Map<String, Object> copperDetails(Store s, Store.Line l) {
        Store.Plan p = s.plan(l);
        return Json.obj("showing_census_benefit", false,
                "home", Json.list(Json.obj("family", "Telefonía", "products", Json.list(p.name),
                        "description", Routes.money(p.price).get("formatted") + " por mes")),
                "packs", Json.list());
    }

    private static Map<String, Object> homeDetails(Store s, Store.Line l) {
        Store.Plan p = s.plan(l);
        return Json.obj("showing_census_benefit", false,
                "family", Json.list(Json.obj("family_name", "Internet", "family_type", "internet",
                        "products", Json.list(Json.obj("name", p.name, "additional_information",
                                Routes.money(p.price).get("formatted") + " por mes")), "pending", false)),
                "promotions", Json.list(), "packs", Json.list(), "pill_status", null);
    }
}
