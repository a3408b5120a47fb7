// Backend stand-in: the home service's modem: the edition of its WiFi networks, the optimization of its channels, its connected devices (their types and profiles) and its WiFi profiles.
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
            if (profileId != null && profileId.isEmpty()) device.remove("profile_id");
            else if (profileId != null) device.put("profile_id", profileId);
            return Routes.ok(Json.obj("id", q.b("id"), "mac_address", device.get("mac"), "profile_id", device.get("profile_id"), "type_id", device.get("type_id")));
        });
        // the avatars a profile can take, the ones in use by a profile marked
        r.get("modem/v1/{serviceId}/profiles/avatars", q -> {
            Store.Modem m = modem(q, s);
            java.util.List<Object> avatars = new java.util.ArrayList<>();
            s.profileAvatars.forEach((id, url) -> avatars.add(Json.obj("avatar_id", id, "url", url,
                    "state", m.profiles.stream().anyMatch(p -> id.equals(p.get("avatar_id"))) ? "ASSIGNED" : "UNASSIGNED")));
            return Routes.ok(Json.obj("avatars", avatars));
        });
        r.get("modem/v1/{serviceId}/profiles", q -> {
            Store.Modem m = modem(q, s);
            java.util.List<Object> profiles = new java.util.ArrayList<>();
            for (java.util.Map<String, Object> p : m.profiles) profiles.add(profileJson(s, p));
            return Routes.ok(Json.obj("profiles", profiles));
        });
        // a new profile, with a name no other profile has; the device named by device_mac goes to it
        r.post("modem/v1/{serviceId}/profiles", q -> {
            Store.Modem m = modem(q, s);
            java.util.Map<String, Object> p = new java.util.LinkedHashMap<>();
            p.put("id", s.nextId("PRF"));
            nameProfile(m, s, p, q.b("name"), q.b("avatar_id"));
            m.profiles.add(p);
            String mac = q.q("device_mac", "");
            if (!mac.isEmpty()) device(m, mac).put("profile_id", p.get("id"));
            return Routes.ok(profileJson(s, p));
        });
        r.put("modem/v1/{serviceId}/profiles/{profileId}", q -> {
            Store.Modem m = modem(q, s);
            java.util.Map<String, Object> p = profile(m, q.p("profileId"));
            nameProfile(m, s, p, q.b("name"), q.b("avatar_id"));
            return Routes.ok(profileJson(s, p));
        });
        // the profile goes; its devices are left without one
        r.delete("modem/v1/{serviceId}/profiles/{profileId}", q -> {
            Store.Modem m = modem(q, s);
            java.util.Map<String, Object> p = profile(m, q.p("profileId"));
            m.profiles.remove(p);
            m.devices.stream().filter(d -> p.get("id").equals(d.get("profile_id"))).forEach(d -> d.remove("profile_id"));
            java.util.List<Object> profiles = new java.util.ArrayList<>();
            for (java.util.Map<String, Object> left : m.profiles) profiles.add(profileJson(s, left));
            return Routes.ok(Json.obj("profiles", profiles));
        });
        r.get("modem/v1/{serviceId}/profiles/{profileId}/devices", q -> {
            Store.Modem m = modem(q, s);
            java.util.Map<String, Object> p = profile(m, q.p("profileId"));
            java.util.List<Object> devices = new java.util.ArrayList<>();
            m.devices.stream().filter(d -> p.get("id").equals(d.get("profile_id"))).forEach(d ->
                    devices.add(Json.obj("id", d.get("mac"), "device_name", d.get("name"), "mac_address", d.get("mac"), "device_type", typeJson(s, d))));
            return Routes.ok(Json.obj("id", p.get("id"), "name", p.get("name"), "avatar", avatarJson(s, p), "devices", devices));
        });
        // the devices connected to the modem, each with its network, signal, profile and type
        r.get("modem/v1/{serviceId}/devices", q -> {
            Store.Modem m = modem(q, s);
            java.util.List<Object> devices = new java.util.ArrayList<>();
            for (java.util.Map<String, Object> d : m.devices) {
                java.util.Map<String, Object> p = m.profiles.stream().filter(x -> x.get("id").equals(d.get("profile_id"))).findFirst().orElse(null);
                devices.add(Json.obj("device_name", d.get("name"), "mac_address", d.get("mac"), "network", d.get("band"), "signal_level", "GOOD",
                        "profile_name", p == null ? null : p.get("name"), "profile_avatar", p == null ? null : s.profileAvatars.get(String.valueOf(p.get("avatar_id"))),
                        "device_type", Json.obj("icon", "", "label", s.deviceTypes.getOrDefault(String.valueOf(d.get("type_id")), ""))));
            }
            return Routes.ok(Json.obj("status", "SUCCESS", "connected_devices", devices));
        });
        r.get("modem/v1/{serviceId}/devices/{deviceMac}", q -> {
            Store.Modem m = modem(q, s);
            java.util.Map<String, Object> d = device(m, q.p("deviceMac"));
            java.util.Map<String, Object> p = m.profiles.stream().filter(x -> x.get("id").equals(d.get("profile_id"))).findFirst().orElse(null);
            Object profile = p == null ? Json.obj("state", "UNASSIGNED", "name", "") : Json.obj("id", p.get("id"), "state", "ASSIGNED", "name", p.get("name"),
                    "profile_avatar", s.profileAvatars.get(String.valueOf(p.get("avatar_id"))));
            return Routes.ok(Json.obj("id", d.get("mac"), "device_name", d.get("name"), "mac_address", d.get("mac"), "ip_address", "192.168.1." + (10 + m.devices.indexOf(d)),
                    "network", d.get("band"), "signal_label", null, "signal_level", "GOOD", "profile", profile, "device_type", typeJson(s, d)));
        });
        r.get("modem/v1/{serviceId}/optimization/{uuid}", q -> {
            Store.Modem m = modem(q, s);
            if (!m.optimizations.contains(q.p("uuid"))) throw new Fail(404, 181, "No optimization " + q.p("uuid"));
            return Routes.ok(Json.obj("status", "SUCCESS"));
        });
    }

    private static java.util.Map<String, Object> profile(Store.Modem m, String id) {
        return m.profiles.stream().filter(p -> p.get("id").equals(id)).findFirst()
                .orElseThrow(() -> new Fail(404, 185, "No profile " + id + " on this modem"));
    }

    private static java.util.Map<String, Object> device(Store.Modem m, String mac) {
        return m.devices.stream().filter(d -> String.valueOf(d.get("mac")).equalsIgnoreCase(mac)).findFirst()
                .orElseThrow(() -> new Fail(404, 183, "No device " + mac + " on this modem"));
    }

    /** A profile's name (unique on the modem: code 184 otherwise) and avatar (one of the catalogue). */
    private static void nameProfile(Store.Modem m, Store s, java.util.Map<String, Object> p, String name, String avatarId) {
        if (name == null || name.isBlank() || name.length() > 20) throw new Fail(400, 182, "A profile needs a name of up to 20 characters");
        if (m.profiles.stream().anyMatch(x -> x != p && name.trim().equalsIgnoreCase(String.valueOf(x.get("name")))))
            throw new Fail(400, 184, "There is a profile named " + name + " already");
        if (avatarId == null || !s.profileAvatars.containsKey(avatarId)) throw Fail.bad("No avatar " + avatarId);
        p.put("name", name.trim());
        p.put("avatar_id", avatarId);
    }

    private static Object profileJson(Store s, java.util.Map<String, Object> p) {
        return Json.obj("id", p.get("id"), "state", "ASSIGNED", "name", p.get("name"), "profile_avatar", s.profileAvatars.get(String.valueOf(p.get("avatar_id"))));
    }

    private static Object avatarJson(Store s, java.util.Map<String, Object> p) {
        String id = String.valueOf(p.get("avatar_id"));
        return Json.obj("avatar_id", id, "url", s.profileAvatars.get(id), "state", "ASSIGNED");
    }

    private static Object typeJson(Store s, java.util.Map<String, Object> d) {
        String id = String.valueOf(d.get("type_id"));
        return Json.obj("id", id, "state", "ASSIGNED", "icon", null, "label", s.deviceTypes.getOrDefault(id, ""));
    }

    private static Store.Modem modem(Req q, Store s) {
        Store.Line l = DashboardRoutes.line(q, s, "serviceId");
        if (l.modem == null) throw new Fail(404, 180, "The service " + l.number + " has no modem");
        return l.modem;
    }
}
