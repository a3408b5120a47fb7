// Backend stand-in: the push SDK's message center. The inbox of the customer whose line the SDK registered as its user
// (the line's responsys register id, "RR" + number), in the form the SDK's MessageCenterManager saves, each with
// the link to the screen its category names.
package backend;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class NotificationRoutes {
    private NotificationRoutes() {
    }

    /** A message's link by its category: the screen of the app that the message speaks of. */
    private static final Map<String, String> LINKS = Map.of("billing", "facturacion", "benefits", "beneficios",
            "recharge", "recarga");

    static void register(Router r, Store s) {
        r.get("push/{apiKey}/ibox", q -> {
            String user = q.q("userID", "");
            Store.Line l = user.startsWith("RR") ? s.line(user.substring(2)) : null;
            List<Object> out = new ArrayList<>();
            if (l != null) {
                for (Store.Notification n : s.customer(l.customerId).notifications) {
                    // the offset as +0000, without a colon: the SDK's pattern (ZZZZZ) reads no other form on the JVM; the
                    // message never expires (no expiry_ts), since SQLite's datetime() reads no offset without a colon
                    out.add(Json.obj("id", n.id, "subject", n.title, "message", n.body, "message_center_name", "Primary",
                            "user_id", user, "device_id", q.q("deviceId", ""), "sent_ts", n.date + "T09:00:00+0000",
                            "deeplink_url", "galnorix://app/" + LINKS.getOrDefault(n.category, "inicio")));
                }
            }
            return Json.obj("messages", out);
        });
        // a push's tap, reported by the SDK (its engagement): taken, nothing to answer
        r.post("push/{apiKey}/open", q -> Json.obj());
    }
}
