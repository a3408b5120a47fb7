// Backend stand-in: a line's SIM and eSIM, its plan (detail, plans it can move to, plan change), one-time codes for identity checks, roaming, quota resets, data sharing and extras; computed from the line's state.
package backend;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class LineRoutes {
    private LineRoutes() {
    }

    static void register(Router r, Store s) {
        // SIM and eSIM
        r.get("sim-info/v1/{line_number}", q -> {
            Store.Line l = DashboardRoutes.line(q, s, "line_number");
            Store.Sim sim = sim(l);
            if (sim.esim && sim.activationCode == null) sim.activationCode = "LPA:1$smdp.example$" + sim.iccid;
            return Routes.ok(Json.obj("type", sim.esim ? "E-SIM" : "SIM", "pin", "0000", "puk", sim.puk,
                    "generation_date", LocalDate.now().minusMonths(8).toString(),
                    "qr", sim.esim ? Json.obj("b64", qrImage(sim.activationCode), "size", "300x300", "format", "png") : Json.obj()));
        });
        r.get("sim-info/v1/{line_number}/e-sim/check-order", q -> {
            Store.Line l = DashboardRoutes.line(q, s, "line_number");
            return Routes.ok(Json.obj("valid", sim(l).esimOrder == null));
        });
        r.get("sim-info/v1/{line_number}/e-sim/validate", q -> {
            Store.Line l = DashboardRoutes.line(q, s, "line_number");
            // a line with an overdue bill is refused until it is paid (the app offers the bills)
            if (l.bills.stream().anyMatch(b -> "UNPAID".equals(b.status) && LocalDate.parse(b.dueDate).isBefore(LocalDate.now())))
                throw new Fail(209, 200004, "La línea tiene una factura vencida");
            return Routes.ok(Json.obj("status", "ACTIVE".equals(l.status) && "MOBILE".equals(l.type)));
        });
        r.get("sim-info/v1/{line_number}/e-sim/checkout-url", q -> {
            Store.Line l = DashboardRoutes.line(q, s, "line_number");
            Store.Sim sim = sim(l);
            sim.esimOrder = s.nextId("ESO");
            return Routes.ok(Json.obj("url", RechargeRoutes.base(q) + "esim/checkout?order=" + sim.esimOrder + "&line=" + l.number));
        });
        // the eSIM checkout page the app's web view opens; paying turns the line's SIM into an eSIM and leads back to the app
        r.get("esim/checkout", q -> {
            Store.Line l = esimOrderLine(q, s);
            return Resp.text("text/html; charset=utf-8", "<html><body><h1>Tu eSIM para la línea " + l.number + "</h1><p>Orden " + q.q("order")
                    + "</p><form method=\"post\" action=\"/esim/checkout/pay?order=" + q.q("order") + "&line=" + l.number + "\"><button>Confirmar</button></form>"
                    + "<a href=\"galnorix://app/esim/fail-operation\">Cancelar</a></body></html>");
        });
        r.post("esim/checkout/pay", q -> {
            Store.Line l = esimOrderLine(q, s);
            // The form post alone counts as an approved payment, and nothing is charged to the
            // line's credit or bill. A real checkout takes the payment before the eSIM is issued.
            l.sim.esim = true;
            l.sim.activationCode = null;
            l.sim.esimOrder = null;
            return Resp.text("text/html; charset=utf-8", "<html><body><h1>Pago aprobado</h1><a href=\"galnorix://app/esim/success-operation\">Volver a la app</a></body></html>");
        });

        // the plan
        r.get("plan/v1/{line_number}/detail", q -> Routes.ok(planDetail(s, DashboardRoutes.line(q, s, "line_number"))));
        r.get("plan/v1/{line_number}/ldi", q -> {
            DashboardRoutes.line(q, s, "line_number");
            return Routes.ok(Json.obj("has_taxes_included", true, "title", "Larga Distancia Internacional",
                    "regions", Json.list(ldiRegion(1, "América", 35, "Brasil, Estados Unidos"), ldiRegion(2, "Resto del mundo", 90, "España")),
                    "countries", Json.list(Json.obj("iso_code", "BR", "display_name", "Brasil", "region_id", 1), Json.obj("iso_code", "US", "display_name", "Estados Unidos", "region_id", 1),
                            Json.obj("iso_code", "ES", "display_name", "España", "region_id", 2))));
        });
        r.get("plan/v1/{line_number}/available", q -> {
            Store.Line l = DashboardRoutes.line(q, s, "line_number");
            List<Object> out = new ArrayList<>();
            for (Store.Plan p : targets(s, l)) out.add(available(s, l, p));
            return Routes.ok(out);
        });
        r.get("plan/v1/{line_number}/available/detail", q -> {
            Store.Line l = DashboardRoutes.line(q, s, "line_number");
            String code = q.q("plan_code", q.q("account_id"));
            for (Store.Plan p : targets(s, l)) if (p.id.equals(code)) return Routes.ok(available(s, l, p));
            List<Store.Plan> t = targets(s, l);
            if (t.isEmpty()) throw Fail.notFound("plan");
            return Routes.ok(available(s, l, t.get(0)));
        });
        r.post("plan/v1/{line_number}/change/{offering_id}/{price_id}", q -> {
            Store.Line l = DashboardRoutes.line(q, s, "line_number");
            return Routes.ok(change(s, l, q.p("offering_id")));
        });
        r.get("alsalor/v6/plans/{lineNumber}", q -> {
            Store.Line l = DashboardRoutes.line(q, s, "lineNumber");
            List<Object> plans = new ArrayList<>();
            for (Store.Plan p : targets(s, l)) {
                plans.add(Json.obj("code", p.id, "id", p.id, "title", p.name, "features", features(p),
                        "plan_price", Json.obj("cost", Routes.money(p.price), "cost_without_tax", Routes.money(p.price / 1.21)),
                        "plan_market", p.market, "is_black", p.price >= 29999, "plan_type_description", Routes.gb(p.dataMb),
                        // a move to another market is confirmed by the holder with an SMS code
                        "validation", p.market.equals(l.market) ? "NONE" : "OTP"));
            }
            return Routes.ok(Json.obj("is_available_to_alsalor", !plans.isEmpty(), "plans", plans, "show_alsalor_button", !plans.isEmpty(),
                    "show_empty_state", plans.isEmpty()));
        });
        r.get("alsalor/v5/status/{lineNumber}/confirm", q -> {
            Store.Line l = DashboardRoutes.line(q, s, "lineNumber");
            String market = q.q("newMarket", l.market);
            boolean ok = !market.equals("prepago") || l.bills.stream().noneMatch(b -> "UNPAID".equals(b.status));
            return Routes.ok(Json.obj("is_available_to_alsalor", ok, "show_alsalor_button", ok, "show_empty_state", !ok));
        });
        r.post("alsalor/v6/plan/{lineNumber}", q -> {
            Store.Line l = DashboardRoutes.line(q, s, "lineNumber");
            String code = q.b("plan_code_to_change");
            Map<String, Object> res = change(s, l, code);
            return Routes.ok(Json.obj("code", 0, "message", "Tu plan cambia a " + s.plans.get(code).name, "external_id", res.get("order"),
                    "teco_order", res.get("order"), "subscribed_da", l.autoDebit != null));
        });
        r.post("alsalor/v6/oneshot/{lineNumber}/accept", q -> {
            Store.Line l = DashboardRoutes.line(q, s, "lineNumber");
            Store.Plan up = DashboardRoutes.upgrade(s, l);
            if (up == null) throw new Fail(409, 409, "No hay una oferta para la línea");
            return Routes.ok(change(s, l, up.id));
        });
        r.post("alsalor/v6/oneshot/{lineNumber}/reject", q -> {
            DashboardRoutes.line(q, s, "lineNumber");
            return Routes.ok(Json.obj("rejected", true));
        });

        // one-time codes sent to a line to confirm an operation
        r.get("galnorix-alsalor/v4/otp/associatedLineNumbers/{line_number}", q -> {
            Store.Line l = DashboardRoutes.line(q, s, "line_number");
            // the customer's active mobile lines can get the SMS; with none, the idle ones are listed
            List<Object> active = new ArrayList<>();
            List<Object> idle = new ArrayList<>();
            for (Store.Line x : s.linesOf(s.customer(l.customerId))) {
                if (!"MOBILE".equals(x.type)) continue;
                ("ACTIVE".equals(x.status) ? active : idle).add(Json.obj("line_number", x.number));
            }
            return Routes.ok(Json.obj("lines", active.isEmpty() ? idle : active, "active_lines", !active.isEmpty(), "contact_id", l.customerId));
        });
        r.post("galnorix-alsalor/v4/otp/request/{line_number}", q -> {
            Store.Line l = DashboardRoutes.line(q, s, "line_number");
            Store.Line to = s.line(q.b("selected_line_number") == null ? l.number : Store.normalize(q.b("selected_line_number")));
            if (!to.customerId.equals(l.customerId) || !"ACTIVE".equals(to.status)) throw new Fail(209, 600, "No podemos enviar el código a esa línea");
            String id = "sms-" + Math.abs((to.number + System.nanoTime()).hashCode());
            String code = String.format("%06d", Math.abs((id + System.nanoTime()).hashCode()) % 1_000_000);
            s.otps.put(id, code);
            System.err.println("backend: SMS to " + to.number + ": code " + code);
            return Routes.ok(Json.obj("id", id));
        });
        r.post("galnorix-alsalor/v4/otp/verify/{line_number}", q -> {
            DashboardRoutes.line(q, s, "line_number");
            String id = q.b("id");
            String code = q.b("code");
            if (id == null || !s.otps.containsKey(id)) throw new Fail(209, 604, "El código venció");
            if (code == null || !code.equals(s.otps.get(id))) throw new Fail(209, 603, "El código ingresado es incorrecto");
            s.otps.remove(id);
            return Routes.ok(Json.obj("id", id));
        });

        // roaming, quota, data sharing, extras, voice
        r.get("roaming/v1/{contractId}", q -> {
            Store.Line l = DashboardRoutes.line(q, s, "contractId");
            boolean included = s.plan(l).roaming;
            List<Object> packs = new ArrayList<>();
            for (Store.ActivePack a : l.packs) if (s.packs.get(a.packId) != null && "roaming".equals(s.packs.get(a.packId).category)) packs.add(Json.obj("id", a.id, "name", a.name, "expiration_date", a.expiry));
            return Routes.ok(Json.obj("enabled", included || !packs.isEmpty(), "status", included ? "Activo" : "Inactivo", "active_packs", packs));
        });
        r.get("quota/v1/{lineNumber}/reset", q -> {
            Store.Line l = DashboardRoutes.line(q, s, "lineNumber");
            if (l.dataTotalMb <= 0) return Routes.ok(Json.list());
            return Routes.ok(Json.list(Json.obj("code", "RESET1", "title", "Renovar tu internet", "description", "Volvé a tener " + Routes.gb(l.dataTotalMb),
                    "price", Routes.money(1500))));
        });
        r.post("quota/v1/{lineNumber}/reset/{code}", q -> {
            Store.Line l = DashboardRoutes.line(q, s, "lineNumber");
            if (!"RESET1".equals(q.p("code")) || l.dataTotalMb <= 0) throw Fail.notFound("reset " + q.p("code"));
            l.dataUsedMb = 0;
            l.nextBillCharges += 1500;
            return Routes.ok(Json.obj("status", "SUCCESS", "unused_amount", Routes.dec(l.dataTotalMb)));
        });
        r.get("data-sharing/v1/{lineNumber}/supplier", q -> {
            Store.Line l = DashboardRoutes.line(q, s, "lineNumber");
            double unused = DashboardRoutes.dataUnusedMb(l);
            return Routes.ok(Json.obj("can_share", !"prepago".equals(l.market) && unused >= 512, "available", Routes.dec(unused), "unit", "MB",
                    "options", Json.list(Json.obj("amount", 512, "description", "500 MB"), Json.obj("amount", 1024, "description", "1 GB"))));
        });
        r.get("data-sharing/v1/{lineNumber}/receiver", q -> {
            String receiver = Store.normalize(q.p("lineNumber"));
            Store.Line l = s.lines.get(receiver);
            boolean ok = l != null && "MOBILE".equals(l.type) && "ACTIVE".equals(l.status);
            return Routes.ok(Json.obj("is_valid", ok, "line_number", receiver, "message", ok ? null : "La línea no puede recibir datos"));
        });
        r.get("extras/v1/{lineNumber}/extras", q -> {
            Store.Line l = DashboardRoutes.line(q, s, "lineNumber");
            List<Object> items = new ArrayList<>();
            for (Store.Pack p : s.packs.values()) if (!"roaming".equals(p.category)) items.add(extra(p, l));
            return Routes.ok(Json.obj("extras", items, "line_number", l.number));
        });
        r.get("extras/v1/{lineNumber}/extras/{planId}", q -> {
            Store.Line l = DashboardRoutes.line(q, s, "lineNumber");
            return Routes.ok(extra(PackRoutes.pack(s, q.p("planId")), l));
        });
        r.get("extras/v1/{lineNumber}/extras/{planId}/details", q -> {
            Store.Line l = DashboardRoutes.line(q, s, "lineNumber");
            return Routes.ok(extra(PackRoutes.pack(s, q.p("planId")), l));
        });
        r.post("extras/v1/{lineNumber}/extras/{articleId}/buy", q -> {
            Store.Line l = DashboardRoutes.line(q, s, "lineNumber");
            Store.Pack p = PackRoutes.pack(s, q.p("articleId"));
            if ("prepago".equals(l.market)) {
                if (l.credit + 0.001 < p.price) throw new Fail(402, 4021, "No tenés saldo suficiente");
                l.credit -= p.price;
            } else l.nextBillCharges += p.price;
            return Routes.ok(Json.obj("id", s.activePack(l, p, 0).id, "status", "SUCCESS"));
        });
        r.get("extras/v1/{lineNumber}/benefits", q -> {
            Store.Line l = DashboardRoutes.line(q, s, "lineNumber");
            boolean used = l.packs.stream().anyMatch(a -> a.packId.equals("K1") && a.name.startsWith("Beneficio"));
            return Routes.ok(Json.obj("type", q.q("type", "giga_benefits"), "available", !used,
                    "benefits", Json.list(Json.obj("id", "K1", "title", "1 GB de regalo", "description", "Un día de internet sin cargo"))));
        });
        r.post("extras/v1/{lineNumber}/benefits/{articleId}/activate", q -> {
            Store.Line l = DashboardRoutes.line(q, s, "lineNumber");
            Store.Pack p = PackRoutes.pack(s, q.p("articleId"));
            if (l.packs.stream().anyMatch(a -> a.packId.equals(p.id) && a.name.startsWith("Beneficio"))) throw new Fail(409, 409, "El beneficio ya fue usado");
            Store.ActivePack a = s.activePack(l, p, 0);
            a.name = "Beneficio: " + p.name;
            return Routes.ok(Json.obj("id", a.id, "status", "SUCCESS"));
        });
        r.get("voice/v1/{contractNumber}/notifications", q -> {
            Store.Line l = DashboardRoutes.line(q, s, "contractNumber");
            int left = l.voiceTotalMin < 0 ? -1 : Math.max(0, l.voiceTotalMin - l.voiceUsedMin);
            return Routes.ok(Json.obj("operation", q.q("operation"), "notifications",
                    left >= 0 && left < 100 ? Json.list(Json.obj("title", "Te quedan " + left + " minutos")) : Json.list()));
        });
    }

    /** The line of a pending eSIM order named by the query (order, line); an unknown order is refused. */
    private static Store.Line esimOrderLine(Req q, Store s) {
        Store.Line l = s.lines.get(Store.normalize(q.q("line", "")));
        if (l == null || l.sim == null || q.q("order") == null || !q.q("order").equals(l.sim.esimOrder)) throw Fail.notFound("order " + q.q("order"));
        return l;
    }

    /**
     * The eSIM's QR as the app shows it, a Base64 PNG: a plain stand-in drawn from the activation code (the three
     * corner squares of a QR and one module a bit of the code's SHA-256), not a scannable QR.
     */
    private static String qrImage(String activationCode) {
        try {
            byte[] bits = java.security.MessageDigest.getInstance("SHA-256").digest(activationCode.getBytes(java.nio.charset.StandardCharsets.UTF_8));
            int n = 25, px = 8, quiet = 4;
            java.awt.image.BufferedImage img = new java.awt.image.BufferedImage((n + 2 * quiet) * px, (n + 2 * quiet) * px, java.awt.image.BufferedImage.TYPE_BYTE_BINARY);
            for (int y = 0; y < img.getHeight(); y++) for (int x = 0; x < img.getWidth(); x++) {
                int mx = x / px - quiet, my = y / px - quiet, i = my * n + mx;
                boolean dark = mx >= 0 && my >= 0 && mx < n && my < n
                        && (finder(mx, my) || finder(mx - (n - 7), my) || finder(mx, my - (n - 7)) || (bits[i / 8 % bits.length] >> (i % 8) & 1) == 1);
                img.setRGB(x, y, dark ? 0xff000000 : 0xffffffff);
            }
            java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
            javax.imageio.ImageIO.write(img, "png", png);
            return java.util.Base64.getEncoder().encodeToString(png.toByteArray());
        } catch (java.io.IOException | java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Whether (x, y) is dark in a 7x7 finder square at the origin (ring, gap, 3x3 centre); false outside it. */
    private static boolean finder(int x, int y) {
        if (x < 0 || y < 0 || x > 6 || y > 6) return false;
        return x == 0 || y == 0 || x == 6 || y == 6 || (x >= 2 && x <= 4 && y >= 2 && y <= 4);
    }

    private static Store.Sim sim(Store.Line l) {
        if (l.sim == null) throw new Fail(404, 404, "El servicio no tiene SIM");
        return l.sim;
    }

    /** The plans a line can move to: the other plans of the mobile markets with a monthly fee. */
    static List<Store.Plan> targets(Store s, Store.Line l) {
        List<Store.Plan> out = new ArrayList<>();
        if (!"MOBILE".equals(l.type)) return out;
        for (Store.Plan p : s.plans.values()) {
            if (p.id.equals(l.planId) || !(p.market.equals("abono") || p.market.equals("pospago"))) continue;
            out.add(p);
        }
        return out;
    }

    private static List<Object> features(Store.Plan p) {
        List<Object> f = new ArrayList<>();
        f.add(Json.obj("type", 1, "title", "Internet", "description", Routes.gb(p.dataMb)));
        f.add(Json.obj("type", 2, "title", "Minutos", "description", p.minutes < 0 ? "Ilimitados" : p.minutes + " min"));
        f.add(Json.obj("type", 3, "title", "Roaming", "description", p.roaming ? "Incluido" : "No incluido"));
        return f;
    }

    private static Map<String, Object> available(Store s, Store.Line l, Store.Plan p) {
        Store.Plan cur = s.plan(l);
        return Json.obj("id", p.id, "title", p.name,
                "product_price", Json.obj("price", Json.obj("tax_included_charge_amount", Routes.money(p.price), "tax_included_amount", Routes.money(p.price - p.price / 1.21))),
                "product_data_amount", Json.obj("type", 1, "title", "Internet", "description", Routes.gb(p.dataMb)),
                "features", features(p), "is_black", p.price >= 29999, "is_best_deal", p == DashboardRoutes.upgrade(s, l),
                "is_current", p.id.equals(cur.id), "plan_code", p.id, "identity_validation", p.price > cur.price,
                "identity_validation_otp", p.price > cur.price, "is_last_plan", false, "origin", "app");
    }

    /** Moves the line to the plan: its allowances change now, the price on the next bill. */
    private static Map<String, Object> change(Store s, Store.Line l, String code) {
        Store.Plan p = s.plans.get(code);
        if (p == null || !targets(s, l).contains(p)) throw new Fail(400, 400, "El plan " + code + " no está disponible para la línea");
        l.planId = p.id;
        l.market = p.market;
        l.dataTotalMb = p.dataMb;
        l.voiceTotalMin = p.minutes;
        l.smsTotal = p.sms;
        String order = s.nextId("ORD");
        s.notification(s.customer(l.customerId), "Cambiaste de plan", "Tu línea " + l.number + " ya tiene el " + p.name + ".", "plan");
        return Json.obj("order", order, "plan_code", p.id, "status", "DONE");
    }

    private static Map<String, Object> planDetail(Store s, Store.Line l) {
        Store.Plan p = s.plan(l);
        Map<String, Object> plan = DashboardRoutes.plan(s, l);
        return Json.obj("roaming", Json.obj("title", "Roaming", "status", p.roaming ? "Activo" : "Inactivo", "status_type", p.roaming ? "active" : "inactive",
                        "items", Json.list()),
                "ldi", Json.obj("status", "Activo", "status_type", "active"),
                "details", Json.list(Json.obj("section_id", 1, "section_title", p.name, "items", plan.get("details"))),
                "name", p.name, "cost", Routes.money(p.price));
    }

    /** An LDI region with its rates from its price per minute: a second, thirty seconds, an SMS at a fifth. */
    private static Map<String, Object> ldiRegion(int id, String name, double perMinute, String countries) {
        return Json.obj("region_id", id, "display_name", name, "country_list", countries,
                "details", Json.obj("id", id, "one_second", Routes.money(perMinute / 60), "thirty_seconds", Routes.money(perMinute / 2),
                        "sms", Routes.money(perMinute / 5), "offer_code", "LDI" + id,
                        "outcoming_calls_block", Routes.money(perMinute).get("formatted"), "outcoming_calls_block_unit", "minuto",
                        "incoming_calls", "Sin cargo", "outcoming_sms", Routes.money(perMinute / 5).get("formatted"), "incoming_sms", "Sin cargo"));
    }

    /** An extra as the app's ExtraDetail reads it; a prepaid line pays with its credit, the others on the bill. */
    private static Map<String, Object> extra(Store.Pack p, Store.Line l) {
        return Json.obj("id", p.id, "title", p.name, "name", p.name, "type", "packs", "price", Routes.money(p.price), "duration", PackRoutes.duration(p.days),
                "description", p.name, "category", p.category, "is_best_deal", false, "whatsapp_free", false, "is_available", true,
                "pay_method", "prepago".equals(l.market) ? "credit" : "invoice", "is_rtd", false, "details", Json.list());
    }
}
