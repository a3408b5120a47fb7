// Backend stand-in: sign-in (authenticate steps, access and refresh tokens, revocation), the post-login profile, and the password reset by SMS or e-mail code, checked against the stored credentials.
package backend;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

final class AuthRoutes {
    private AuthRoutes() {
    }

    static void register(Router r, Store s) {
        r.post("authenticate", q -> authenticate(q, s));
        r.post("access_token", q -> accessToken(q, s));
        r.post("oauth2/access_token", q -> accessToken(q, s));
        r.post("token/revoke", q -> {
            for (String t : candidates(q)) {
                s.tokens.remove(t);
                s.refreshTokens.remove(t);
            }
            return Json.obj();
        });
        r.post("account/v1/login", q -> Routes.ok(postLogin(s, s.caller(q, null), null)));
        r.put("account/v1/user-info", q -> {
            Store.Customer c = s.caller(q, null);
            String avatar = q.b("avatar_id");
            if (avatar != null) c.avatarId = avatar;
            String alias = q.b("alias");
            Store.Line l = s.linesOf(c).get(0);
            if (alias != null) l.alias = alias;
            return Routes.ok(Json.obj("alias", l.alias == null ? "" : l.alias,
                    "avatar", Json.obj("id", c.avatarId, "type", "preset", "url", avatarUrl(q, c.avatarId))));
        });
        r.get("account/v1/avatars", q -> {
            List<Object> out = new ArrayList<>();
            for (int i = 1; i <= 6; i++) out.add(Json.obj("id", String.valueOf(i), "url", avatarUrl(q, String.valueOf(i))));
            return Routes.ok(out);
        });
        r.get("account/v1/lines/{line_number}/status", q -> {
            Store.Line l = DashboardRoutes.line(q, s, "line_number");
            boolean active = "ACTIVE".equals(l.status);
            return Routes.ok(Json.list(Json.obj("line_number", l.number, "status", l.status, "status_code", active ? 0 : 1,
                    "status_reason", active ? "" : "Línea " + l.status.toLowerCase(), "status_reason_code", active ? 0 : 1)));
        });
        r.get("line/v2/line/{line_number}/fan-status", q -> fanStatus(q, s));
        r.get("galnorix-line/v2/line/{line_number}/fan-status", q -> fanStatus(q, s));
        r.post("key-recovery/v1/send-sms", q -> {
            String user = recoveryUser(s, q.b("line_number"));
            if (user == null) throw new Fail(209, 401, "El usuario no está registrado");
            String code = String.format("%06d", Math.abs((user + System.nanoTime()).hashCode()) % 1_000_000);
            s.otps.put(user, code);
            // No message is actually sent here; the reset code appears only on standard error,
            // where a real reset reaches the customer by SMS or e-mail.
            System.err.println("backend: " + (user.contains("@") ? "e-mail" : "SMS") + " to " + user + ": code " + code);
            String check = UUID.randomUUID().toString();
            s.tokenChecks.put(check, user);
            return Routes.ok(Json.obj("token_check", check));
        });
        r.post("key-recovery/v1/password-generation", q -> {
            String user = s.tokenChecks.get(q.b("token_check"));
            if (user == null || !user.equals(recoveryUser(s, q.b("line_number")))) throw new Fail(209, 404, "La verificación venció, pedí un nuevo código");
            if (q.b("code") == null || !q.b("code").equals(s.otps.get(user))) throw new Fail(209, 401, "El código ingresado es incorrecto");
            String pass = q.b("new_password");
            if (pass == null || pass.length() < 6) throw new Fail(209, 1003, "La clave debe tener al menos 6 caracteres");
            s.findUser(user).password = pass;
            s.otps.remove(user);
            s.tokenChecks.remove(q.b("token_check"));
            return Routes.ok(Json.obj());
        });
    }

    /** The user a password reset is for: the customer's e-mail, or the line number; null when no customer has it. */
    private static String recoveryUser(Store s, String user) {
        Store.Customer c = s.findUser(user);
        if (c == null) return null;
        return user.contains("@") ? c.email : Store.normalize(user);
    }

    /**
     * First call (headers X-OpenAM-Username / X-OpenAM-Password, no body): opens a flow and answers its
     * callbacks, the user filled in and the password to fill. Second call (the flow with its callbacks filled):
     * checks the password and answers the session token.
     */
    @SuppressWarnings("unchecked")
    private static Object authenticate(Req q, Store s) {
        Object body = q.json();
        String authId = Json.str(body, "authId");
        if (authId == null) {
            String user = q.header("X-OpenAM-Username");
            String password = q.header("X-OpenAM-Password");
            // Both headers given and right: the session at once, as the zero-page sign-in does.
            if (user != null && password != null && !password.isEmpty() && q.header("app-id") == null) {
                Store.Customer c = checked(s, user, password);
                return Json.obj("tokenId", s.newToken(c), "successUrl", "/console", "realm", "/");
            }
            authId = UUID.randomUUID().toString();
            s.authFlows.put(authId, user == null ? "" : user);
            return Json.obj("authId", authId, "template", "", "stage", "DataStore1", "header", "Ingresá a tu cuenta",
                    "callbacks", Json.list(
                            callback("NameCallback", "Usuario", "IDToken1", user == null ? "" : user),
                            callback("PasswordCallback", "Clave", "IDToken2", "")));
        }
        String user = s.authFlows.remove(authId);
        if (user == null) throw new Fail(401, 401, "Authentication flow expired");
        String password = null;
        Object callbacks = Json.get(body, "callbacks");
        if (callbacks instanceof List) {
            for (Object cb : (List<Object>) callbacks) {
                Object input = Json.get(cb, "input");
                if (!(input instanceof List) || ((List<Object>) input).isEmpty()) continue;
                String value = Json.str(((List<Object>) input).get(0), "value");
                if ("NameCallback".equals(Json.str(cb, "type")) && value != null && !value.isEmpty()) user = value;
                if ("PasswordCallback".equals(Json.str(cb, "type"))) password = value;
            }
        }
        Store.Customer c = checked(s, user, password);
        return Json.obj("tokenId", s.newToken(c), "successUrl", "/console", "realm", "/");
    }

