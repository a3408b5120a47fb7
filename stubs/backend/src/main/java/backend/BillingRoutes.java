// Backend stand-in: bills and invoices, electronic billing, payment methods and saved cards, bill payments, automatic debit; computed from each line's bills and the customer's cards.
package backend;

import java.time.LocalDate;
import java.time.YearMonth;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class BillingRoutes {
    private BillingRoutes() {
    }

    static void register(Router r, Store s) {
        r.get("billings/v2/{lineNumber}/invoices", q -> Routes.ok(billing(q, DashboardRoutes.line(q, s, "lineNumber"))));
        r.get("billings/v2/{lineNumber}/invoices/{invoice_id}", q -> Routes.ok(invoiceDetail(q, DashboardRoutes.line(q, s, "lineNumber"), q.p("invoice_id"))));
        for (String v : new String[]{"v3", "v4"}) {
            r.get("home-billing/" + v + "/{contract}/invoices", q -> Routes.ok(billing(q, DashboardRoutes.line(q, s, "contract"))));
            r.get("home-billing/" + v + "/{contract}/invoices/{invoice_id}", q -> Routes.ok(invoiceDetail(q, DashboardRoutes.line(q, s, "contract"), q.p("invoice_id"))));
        }
        r.get("landline-billing/v2/{service_id}/summary", q -> Routes.ok(DashboardRoutes.billingSummary(DashboardRoutes.line(q, s, "service_id"))));
        r.get("landline-billing/v2/{service_id}/invoices", q -> Routes.ok(billing(q, DashboardRoutes.line(q, s, "service_id"))));
        r.get("landline-billing/v2/{service_id}/invoices/{product_id}", q -> Routes.ok(billing(q, DashboardRoutes.line(q, s, "service_id"))));
        r.get("landline-billing/v2/{service_id}/invoice/{invoice_id}", q -> Routes.ok(invoiceDetail(q, DashboardRoutes.line(q, s, "service_id"), q.p("invoice_id"))));
        r.get("landline-billing/v2/{service_id}/arragement", q -> {
            Store.Line l = DashboardRoutes.line(q, s, "service_id");
            List<Object> agreements = new ArrayList<>();
            if ("COPPER".equals(l.type)) agreements.add(Json.obj("account_id", l.accountId, "address", "Honduras 4800, Palermo, CABA"));
            return Routes.ok(Json.obj("arragements", agreements));
        });
        r.get("static/invoices/{file}", q -> {
            String id = q.p("file").replace(".pdf", "");
            for (Store.Line l : s.lines.values()) {
                for (Store.Bill b : l.bills) if (b.id.equals(id)) return new Resp(200, "application/pdf", pdf("Factura " + b.id + " - " + b.period + " - " + Routes.money(b.amount).get("formatted")));
            }
            throw Fail.notFound("invoice " + id);
        });

        // electronic billing (factura online)
        r.get("billing-fol/v1/fol", q -> {
            Store.Line l = byQuery(q, s);
            Store.Customer c = s.customer(l.customerId);
            return Routes.ok(Json.obj("subscribed", c.electronicBill, "status", c.electronicBill ? "EMAIL" : "PAPEL",
                    "email", c.electronicBill ? c.email : null, "account_integration_id", l.accountId));
        });
        Router.Route subscribe = q -> {
            Store.Line l = byQuery(q, s);
            String email = q.b("email");
            if (email == null || !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) throw new Fail(400, 400, "El e-mail no es válido");
            Store.Customer c = s.customer(l.customerId);
            c.email = email;
            c.electronicBill = true;
            return Routes.ok(Json.obj("subscribed", true, "email", email));
        };
        r.post("billing-fol/v1/fol", subscribe);
        r.put("billing-fol/v1/fol", subscribe);
        r.delete("billing-fol/v1/fol", q -> {
            s.customer(byQuery(q, s).customerId).electronicBill = false;
            return Routes.ok(Json.obj("subscribed", false));
        });

        // one-time code sent to an e-mail address before it is set as the bill address
        r.post("galnorix-otp/v1/otp/request", q -> {
            String target = q.b("target");
            if (target == null || target.isBlank()) throw new Fail(400, 400, "Falta el destino del código");
            String id = "otp-" + Math.abs((target + System.nanoTime()).hashCode());
            String code = String.format("%06d", Math.abs((id + System.nanoTime()).hashCode()) % 1_000_000);
            s.otps.put(id, code);
            System.err.println("backend: e-mail to " + target + ": code " + code);
            return Routes.ok(Json.obj("id", id));
        });
        r.post("galnorix-otp/v1/otp/validate", q -> {
            String id = q.b("id");
            String token = q.b("token");
            // refusals are business errors, each code with its message on screen: 602 an unknown or used code, 601 a wrong one
            if (id == null || !s.otps.containsKey(id)) throw new Fail(209, 602, "El código venció");
            if (!s.otps.get(id).equals(token)) throw new Fail(209, 601, "El código ingresado es incorrecto");
            s.otps.remove(id);
            return Routes.ok(Json.obj("id", id, "key", id, "hash", Integer.toHexString((id + token).hashCode())));
        });

        // payment methods and saved cards
        r.get("payment/v1/methods", q -> {
            Store.Line l = byQuery(q, s);
            List<Object> out = new ArrayList<>();
            for (Store.Card k : s.customer(l.customerId).cards) out.add(card(s, k));
            return Routes.ok(out);
        });
        r.post("payment/v1/methods/card", q -> {
            Store.Line l = byQuery(q, s);
            Store.Card k = addCard(s, s.customer(l.customerId), q.b("number"), q.b("expiration_date"), q.b("security_code"), null);
            return Routes.ok(card(s, k));
        });
        r.delete("payment/v1/methods/card", q -> {
            Store.Line l = byQuery(q, s);
            Store.Customer c = s.customer(l.customerId);
            Store.Card k = s.card(c, q.b("id_crm"));
            if (inUse(s, k)) throw new Fail(209, 409, "La tarjeta está asociada a un débito automático o recarga programada");
            c.cards.remove(k);
            return Routes.ok(Json.obj("id", k.id));
        });
        r.post("payment/v1/methods/card/currency-available", q -> {
            byQuery(q, s);
            String number = q.b("number");
            String id = q.b("id");
            if ((number == null || number.isEmpty()) && id != null) number = s.card(s.customer(byQuery(q, s).customerId), id).number;
            String brand = number == null ? "visa" : brand(number);
            boolean dollars = !"maestro".equals(brand);
            // the amount at the day's rate, as the checkout then sends it back with its hash
            Map<String, Object> conversion = null;
            if (dollars && q.b("amount") != null) {
                double amount = q.num("amount");
                Map<String, Object> usd = Routes.money(amount / s.dollarRate);
                usd.put("currency", "USD");
                usd.put("symbol", "USD");
                usd.put("formatted", ((String) usd.get("formatted")).replace("$", "USD"));
                String at = java.time.Instant.now().toString();
                conversion = Json.obj("exchange_rate_amount", Routes.money(s.dollarRate), "exchange_rate", Routes.dec(s.dollarRate),
                        "timestamp", at, "converted_amount", usd, "hash", Integer.toHexString((amount + "|" + s.dollarRate + "|" + at).hashCode()));
            }
            return Routes.ok(Json.obj("card_type", "credit", "card_brand", brand, "dollar_payment_accepted", dollars, "currency_conversion", conversion));
        });
        r.post("payment/v1/pay", q -> {
            Store.Line l = byQuery(q, s);
            double amount = q.num("amount");
            Store.Customer c = s.customer(l.customerId);
            Store.Card k = cardFromBody(s, c, Json.get(q.json(), "card"));
            return Routes.ok(pay(s, l, amount, k));
        });
        r.post("payment/v1/pay/checkout", q -> {
            Store.Line l = byQuery(q, s);
            double amount = q.num("original_amount", "value");
            Store.Card k = cardFromBody(s, s.customer(l.customerId), Json.get(q.json(), "card"));
            Map<String, Object> paid = pay(s, l, amount, k);
            return Routes.ok(Json.obj("status", "SUCCESS", "payment_id", paid.get("payment_id")));
        });
        r.get("payment/v1/pay/checkout/status/{paymentId}", q -> {
            byQuery(q, s);
            boolean known = s.payments.containsKey(q.p("paymentId"));
            if (!known) throw Fail.notFound("payment " + q.p("paymentId"));
            return Routes.ok(Json.obj("status", "SUCCESS", "payment_id", q.p("paymentId")));
        });

        // virtual wallets: a preference to pay on the wallet's page, paid when the page is confirmed
        r.post("payment/v1/virtual-wallet/mercado-pago", q -> {
            Store.Line l = byQuery(q, s);
            String id = s.nextId("MP");
            s.walletPayments.put(id, Json.obj("line", l.number, "amount", q.num("amount"), "debt", q.num("debt"),
                    "status", "PENDING", "flow", "billing", "payment_reference", q.b("payment_reference")));
            return Routes.ok(Json.obj("preference_id", id, "preference_url", RechargeRoutes.base(q) + "wallet/checkout?id=" + id));
        });
        r.get("payment/v1/virtual-wallet/mercado-pago/{preferenceId}", q -> {
            Map<String, Object> w = wallet(s, q, q.p("preferenceId"));
            return Routes.ok(Json.obj("payment_reference", w.get("payment_reference"), "service_reference", w.get("line"),
                    "amount", Routes.dec((Double) w.get("amount")), "debt", Routes.dec((Double) w.get("debt")), "flow", w.get("flow")));
        });
        r.post("payment/v1/virtual-wallet/personal-pay", q -> {
            Store.Line l = byQuery(q, s);
            String id = s.nextId("PPAY");
            double amount = q.b("amount") == null ? 0 : q.num("amount");
            double debt = q.b("debt") == null ? amount : q.num("debt");
            s.walletPayments.put(id, Json.obj("line", l.number, "amount", amount, "debt", debt, "status", "PENDING", "flow", "billing",
                    "payment_reference", q.b("payment_reference") == null ? l.accountId : q.b("payment_reference")));
            return Routes.ok(Json.obj("callback_url", RechargeRoutes.base(q) + "wallet/checkout?id=" + id, "payment_id", id));
        });
        r.get("payment/v1/virtual-wallet/personal-pay/{payment_id}", q -> {
            Map<String, Object> w = wallet(s, q, q.p("payment_id"));
            return Routes.ok(Json.obj("status", w.get("status"), "payment_id", q.p("payment_id"), "payment_reference", w.get("payment_reference"),
                    "amount", Routes.dec((Double) w.get("amount")), "debt", Routes.dec((Double) w.get("debt")), "flow", w.get("flow"),
                    "service_reference", w.get("line")));
        });
        r.get("wallet/checkout", q -> {
            Map<String, Object> w = s.walletPayments.get(q.q("id"));
            if (w == null) throw Fail.notFound("payment " + q.q("id"));
            return Resp.text("text/html; charset=utf-8", "<html><body><h1>Pagar " + Routes.money((Double) w.get("amount")).get("formatted")
                    + "</h1><form method=\"post\" action=\"/wallet/pay?id=" + q.q("id") + "\"><button>Pagar</button></form></body></html>");
        });
        r.post("wallet/pay", q -> {
            Map<String, Object> w = s.walletPayments.get(q.q("id"));
            if (w == null) throw Fail.notFound("payment " + q.q("id"));
            if (!"SUCCESS".equals(w.get("status"))) {
                Store.Line l = s.line((String) w.get("line"));
                Store.Card none = new Store.Card();
                none.expiry = "12/99";
                pay(s, l, (Double) w.get("amount"), none);
                w.put("status", "SUCCESS");
            }
            // back to the app by the wallet's return link, as its checkout does
            String back = q.q("id").startsWith("PPAY") ? "galnorix://app/pago-factura-personal-pay/success-operation?payment_id="
                    : "galnorix://app/pago-factura-mp/success-operation?preference_id=";
            return Resp.text("text/html; charset=utf-8", "<html><body><h1>Pago aprobado</h1><a href=\"" + back + q.q("id")
                    + "\">Volver a la app</a></body></html>");
        });

        // automatic debit of the bills
        r.get("autodebit/v2/autodebit", q -> Routes.ok(autoDebit(s, byQuery(q, s))));
        Router.Route setDebit = q -> {
            Store.Line l = byQuery(q, s);
            Store.Customer c = s.customer(l.customerId);
            Object sub = Json.get(q.json(), "subscription_data");
            String number = Json.str(sub, "number");
            String method = Json.str(sub, "method");
            if ("DIRECTO".equals(method) || "DIRECTO_CVU".equals(method)) {
                String digits = number == null ? "" : number.replaceAll("\\D", "");
                if (digits.length() != 22) throw new Fail(400, 400, "DIRECTO".equals(method) ? "La CBU no es válida" : "El CVU no es válido");
                l.autoDebit = new Store.AutoDebit();
                l.autoDebit.method = method;
                l.autoDebit.account = digits;
                l.autoDebit.since = LocalDate.now().toString();
                return Routes.ok(Json.obj("data", null));
            }
            Store.Card k = null;
            for (Store.Card x : c.cards) if (x.number.equals(number) || x.id.equals(number)) k = x;
            // the app sends the expiry as MMYY
            String expiry = Json.str(sub, "expiration_date");
            if (expiry != null && expiry.matches("\\d{4}")) expiry = expiry.substring(0, 2) + "/" + expiry.substring(2);
            if (k == null) k = addCard(s, c, number, expiry, null, Json.str(sub, "brand"));
            l.autoDebit = new Store.AutoDebit();
            l.autoDebit.cardId = k.id;
            l.autoDebit.since = LocalDate.now().toString();
            return Routes.ok(Json.obj("data", null));
        };
        r.post("autodebit/v2/autodebit", setDebit);
        r.put("autodebit/v2/autodebit", setDebit);
        r.delete("autodebit/v2/autodebit", q -> {
            Store.Line l = byQuery(q, s);
            if (l.autoDebit == null) throw new Fail(404, 404, "La línea no tiene débito automático");
            l.autoDebit = null;
            return Routes.ok(Json.obj());
        });
        // the older per-account automatic debit service
        r.get("autodebit/v1/{accountId}", q -> {
            Store.Line l = DashboardRoutes.line(q, s, "accountId");
            Store.Card k = l.autoDebit == null || l.autoDebit.cardId == null ? null : s.card(s.customer(l.customerId), l.autoDebit.cardId);
            return Routes.ok(Json.obj("active", k != null, "card", k == null ? null : cardData(k), "since", l.autoDebit == null ? null : l.autoDebit.since));
        });
        r.post("autodebit/v1/{accountId}/cards", q -> {
            Store.Line l = DashboardRoutes.line(q, s, "accountId");
            Store.Card k = addCard(s, s.customer(l.customerId), q.b("number"), q.b("expiration_date"), q.b("security_code"), null);
            l.autoDebit = new Store.AutoDebit();
            l.autoDebit.cardId = k.id;
            l.autoDebit.since = LocalDate.now().toString();
            return Routes.ok(Json.obj("confirmed", true, "card", cardData(k)));
        });
        r.put("autodebit/v1/{accountId}/cards/{cardId}", q -> {
            Store.Line l = DashboardRoutes.line(q, s, "accountId");
            Store.Card k = s.card(s.customer(l.customerId), q.p("cardId"));
            l.autoDebit = new Store.AutoDebit();
            l.autoDebit.cardId = k.id;
            l.autoDebit.since = LocalDate.now().toString();
            return Routes.ok(Json.obj("confirmed", true, "card", cardData(k)));
        });
    }

    private static Map<String, Object> wallet(Store s, Req q, String id) {
        Map<String, Object> w = s.walletPayments.get(id);
        if (w == null) throw Fail.notFound("payment " + id);
        s.caller(q, (String) w.get("line"));
        return w;
    }

    /** The service named by the service_id query of the payment and billing calls. */
    static Store.Line byQuery(Req q, Store s) {
        Store.Line l = s.line(q.q("service_id"));
        Store.Customer c = s.caller(q, l.number);
        if (!c.id.equals(l.customerId)) throw new Fail(403, 403, "Service " + l.number + " is not the caller's");
        return l;
    }

    private static Map<String, Object> billing(Req q, Store.Line l) {
        List<Object> invoices = new ArrayList<>();
        double due = 0;
        for (Store.Bill b : l.bills) {
            if ("UNPAID".equals(b.status)) due += b.amount - b.paid;
            invoices.add(Json.obj("invoice_id", b.id, "total_value", Routes.money(b.amount), "due_date", b.dueDate,
                    "pdf", pdfUrl(q, b), "status", status(b), "account_number", l.accountId, "pay_date", b.paidDate,
                    "generation_date", b.issueDate, "period", b.period));
        }
        String cycleStart = l.bills.isEmpty() ? LocalDate.now().withDayOfMonth(1).toString() : l.bills.get(0).issueDate;
        return Json.obj("bill_cycle_start", cycleStart, "outstanding_credit_with_unit", Routes.money(due).get("formatted"),
                "positive_amount", due == 0 && l.credit > 0 && !"prepago".equals(l.market) ? Routes.money(l.credit) : null,
                "invoices", invoices, "outstanding_credit", Routes.money(due));
    }

    /** PAID, EXPIRED (unpaid and past due) or PENDING. */
    static String status(Store.Bill b) {
        if ("PAID".equals(b.status)) return "PAID";
        return LocalDate.parse(b.dueDate).isBefore(LocalDate.now()) ? "EXPIRED" : "PENDING";
    }

    private static Map<String, Object> invoiceDetail(Req q, Store.Line l, String id) {
        for (Store.Bill b : l.bills) {
            if (!b.id.equals(id)) continue;
            YearMonth ym = YearMonth.parse(b.period);
            return Json.obj("outstanding_credit_with_unit", Routes.money("UNPAID".equals(b.status) ? b.amount - b.paid : 0).get("formatted"),
                    "details", Json.obj("invoice_id", b.id, "cost", Routes.money(b.amount), "cost_with_unit", Routes.money(b.amount).get("formatted"),
                            "generation_date", b.issueDate, "due_date", b.dueDate, "status", status(b),
                            "cycle_period", Json.obj("bill_cycle_start", ym.minusMonths(1).atDay(1).toString(), "bill_cycle_end", ym.minusMonths(1).atEndOfMonth().toString()),
                            "pdf", pdfUrl(q, b), "pay_date", b.paidDate, "account_number", l.accountId,
                            "line_number", "MOBILE".equals(l.type) ? l.number : null));
        }
        throw Fail.notFound("invoice " + id);
    }

    private static String pdfUrl(Req q, Store.Bill b) {
        String host = q.header("Host");
        return "http://" + (host == null ? "127.0.0.1" : host) + "/static/invoices/" + b.id + ".pdf";
    }

    /** Pays the line's unpaid bills, oldest first, with the amount (the last one in part); what is left over becomes credit. */
    private static Map<String, Object> pay(Store s, Store.Line l, double amount, Store.Card k) {
        if (amount <= 0) throw Fail.bad("El importe debe ser mayor a cero");
        checkCard(k);
        double left = amount;
        for (int i = l.bills.size() - 1; i >= 0 && left > 0; i--) {
            Store.Bill b = l.bills.get(i);
            if (!"UNPAID".equals(b.status)) continue;
            if (left + 0.001 < b.amount - b.paid) {
                b.paid += left;
                left = 0;
                break;
            }
            left -= b.amount - b.paid;
            b.status = "PAID";
            b.paidDate = LocalDate.now().toString();
        }
        l.credit += left;
        String id = s.nextId("PAY");
        s.payments.put(id, l.number);
        return Json.obj("payment_id", id, "status", "SUCCESS", "amount", Routes.money(amount));
    }

    private static Map<String, Object> autoDebit(Store s, Store.Line l) {
        if (l.autoDebit == null) return Json.obj("subscribed", false);
        String acc = l.autoDebit.account;
        if ("DIRECTO".equals(l.autoDebit.method)) return Json.obj("subscribed", true, "payment_method_summary", Json.obj("number", mask(acc),
                "method", "DIRECTO", "bank_entity", Json.obj("name", "Banco " + acc.substring(0, 3), "code", acc.substring(0, 3))));
        if ("DIRECTO_CVU".equals(l.autoDebit.method)) return Json.obj("subscribed", true, "payment_method_summary", Json.obj("number", mask(acc),
                "method", "DIRECTO_CVU", "virtual_wallet", Json.obj("name", "Billetera " + acc.substring(3, 7), "code", acc.substring(3, 7))));
        Store.Card k = s.card(s.customer(l.customerId), l.autoDebit.cardId);
        // the app shows the card by its brand's display name and its last four digits
        String name = Map.of("visa", "Visa", "master-card", "Mastercard", "maestro", "Maestro", "american-express", "American Express").get(brand(k.number));
        return Json.obj("subscribed", true, "payment_method_summary", Json.obj("number", k.last4(), "method", "TARJETA",
                "card_brand", Json.obj("name", name, "code", brand(k.number)), "expiration_date", k.expiry));
    }

    static Map<String, Object> card(Store s, Store.Card k) {
        List<Object> saved = new ArrayList<>();
        boolean used = false;
        for (Store.Line l : s.lines.values()) {
            if (l.autoDebit != null && k.id.equals(l.autoDebit.cardId) && !saved.contains("automatic_debit")) saved.add("automatic_debit");
            if (l.autopay != null && l.autopay.cardId.equals(k.id) && !saved.contains("recharge")) saved.add("recharge");
        }
        used = !saved.isEmpty();
        return Json.obj("id", k.id, "card_type", k.type.toLowerCase(), "is_expired", expired(k.expiry), "saved_type", saved,
                "can_be_removed", !used, "number", k.last4(), "card_brand", brand(k.number));
    }

    static Map<String, Object> cardData(Store.Card k) {
        return Json.obj("id", k.id, "number", mask(k.number), "brand_name", brand(k.number), "expiration_date", k.expiry, "type", k.type.toLowerCase());
    }

    static boolean inUse(Store s, Store.Card k) {
        for (Store.Line l : s.lines.values()) {
            if (l.autoDebit != null && k.id.equals(l.autoDebit.cardId) || l.autopay != null && l.autopay.cardId.equals(k.id)) return true;
        }
        return false;
    }

    /** A saved card by id, or a new card from the body's number, expiry and code (saved when asked). */
    static Store.Card cardFromBody(Store s, Store.Customer c, Object card) {
        String id = Json.str(card, "id");
        if (id != null && !id.isEmpty()) return s.card(c, id);
        String number = Json.str(card, "number");
        Store.Card k = newCard(s, number, Json.str(card, "expiration_date"), Json.str(card, "security_code"), null);
        k.holder = Json.str(card, "holder_name");
        if (Boolean.TRUE.equals(Json.get(card, "save_new_card"))) c.cards.add(k);
        return k;
    }

    static Store.Card addCard(Store s, Store.Customer c, String number, String expiry, String code, String brand) {
        String digits = number == null ? "" : number.replaceAll("\\D", "");
        for (Store.Card x : c.cards) if (x.number.equals(digits)) throw new Fail(209, 409, "La tarjeta ya está guardada");
        Store.Card k = newCard(s, number, expiry, code, brand);
        c.cards.add(k);
        return k;
    }

    private static Store.Card newCard(Store s, String number, String expiry, String code, String brand) {
        String digits = number == null ? "" : number.replaceAll("\\D", "");
        if (!luhn(digits)) throw new Fail(400, 400, "El número de tarjeta no es válido");
        if (expiry == null || !expiry.matches("\\d{2}/\\d{2}(\\d{2})?") || expired(expiry)) throw new Fail(400, 400, "La fecha de vencimiento no es válida");
        if (code != null && !code.matches("\\d{3,4}")) throw new Fail(400, 400, "El código de seguridad no es válido");
        Store.Card k = new Store.Card();
        k.id = s.nextId("K");
        k.number = digits;
        k.expiry = expiry;
        k.brand = brand == null ? brand(digits) : brand;
        return k;
    }

    static void checkCard(Store.Card k) {
        if (expired(k.expiry)) throw new Fail(400, 400, "La tarjeta está vencida");
    }

    static boolean luhn(String digits) {
        if (digits.length() < 13 || digits.length() > 19) return false;
        int sum = 0;
        boolean dbl = false;
        for (int i = digits.length() - 1; i >= 0; i--) {
            int d = digits.charAt(i) - '0';
            if (dbl) {
                d *= 2;
                if (d > 9) d -= 9;
            }
            sum += d;
            dbl = !dbl;
        }
        return sum % 10 == 0;
    }

    static boolean expired(String mmyy) {
        String[] p = mmyy.split("/");
        int year = Integer.parseInt(p[1]);
        if (year < 100) year += 2000;
        return YearMonth.of(year, Integer.parseInt(p[0])).isBefore(YearMonth.now());
    }

    static String brand(String number) {
        String d = number.replaceAll("\\D", "");
        if (d.startsWith("34") || d.startsWith("37")) return "american-express";
        if (d.startsWith("4")) return "visa";
        if (d.matches("^(5010|5887|5896|6).*")) return "maestro";
        if (d.matches("^(5[0-5]|2[2-7]).*")) return "master-card";
        return "visa";
    }

    static String mask(String number) {
        return "**** " + number.substring(number.length() - 4);
    }

    /** A one-page PDF showing one line of text. */
    static byte[] pdf(String text) {
        String t = text.replace("\\", "").replace("(", "").replace(")", "");
        String stream = "BT /F1 14 Tf 40 780 Td (" + t + ") Tj ET";
        String[] objs = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + stream.length() + " >>\nstream\n" + stream + "\nendstream",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        StringBuilder sb = new StringBuilder("%PDF-1.4\n");
        int[] offsets = new int[objs.length];
        for (int i = 0; i < objs.length; i++) {
            offsets[i] = sb.length();
            sb.append(i + 1).append(" 0 obj\n").append(objs[i]).append("\nendobj\n");
        }
        int xref = sb.length();
        sb.append("xref\n0 ").append(objs.length + 1).append("\n0000000000 65535 f \n");
        for (int o : offsets) sb.append(String.format("%010d 00000 n \n", o));
        sb.append("trailer\n<< /Size ").append(objs.length + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
        return sb.toString().getBytes(java.nio.charset.StandardCharsets.ISO_8859_1);
    }
}
