// Backend stand-in: prepaid credit: recharge options and card recharges, taxes, history, SOS credit loans, programmed recharges (autopay) and line consumptions, computed from each line's credit, recharges and usage.
package backend;

import java.time.LocalDate;
import java.time.format.TextStyle;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class RechargeRoutes {
    private RechargeRoutes() {
    }

    /** The recharge amounts offered by card; from 2000 up they give 10% extra credit. */
    private static final int[] AMOUNTS = {500, 1000, 2000, 3000, 5000};
    /** SOS loans: id, credit lent, fee. */
    private static final double[][] SOS = {{1, 100, 20}, {2, 200, 35}, {3, 300, 50}};
    /** SOS is lent to lines whose credit is under this. */
    private static final double SOS_CREDIT_LIMIT = 2000;

    static void register(Router r, Store s) {
        r.get("recharge/v2/{lineNumber}/methods", q -> {
            Store.Line l = prepaid(q, s, "lineNumber");
            List<Object> methods = new ArrayList<>();
            methods.add(method("Con tarjeta", "Recargá con débito o crédito", "card", true));
            methods.add(method("Crédito SOS", l.sosDebt > 0 ? "Tenés " + Routes.money(l.sosDebt).get("formatted") + " a devolver" : "Pedí crédito y devolvelo en tu próxima recarga", "loans_sos", true));
            methods.add(method("Recarga programada", l.autopay == null ? "Recargá todos los meses sin hacer nada" : "Activa", "auto_pay", true));
            methods.add(method("Otros medios", "Efectivo, transferencia y billeteras", "others", true));
            methods.add(method("Historial", "Tus últimas recargas", "history", !l.recharges.isEmpty()));
            return Routes.ok(Json.obj("promotion_banner", "Recargá desde $ 2.000 y sumá 10% extra", "recharge_methods", methods));
        });
        r.get("recharge/v3/{line_number}", q -> Routes.ok(cardRechargeData(prepaid(q, s, "line_number"))));
        r.get("recharge/v1/{lineNumber}/card", q -> Routes.ok(cardRechargeData(prepaid(q, s, "lineNumber"))));
        r.get("recharge/v2/{lineNumber}/detail", q -> Routes.ok(option(prepaid(q, s, "lineNumber"), amountOf(q.q("recharge_id")))));
        r.get("recharge/v1/{lineNumber}/cards", q -> {
            Store.Line l = prepaid(q, s, "lineNumber");
            List<Object> out = new ArrayList<>();
            for (Store.Card k : s.customer(l.customerId).cards) out.add(BillingRoutes.card(s, k));
            return Routes.ok(out);
        });
        r.get("recharge/v1/{lineNumber}/history", q -> Routes.ok(history(prepaid(q, s, "lineNumber"))));
        r.post("recharge/v1/{lineNumber}/tax", q -> {
            Store.Line l = prepaid(q, s, "lineNumber");
            double amount = amountOf(q.b("id_recharge"));
            return Routes.ok(Json.obj("is_due_differs", l.sosDebt > 0, "total_due", Routes.money(amount)));
        });
        r.post("recharge/v4/{lineNumber}", q -> {
            Store.Line l = prepaid(q, s, "lineNumber");
            Store.Customer c = s.customer(l.customerId);
            double amount = amountOf(q.b("id_recharge"));
            Store.Card k;
            if (q.b("id_card") != null && !q.b("id_card").isEmpty()) k = s.card(c, q.b("id_card"));
            else {
                k = BillingRoutes.cardFromBody(s, c, Json.obj("number", q.b("card_number"), "expiration_date", q.b("card_expiration"),
                        "security_code", q.b("card_security_code"), "holder_name", q.b("card_name"),
                        "save_new_card", Boolean.TRUE.equals(Json.get(q.json(), "is_save_card"))));
            }
            BillingRoutes.checkCard(k);
            credit(s, l, amount, "CARD");
            return Routes.ok(Json.obj("recharge", Routes.money(amount + extra(amount)), "new_credit", Routes.money(l.credit),
                    "payment_method", Json.obj("type", "card", "brand", BillingRoutes.brand(k.number))));
        });
        r.post("recharge/v4/{lineNumber}/after-successful", q -> {
            Store.Line l = prepaid(q, s, "lineNumber");
            // a line that already programs another recharge is offered to put this one in its place
            return Routes.ok(Json.obj("id", "AUTOPAY_OFFER", "title", "¿Querés programar esta recarga?",
                    "description", l.autopay == null ? "Te recargamos el mismo importe todos los meses con tu tarjeta."
                            : "Reemplaza tu recarga programada de " + Routes.money(l.autopay.amount).get("formatted") + ".",
                    "primary_button", Json.obj("text", "Ahora no", "action", Json.obj("type", "close", "redirect", ""),
                            "metrics", Json.obj("flow", "recarga")),
                    "secondary_button", Json.obj("text", "Programar recargas automáticas",
                            "action", Json.obj("type", "deeplink", "redirect", "galnorix://app/recarga-programada"),
                            "metrics", Json.obj("flow", "recarga", "creativeName", "programar_recarga"))));
        });
        r.get("recharge/v4/{lineNumber}/ppay", q -> {
            Store.Line l = prepaid(q, s, "lineNumber");
            double amount = amountOf(q.q("id_recharge"));
            String id = s.nextId("PP");
            s.payments.put(id, l.number);
            return Routes.ok(Json.obj("url", base(q) + "wallet/pay?payment_id=" + id + "&amount=" + (long) amount, "payment_id", id));
        });
        // The init_point leads to a checkout page served by this backend itself, addressed through
        // the request's Host header. A real Mercado Pago preference instead gives a link to a
        // checkout page hosted by Mercado Pago.
        r.post("mercadopago/v1/preferences", q -> {
            Store.Line l = s.line(q.b("line_number"));
            String id = s.nextId("MP");
            s.payments.put(id, l.number + " " + q.b("amount"));
            // the app keeps the recharge under the id; the checkout hands it back as external_reference
            return Routes.ok(Json.obj("id", id, "external_id", id, "preference_id", id, "init_point", base(q) + "mercadopago/checkout?pref_id=" + id));
        });
        // Mercado Pago's checkout page (CONFIG_MERCADOPAGO_URL): paying credits the line and sends the customer back to the app
        r.get("mercadopago/checkout", q -> {
            String[] p = preference(s, q.q("pref_id"));
            return Resp.text("text/html; charset=utf-8", "<html><body><h1>Recarga de " + Routes.money(Double.parseDouble(p[1])).get("formatted")
                    + " a la línea " + p[0] + "</h1><form method=\"post\" action=\"/mercadopago/checkout?pref_id=" + q.q("pref_id")
                    + "\"><button>Pagar</button></form></body></html>");
        });
        // One form post approves the payment and credits the line, with no card or account data
        // asked. Mercado Pago's own checkout collects the payer's payment details before it
        // approves a payment.
        r.post("mercadopago/checkout", q -> {
            String[] p = preference(s, q.q("pref_id"));
            Store.Line l = s.lines.get(p[0]);
            credit(s, l, Double.parseDouble(p[1]), "MERCADOPAGO");
            s.payments.remove(q.q("pref_id"));
            String back = "galnorix://app/recarga-mp/success-operation?external_reference=" + q.q("pref_id") + "&payment_id=" + s.nextId("PAY");
            return Resp.text("text/html; charset=utf-8", "<html><body><h1>Pago aprobado</h1><a href=\"" + back + "\">Volver a la app</a></body></html>");
        });
        // "Otros medios" (CONFIG_RECHARGE_TO_OTHERS_URL): where the line can be recharged in cash, by transfer or wallet
        r.get("recargas/otros-medios", q -> Resp.text("text/html; charset=utf-8", "<html><body><h1>Otros medios de recarga</h1><ul>"
                + "<li>Efectivo: en kioscos y puntos de pago con tu número de línea</li><li>Transferencia: desde tu home banking, "
                + "rubro Recargas</li><li>Billeteras: con el número de línea</li></ul></body></html>"));

        // SOS: credit or a pack lent now and taken from the next recharge; one loan of each kind at a time
        r.get("loans-sos/v1/is-admitted/{lineNumber}", q -> {
            Store.Line l = prepaid(q, s, "lineNumber");
            if (l.sosOwed.contains("recharge") && l.sosOwed.contains("pack"))
                throw new Fail(209, 101, "Tenés " + Routes.money(l.sosDebt).get("formatted") + " de SOS a devolver. Se descuentan de tu próxima recarga.");
            boolean admitted = l.credit < SOS_CREDIT_LIMIT;
            return Routes.ok(Json.obj("isAdmitted", admitted, "reason", admitted ? null
                    : Json.obj("title", "Todavía tenés crédito", "description", "El SOS es para cuando tu crédito es menor a " + Routes.money(SOS_CREDIT_LIMIT).get("formatted"))));
        });
        r.get("loans-sos/v1/options/{lineNumber}/{market}", q -> {
            Store.Line l = prepaid(q, s, "lineNumber");
            List<Object> out = new ArrayList<>();
            if (!l.sosOwed.contains("recharge")) out.add(Json.obj("id", "recharge", "title", "Crédito SOS", "description", "Pedí crédito y devolvelo en tu próxima recarga"));
            if (!l.sosOwed.contains("pack")) out.add(Json.obj("id", "pack", "title", "Pack SOS", "description", "Pedí un pack de internet y pagalo en tu próxima recarga"));
            return Routes.ok(out);
        });
        r.get("loans-sos/v1/packs/{lineNumber}", q -> {
            sosFree(prepaid(q, s, "lineNumber"), "pack");
            List<Object> out = new ArrayList<>();
            for (Store.Pack p : s.packs.values()) if (sosPack(p)) out.add(sosPackJson(p));
            return Routes.ok(out);
        });
        r.get("loans-sos/v1/recharges/{lineNumber}", q -> {
            Store.Line l = sosFree(prepaid(q, s, "lineNumber"), "recharge");
            List<Object> items = new ArrayList<>();
            for (double[] o : SOS) items.add(sos(o));
            return Routes.ok(Json.obj("wallet", Json.obj("credit", Routes.money(l.credit)), "items", items));
        });
        r.get("loans-sos/v1/packs/{lineNumber}/{packId}", q -> {
            sosFree(prepaid(q, s, "lineNumber"), "pack");
            return Routes.ok(sosPackJson(sosPackOf(s, q.p("packId"))));
        });
        r.get("loans-sos/v1/recharges/{lineNumber}/{sosId}", q -> {
            sosFree(prepaid(q, s, "lineNumber"), "recharge");
            return Routes.ok(sos(sosOption(q.p("sosId"))));
        });
        r.post("galnorix-recharge/v2/payments/recharge/{lineNumber}/sos/{idRecharge}", q -> {
            Store.Line l = prepaid(q, s, "lineNumber");
            String id = q.p("idRecharge");
            double old = l.credit;
            Map<String, Object> lent;
            if (id.startsWith("SOS")) {
                double[] o = sosOption(id);
                sosFree(l, "recharge");
                l.credit += o[1];
                l.sosDebt += o[1] + o[2];
                l.sosOwed.add("recharge");
                s.recharge(l, o[1], "SOS", 0);
                lent = Routes.money(o[1]);
            } else {
                Store.Pack p = sosPackOf(s, id);
                sosFree(l, "pack");
                s.activePack(l, p, 0);
                l.sosDebt += p.price;
                l.sosOwed.add("pack");
                lent = null;
            }
            return Routes.ok(Json.obj("new_credit", Routes.money(l.credit), "old_credit", Routes.money(old), "recharge", lent));
        });

        // programmed recharges
        r.get("autopay/v2/auto-payments/recharges/{lineNumber}", q -> {
            Store.Line l = prepaid(q, s, "lineNumber");
            if (l.autopay == null) return Routes.ok(Json.list());
            Store.Card k = s.card(s.customer(l.customerId), l.autopay.cardId);
            Store.Pack p = l.autopay.packId == null ? null : s.packs.get(l.autopay.packId);
            return Routes.ok(Json.list(Json.obj("recharge_value", Json.obj("value", String.valueOf((long) l.autopay.amount), "formatted", Routes.money(l.autopay.amount).get("formatted")),
                    "from_recharge", l.autopay.fromRecharge, "type", l.autopay.type,
                    "detail", Json.obj("next_date_recharge_scheduled", l.autopay.nextDate, "recurrency", l.autopay.recurrency, "offering_name", p == null ? null : p.name),
                    "status", "active", "card_data", Json.obj("number", k.last4(), "brand", BillingRoutes.brand(k.number)))));
        });
        r.get("autopay/v2/auto-payments/recharge/detail/{packId}", q -> {
            Store.Pack p = s.packs.get(q.p("packId"));
            if (p == null) throw Fail.notFound("pack " + q.p("packId"));
            // what the programmed recharge must bring each month for the pack to renew
            return Routes.ok(Json.obj("title", p.name, "credit_amount", Routes.money(p.price), "credit_extra", Routes.money(0)));
        });
        r.post("autopay/v1/auto-payments/recharges/{lineNumber}/validateCore", q -> {
            Store.Line l = prepaid(q, s, "lineNumber");
            // a line that owes an SOS loan cannot program recharges until it pays it back
            return Routes.ok(Json.obj("status", l.sosDebt > 0 ? "REJECTED" : "ACCEPTED"));
        });
        r.post("autopay/v2/auto-payments/recharges/{lineNumber}", q -> {
            Store.Line l = prepaid(q, s, "lineNumber");
            Store.Customer c = s.customer(l.customerId);
            Object card = Json.get(q.json(), "card_data");
            Store.Card k = Json.str(card, "id") != null ? s.card(c, Json.str(card, "id"))
                    : BillingRoutes.cardFromBody(s, c, Json.obj("number", Json.str(card, "number"), "expiration_date", Json.str(card, "expiration"),
                    "security_code", Json.str(card, "security_code"), "save_new_card", true));
            BillingRoutes.checkCard(k);
            String type = q.b("type") == null ? "SCHEDULE_MONTHLY" : q.b("type");
            String packId = q.b("detail", "pack_id");
            double amount = q.b("recharge_value") == null ? 0 : q.num("recharge_value");
            if ("PACK".equals(type)) {
                Store.Pack p = s.packs.get(packId);
                if (p == null) throw Fail.notFound("pack " + packId);
                amount = p.price;
            }
            if (amount <= 0) throw Fail.bad("El importe debe ser mayor a cero");
            Store.Autopay a = new Store.Autopay();
            a.id = s.nextId("AU");
            a.cardId = k.id;
            a.amount = amount;
            a.type = type;
            a.packId = packId;
            a.fromRecharge = Boolean.TRUE.equals(Json.get(q.json(), "from_recharge"));
            a.nextDate = q.b("detail", "next_date_recharge_scheduled");
            if (a.nextDate == null) a.nextDate = LocalDate.now().plusMonths(1).toString();
            a.recurrency = q.b("detail", "recurrency");
            a.createdAt = LocalDate.now().toString();
            l.autopay = a;
            return Routes.ok(Json.obj("id", a.id));
        });
        r.delete("autopay/v1/auto-payments/recharges/{lineNumber}", q -> {
            Store.Line l = prepaid(q, s, "lineNumber");
            if (l.autopay == null) throw new Fail(404, 404, "La línea no tiene recarga programada");
            l.autopay = null;
            return Routes.ok(Json.obj("status", "cancelled"));
        });

        // consumptions
        r.get("consumptions/v2/{lineNumber}/details", q -> Routes.ok(consumptions(DashboardRoutes.line(q, s, "lineNumber"),
                q.q("usageType"), q.q("startTime"), q.q("endTime"), q.qi("page", 0), q.qi("size", 20))));
        r.get("consumptions/v1/{accountId}/{lineNumber}/details", q -> Routes.ok(consumptions(DashboardRoutes.line(q, s, "lineNumber"),
                null, q.q("dateFrom"), q.q("dateTo"), q.qi("page", 0), q.qi("size", 20))));
        r.get("consumptions/v1/{accountId}/{lineNumber}", q -> {
            Store.Line l = DashboardRoutes.line(q, s, "lineNumber");
            return Routes.ok(Json.obj("line_number", l.number, "data_used", Routes.dec(l.dataUsedMb), "data_total", Routes.dec(l.dataTotalMb),
                    "voice_used", l.voiceUsedMin, "voice_total", l.voiceTotalMin, "sms_used", l.smsUsed, "sms_total", l.smsTotal,
                    "cycle_end", l.cycleEnd));
        });
    }

    private static Store.Line prepaid(Req q, Store s, String param) {
        Store.Line l = DashboardRoutes.line(q, s, param);
        if (!"MOBILE".equals(l.type)) throw new Fail(400, 400, "El servicio no admite recargas");
        return l;
    }

    static String base(Req q) {
        String host = q.header("Host");
        return "http://" + (host == null ? "127.0.0.1" : host) + "/";
    }

    private static Map<String, Object> method(String title, String message, String type, boolean enabled) {
        return Json.obj("title", title, "description", Json.obj("message", message), "type", type, "is_enabled", enabled);
    }

    static double extra(double amount) {
        return amount >= 2000 ? Math.round(amount * 0.10) : 0;
    }

    /** The amount a recharge option id names ("RC2000"). */
    static double amountOf(String id) {
        if (id == null || !id.matches("RC\\d+")) throw Fail.bad("Opción de recarga desconocida: " + id);
        double amount = Double.parseDouble(id.substring(2));
        for (int a : AMOUNTS) if (a == amount) return amount;
        throw Fail.bad("Opción de recarga desconocida: " + id);
    }

    /** Adds a recharge to the credit; an SOS loan is paid back from it first. */
    static void credit(Store s, Store.Line l, double amount, String method) {
        double added = amount + extra(amount);
        double back = Math.min(l.sosDebt, added);
        l.sosDebt -= back;
        if (l.sosDebt == 0) l.sosOwed.clear();
        l.credit += added - back;
        l.creditExpiry = LocalDate.now().plusDays(60).toString();
        s.recharge(l, amount, method, 0);
    }

    private static Map<String, Object> option(Store.Line l, double amount) {
        double ex = extra(amount);
        return Json.obj("id", "RC" + (long) amount, "credit_amount", Routes.money(amount), "credit_extra", Routes.money(ex),
                "card_benefits", ex > 0 ? Json.obj("includes", "Incluye " + Routes.money(ex).get("formatted") + " extra") : null,
                "card_label", ex > 0 ? "10% extra" : null, "card_type", amount == 2000 ? "BEST_DEAL" : null,
                "duration", Json.obj("amount", 60, "unit", "day", "amount_description", "60 días"),
                "hasDebtBeforeRecharge", l.sosDebt > 0, "hasDebtAfterRecharge", l.sosDebt > amount + ex);
    }

    private static Map<String, Object> cardRechargeData(Store.Line l) {
        List<Object> all = new ArrayList<>(), best = new ArrayList<>();
        for (int a : AMOUNTS) {
            all.add(option(l, a));
            if (a == 2000) best.add(option(l, a));
        }
        return Json.obj("wallet", Json.obj("credit", Routes.money(l.credit), "debt_sos", Routes.money(l.sosDebt), "has_debt", l.sosDebt > 0),
                "recharge_options", all, "recharge_best_options", best);
    }

    private static Map<String, Object> history(Store.Line l) {
        LocalDate today = LocalDate.now();
        List<Object> months = new ArrayList<>(), recharges = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            LocalDate m = today.minusMonths(i);
            months.add(Json.obj("id", m.getMonthValue(), "description", m.getMonth().getDisplayName(TextStyle.FULL, new Locale("es", "AR"))));
        }
        for (Store.Recharge r : l.recharges) {
            LocalDate d = LocalDate.parse(r.date);
            if (d.isBefore(today.minusMonths(2).withDayOfMonth(1))) continue;
            recharges.add(Json.obj("amount", Routes.money(r.amount), "id_month", d.getMonthValue(),
                    "title", "SOS".equals(r.method) ? "Crédito SOS" : "CARD".equals(r.method) ? "Recarga con tarjeta" : "Recarga en efectivo",
                    "type_recharge", "SOS".equals(r.method) ? 2 : "CARD".equals(r.method) ? 1 : 3, "date", r.date));
        }
        return Json.obj("month_options", months, "recharges", recharges, "wallet", Json.obj("credit", Routes.money(l.credit)),
                "end_date", today.toString(), "start_date", today.minusMonths(2).withDayOfMonth(1).toString());
    }

    /** A Mercado Pago preference still to pay: its line and amount. */
    private static String[] preference(Store s, String id) {
        String p = id == null ? null : s.payments.get(id);
        if (p == null || !id.startsWith("MP")) throw Fail.notFound("preference " + id);
        return p.split(" ");
    }

    private static double[] sosOption(String id) {
        for (double[] o : SOS) if (("SOS" + (long) o[0]).equals(id)) return o;
        throw Fail.notFound("SOS option " + id);
    }

    /** An SOS recharge as the app's RechargeDetail: the credit lent (value) and what is paid back (price). */
    private static Map<String, Object> sos(double[] o) {
        return Json.obj("id", "SOS" + (long) o[0], "name", "Crédito SOS de " + Routes.money(o[1]).get("formatted"),
                "duration", "Hasta tu próxima recarga", "value", Routes.dec(o[1]), "price", Routes.money(o[1] + o[2]));
    }

    /** Refuses a second loan of a kind the line still owes. */
    private static Store.Line sosFree(Store.Line l, String kind) {
        if (l.sosOwed.contains(kind))
            throw new Fail(209, "pack".equals(kind) ? 103 : 102, "Tenés un " + ("pack".equals(kind) ? "pack" : "crédito") + " SOS sin devolver ("
                    + Routes.money(l.sosDebt).get("formatted") + "). Se descuenta de tu próxima recarga.");
        return l;
    }

    /** The packs lent as SOS: internet packs of up to a week. */
    private static boolean sosPack(Store.Pack p) {
        return "internet".equals(p.category) && p.days <= 7;
    }

    private static Store.Pack sosPackOf(Store s, String id) {
        Store.Pack p = s.packs.get(id);
        if (p == null || !sosPack(p)) throw Fail.notFound("SOS pack " + id);
        return p;
    }

    private static Map<String, Object> sosPackJson(Store.Pack p) {
        return Json.obj("id", p.id, "name", p.name, "duration", p.days == 1 ? "24 horas" : p.days + " días",
                "price", Json.obj("symbol", "$", "value", (long) p.price));
    }

    /** The line's usage of the period and type asked, one page of it, newest first. */
    private static Map<String, Object> consumptions(Store.Line l, String type, String from, String to, int page, int size) {
        LocalDate f = from == null || from.length() < 10 ? LocalDate.MIN : LocalDate.parse(from.substring(0, 10));
        LocalDate t = to == null || to.length() < 10 ? LocalDate.MAX : LocalDate.parse(to.substring(0, 10));
        List<Object> rows = new ArrayList<>();
        for (Store.Usage u : l.usages) {
            LocalDate d = LocalDate.parse(u.date);
            if (d.isBefore(f) || d.isAfter(t)) continue;
            // the app's usage types: internet, voz, sms (its filter keys)
            String kind = switch (u.kind) {
                case "DATA" -> "internet";
                case "VOICE" -> "voz";
                default -> "sms";
            };
            if (type != null && !type.isEmpty() && !type.equalsIgnoreCase("ALL") && !type.equalsIgnoreCase(kind)) continue;
            String unit = switch (u.kind) {
                case "DATA" -> "MB";
                case "VOICE" -> "min";
                default -> "sms";
            };
            rows.add(Json.obj("type", kind, "subtype", null, "date", u.date, "duration", "VOICE".equals(u.kind) ? Routes.dec(u.amount) : null,
                    "cost", Routes.money(u.cost), "used", Json.obj("amount", Routes.dec(u.amount), "unit", unit,
                            "formatted_time", "VOICE".equals(u.kind) ? (long) u.amount + " min" : null),
                    "description", u.detail, "is_add_up", false));
        }
        for (Store.Recharge r : l.recharges) {
            LocalDate d = LocalDate.parse(r.date);
            if (d.isBefore(f) || d.isAfter(t) || type != null && !type.isEmpty() && !type.equalsIgnoreCase("ALL") && !type.equalsIgnoreCase("RECHARGE")) continue;
            rows.add(Json.obj("type", "RECHARGE", "date", r.date, "cost", Routes.money(r.amount), "description", "Recarga", "is_add_up", true));
        }
        for (Store.ActivePack a : l.packs) {
            if (a.bought == null) continue;
            LocalDate d = LocalDate.parse(a.bought);
            if (d.isBefore(f) || d.isAfter(t) || type != null && !type.isEmpty() && !type.equalsIgnoreCase("ALL") && !type.equalsIgnoreCase("pack")) continue;
            rows.add(Json.obj("type", "pack", "date", a.bought, "cost", Routes.money(a.price), "description", "Pack " + a.name, "is_add_up", false));
        }
        rows.sort((a, b) -> String.valueOf(((Map<?, ?>) b).get("date")).compareTo(String.valueOf(((Map<?, ?>) a).get("date"))));
        int from0 = Math.min(rows.size(), page * size), to0 = Math.min(rows.size(), from0 + size);
        return Json.obj("content", rows.subList(from0, to0), "pagination_data", Json.obj("limit", size, "off_set", String.valueOf(from0),
                "fetch_row_num", String.valueOf(rows.size())));
    }
}