    private static Store.Customer checked(Store s, String user, String password) {
        Store.Customer c = s.findUser(user);
        if (c == null || password == null || !password.equals(c.password)) throw new Fail(401, 401, "Authentication Failed");
        return c;
    }

    private static Map<String, Object> callback(String type, String prompt, String inputName, String value) {
        return Json.obj("type", type,
                "output", Json.list(Json.obj("name", "prompt", "value", prompt)),
                "input", Json.list(Json.obj("name", inputName, "value", value)));
    }

    /**
     * OAuth token endpoint: grant_type=refresh_token exchanges a refresh token, grant_type=password checks
     * username/password, any other grant exchanges a session token the request carries (header, cookie or parameter).
     */
    private static Object accessToken(Req q, Store s) {
        Map<String, String> p = new java.util.LinkedHashMap<>(q.query);
        if (q.json() instanceof Map) ((Map<?, ?>) q.json()).forEach((k, v) -> p.put(String.valueOf(k), String.valueOf(v)));
        String grant = p.getOrDefault("grant_type", "");
        Store.Customer c = null;
        if (grant.equals("refresh_token")) {
            String cid = s.refreshTokens.remove(p.get("refresh_token"));
            if (cid == null) throw new Fail(400, 400, "invalid_grant");
            c = s.customer(cid);
        } else if (grant.equals("password")) {
            c = checked(s, p.get("username"), p.get("password"));
        } else {
            for (String t : candidates(q)) {
                if (s.tokens.containsKey(t)) {
                    c = s.customer(s.tokens.get(t));
                    break;
                }
            }
            if (c == null) throw new Fail(401, 401, "invalid_grant");
        }
        String refresh = UUID.randomUUID().toString().replace("-", "");
        s.refreshTokens.put(refresh, c.id);
        return Json.obj("access_token", s.newToken(c), "expires_in", 3599, "scope", "openid profile",
                "token_type", "Bearer", "id_token", idToken(c), "refresh_token", refresh);
    }

    /** Every value a request carries that could be a token: headers, cookies, query and form values. */
    private static List<String> candidates(Req q) {
        List<String> out = new ArrayList<>();
        if (q.bearer() != null) out.add(q.bearer());
        for (Map.Entry<String, List<String>> h : q.headers.entrySet()) {
            for (String v : h.getValue()) {
                for (String part : v.split(";")) {
                    String x = part.trim();
                    out.add(x.contains("=") ? x.substring(x.indexOf('=') + 1) : x);
                }
            }
        }
        out.addAll(q.query.values());
        if (q.json() instanceof Map) for (Object v : ((Map<?, ?>) q.json()).values()) out.add(String.valueOf(v));
        return out;
    }

    /** An unsigned JWT naming the customer (the app reads its claims, it does not check a signature). */
    private static String idToken(Store.Customer c) {
        java.util.Base64.Encoder b = java.util.Base64.getUrlEncoder().withoutPadding();
        String header = b.encodeToString("{\"alg\":\"none\",\"typ\":\"JWT\"}".getBytes(java.nio.charset.StandardCharsets.UTF_8));
        long now = System.currentTimeMillis() / 1000;
        String claims = Json.write(Json.obj("sub", c.id, "email", c.email, "name", c.fullName(), "given_name", c.firstName,
                "family_name", c.lastName, "document", c.documentNumber, "iat", now, "exp", now + 3600));
        return header + "." + b.encodeToString(claims.getBytes(java.nio.charset.StandardCharsets.UTF_8)) + ".";
    }

    private static Object fanStatus(Req q, Store s) {
        Store.Line l = s.line(q.p("line_number"));
        if (!"MOBILE".equals(l.type) || "prepago".equals(l.market)) throw new Fail(404, 404, "La línea no es abono");
        return Routes.ok(Json.obj("line_number", l.number, "is_fan", true));
    }

    /** The post-login profile: the customer, the service signed in with (the first line, or the one named), all services. */
    static Map<String, Object> postLogin(Store s, Store.Customer c, String lineNumber) {
        List<Store.Line> lines = s.linesOf(c);
        Store.Line logged = lines.get(0);
        for (Store.Line l : lines) if (l.number.equals(Store.normalize(lineNumber))) logged = l;
        List<Object> services = new ArrayList<>();
        for (Store.Line l : lines) services.add(AccountRoutes.service(s, l, logged.number));
        return Json.obj("customer", AccountRoutes.customer(s, c), "logged_service", AccountRoutes.service(s, logged, logged.number),
                "services", services, "attributes", Json.obj("is_fan", AccountRoutes.isFan(s, c), "is_allow_list", false,
                        "is_convergent", AccountRoutes.convergent(s, c)), "timeStamp", System.currentTimeMillis());
    }

    static String avatarUrl(Req q, String id) {
        String host = q.header("Host");
        return "http://" + (host == null ? "127.0.0.1" : host) + "/static/avatars/" + id + ".png";
    }
}
