// Backend stand-in: the home service's modem: the edition of its WiFi networks, the optimization of its channels and the types of its connected devices.
package backend;

final class WifiRoutes {
    private WifiRoutes() {
    }

    static void register(Router r, Store s) {
        // the modem's networks: "24" the 2.4 GHz one, "5" the 5 GHz one (its switch can turn it off); under one name they are unified
        r.get("modem/v1/{serviceId}/networks", q -> {
            Store.Modem m = modem(q, s);
            if (!m.mac.equalsIgnoreCase(q.q("mac", ""))) throw new Fail(404, 181, "No modem " + q.q("mac", "") + " on this service");
            boolean unified = m.ssid24.equals(m.ssid5);
            java.util.List<Object> networks = new java.util.ArrayList<>();
            networks.add(Json.obj("id", "24", "band", "2.4 GHz", "name", m.ssid24, "password", m.password, "enable", true, "show_switch", false, "security_mode", "WPA2"));
            networks.add(Json.obj("id", "5", "band", "5 GHz", "name", m.ssid5, "password", m.password, "enable", m.band5Enabled, "show_switch", true, "security_mode", "WPA2"));
            return Routes.ok(Json.obj("networks", networks, "unified_config", unified, "show_split_networks_button", unified,
                    "bandsteering", "true".equals(q.q("band_steering", "false")), "easymesh", false));
        });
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
        // both bands under one name and password: the 5 GHz network takes the 2.4 GHz one's name
        r.post("modem/v1/{serviceId}/networks/unification", q -> {
            Store.Modem m = modem(q, s);
            if (!m.mac.equalsIgnoreCase(q.q("mac", ""))) throw new Fail(404, 181, "No modem " + q.q("mac", "") + " on this service");
            String ssid = q.b("ssid");
            String password = q.b("keyPassphrase");
            if (ssid == null || ssid.length() < 2 || ssid.length() > 32 || password == null || password.length() < 8 || password.length() > 30)
                throw new Fail(400, 182, "The network needs a name of 2 to 32 characters and a password of 8 to 30");
            m.ssid24 = ssid;
            m.ssid5 = ssid;
            m.password = password;
            return Routes.ok(Json.obj("mac_address", m.mac, "uuid", s.nextId("UNI")));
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
        // the catalogue of device types, in its order; the app marks the device's own type
        r.get("modem/v1/{serviceId}/devices/types", q -> {
            modem(q, s);
            java.util.List<Object> types = new java.util.ArrayList<>();
            s.deviceTypes.forEach((id, label) -> types.add(Json.obj("id", id, "state", "UNASSIGNED", "icon", null, "label", label)));
            return Routes.ok(Json.obj("device_types", types));
        });
        // a connected device (by its MAC) takes a type and a profile
        r.put("modem/v1/{serviceId}/devices", q -> {
            Store.Modem m = modem(q, s);
            String mac = q.b("mac_address");
            java.util.Map<String, Object> device = m.devices.stream()
                    .filter(d -> String.valueOf(d.get("mac")).equalsIgnoreCase(mac)).findFirst()
                    .orElseThrow(() -> new Fail(404, 183, "No device " + mac + " on this modem"));
            String typeId = q.b("type_id");
            if (typeId != null && !s.deviceTypes.containsKey(typeId)) throw Fail.bad("No device type " + typeId);
            if (typeId != null) device.put("type_id", typeId);
            String profileId = q.b("profile_id");
            if (profileId != null) device.put("profile_id", profileId);
            return Routes.ok(Json.obj("id", q.b("id"), "mac_address", device.get("mac"), "profile_id", device.get("profile_id"), "type_id", device.get("type_id")));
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
