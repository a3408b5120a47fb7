// Backend stand-in: the push SDK's message center. The inbox of the customer whose line the SDK registered as its user
// (the line's responsys register id, "RR" + number), in the form the SDK's MessageCenterManager saves.
package backend;

import java.util.ArrayList;
import java.util.List;

final class NotificationRoutes {
    private NotificationRoutes() {
    }

    static void register(Router r, Store s) {
        r.get("push/{apiKey}/ibox", q -> {
            String user = q.q("userID", "");
            Store.Line l = user.startsWith("RR") ? s.line(user.substring(2)) : null;
            List<Object> out = new ArrayList<>();
            if (l != null) {
                for (Store.Notification n : s.customer(l.customerId).notifications) {
                    out.add(Json.obj("id", n.id, "subject", n.title, "message", n.body, "message_center_name", "Primary",
                            "user_id", user, "device_id", q.q("deviceId", ""), "sent_ts", n.date + "T09:00:00Z",
                            "expiry_ts", s.today.plusDays(30) + "T00:00:00Z"));
                }
            }
            return Json.obj("messages", out);
        });
    }
}
