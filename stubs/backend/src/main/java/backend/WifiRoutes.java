// Backend stand-in: the home service's modem: the edition of its WiFi networks and the optimization of its channels.
package backend;

final class WifiRoutes {
    private WifiRoutes() {
    }

    static void register(Router r, Store s) {
        // a network's new name, password and switch: "24" is the 2.4 GHz network, "5" the 5 GHz one
        r.put("modem/v1/{serviceId}/networks", q -> {
            Store.Modem m = modem(q, s);
            String id = q.b("id");
            String name = q.b("name");
            String password = q.b("password");
            if (!"24".equals(id) && !"5".equals(id)) throw Fail.notFound("Network " + id);
            if (name == null || name.isBlank() || password == null || password.length() < 8)
                throw new Fail(400, 182, "The network needs a name and a password of 8 characters or more");
            if ("24".equals(id)) m.ssid24 = name; else m.ssid5 = name;
            m.password = password;
            if ("5".equals(id)) m.band5Enabled = Boolean.TRUE.equals(Json.get(q.json(), "enable"));
            return Routes.ok(Json.obj("mac", m.mac, "uuid", s.nextId("EDIT"), "status", "SUCCESS"));
        });
        r.post("modem/v1/{serviceId}/optimization", q -> {
            Store.Modem m = modem(q, s);
            if (!m.mac.equalsIgnoreCase(q.q("mac", ""))) throw new Fail(404, 181, "No modem " + q.q("mac", "") + " on this service");
            String uuid = s.nextId("OPT");
            m.optimizations.add(uuid);
            return Routes.ok(Json.obj("mac_address", m.mac, "uuid", uuid));
        });
        // the unified network split: the 5 GHz network takes its own name again
        r.post("modem/v1/{serviceId}/networks/separation", q -> {
            Store.Modem m = modem(q, s);
            if (!m.mac.equalsIgnoreCase(q.q("mac", ""))) throw new Fail(404, 181, "No modem " + q.q("mac", "") + " on this service");
            if (m.ssid5.equals(m.ssid24)) m.ssid5 = m.ssid24 + "-5G";
            return Routes.ok(Json.obj("mac_address", m.mac, "uuid", s.nextId("SEP")));
        });
        r.post("modem/v1/{serviceId}/reset", q -> {
            Store.Modem m = modem(q, s);
            if (!m.mac.equalsIgnoreCase(q.q("mac", ""))) throw new Fail(404, 181, "No modem " + q.q("mac", "") + " on this service");
            return Routes.ok(Json.obj("mac_address", m.mac, "uuid", s.nextId("RST")));
        });
        r.get("modem/v1/{serviceId}/optimization/{uuid}", q -> {
            Store.Modem m = modem(q, s);
            if (!m.optimizations.contains(q.p("uuid"))) throw new Fail(404, 181, "No optimization " + q.p("uuid"));
            return Routes.ok(Json.obj("status", "SUCCESS"));
        });
    }

    private static Store.Modem modem(Req q, Store s) {
        Store.Line l = DashboardRoutes.line(q, s, "serviceId");
        if (l.modem == null) throw new Fail(404, 180, "The service " + l.number + " has no modem");
        return l.modem;
    }
}
