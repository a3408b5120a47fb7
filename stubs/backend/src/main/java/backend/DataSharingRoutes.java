// Backend stand-in: the data-sharing transfer (a customer's line gives part of its unused data to another active mobile line).
package backend;

import java.util.Locale;

final class DataSharingRoutes {
    private DataSharingRoutes() {
    }

    static void register(Router r, Store s) {
        // The paying line is the caller's (the app sends its key empty): their first mobile line other than
        // the receiver. A share that would leave it under the minimum to keep is refused as a limit (209).
        r.post("data-sharing/v1/transfer", q -> {
            Store.Line receiver = s.line(q.b("receiver", "subscriber_key"));
            if (!"MOBILE".equals(receiver.type) || !"ACTIVE".equals(receiver.status)) throw new Fail(209, 2001, "La línea no puede recibir datos");
            double amountMb = mb(q.num("amount", "amount"), q.b("amount", "unit"));
            Store.Customer c = s.caller(q, null);
            Store.Line supplier = null;
            for (Store.Line l : s.linesOf(c)) {
                if ("MOBILE".equals(l.type) && !l.number.equals(receiver.number)) { supplier = l; break; }
            }
            if (supplier == null) throw new Fail(209, 2002, "No tenés una línea que pueda compartir datos");
            String min = q.b("minimum_amount_post_transfer", "value_from");
            double keepMb = min == null ? 0 : mb(Double.parseDouble(min), q.b("minimum_amount_post_transfer", "unit_of_measure"));
            double unused = DashboardRoutes.dataUnusedMb(supplier);
            if (amountMb <= 0 || unused - amountMb < keepMb) {
                throw new Fail(209, 2003, "Podés compartir hasta " + Routes.gb(Math.max(0, unused - keepMb)));
            }
            supplier.dataTotalMb -= amountMb;
            receiver.dataTotalMb += amountMb;
            return Routes.ok(Json.obj("supplier", supplier.number, "receiver", receiver.number,
                    "shared", Routes.dec(amountMb), "available", Routes.dec(DashboardRoutes.dataUnusedMb(supplier)), "unit", "MB"));
        });
    }

    private static double mb(double amount, String unit) {
        return unit != null && unit.toUpperCase(Locale.ROOT).startsWith("G") ? amount * 1024 : amount;
    }
}
