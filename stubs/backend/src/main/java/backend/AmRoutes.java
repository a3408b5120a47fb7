// Backend stand-in: the sign-in server's journeys (user, password or code by SMS or e-mail, remembered devices), user info and logout, as the ForgeRock stand-in calls them; checked against the stored credentials.
package backend;

import java.util.List;
import java.util.Map;
import java.util.UUID;

final class AmRoutes {
    private AmRoutes() {
    }

    /** A journey in progress. */
    static final class Flow {
        String journey;
        String realm;
        /** The step the next answer is for. */
        String step;
        String user;
        String customerId;
    }

    static void register(Router r, Store s) {
        r.post("am/json/realms/{realm}/authenticate", q -> authenticate(q, s));
        r.get("am/oauth2/realms/{realm}/userinfo", q -> {
            String t = q.bearer();
            if (t == null || !s.tokens.containsKey(t)) throw new Fail(401, 401, "Invalid token");
            Store.Customer c = s.customer(s.tokens.get(t));
            String sub = s.tokenUsers.getOrDefault(t, c.email);
            return Json.obj("sub", sub, "name", c.fullName(), "email", c.email, "phone_number", "+54" + c.lines.get(0),
                    "relatedData", Json.obj("duId", "DU" + c.id, "flowId", "F" + c.id, "contactId", "CT" + c.id,
                            "customerNumber", c.id, "girafeCustomerNumber", "G" + c.id, "serviceAccount", c.lines));
        });
        r.post("am/json/realms/{realm}/sessions", q -> {
            if (!"logout".equals(q.q("_action"))) throw Fail.bad("unknown action " + q.q("_action"));
            String t = q.bearer() == null ? q.header("iPlanetDirectoryPro") : q.bearer();
            if (t == null || s.tokens.remove(t) == null) throw new Fail(401, 401, "Invalid token");
            s.tokenUsers.remove(t);
            return Json.obj("result", "Successfully logged out");
        });
    }

    private static Object authenticate(Req q, Store s) {
        Object body = q.json();
        String authId = Json.str(body, "authId");
        if (authId == null) {
            Flow f = new Flow();
            f.journey = q.q("authIndexValue", "LoginJourney");
            f.realm = q.p("realm");
            authId = UUID.randomUUID().toString();
            s.amFlows.put(authId, f);
            return switch (f.journey) {
                case "LoginJourneyUY" -> step(f, authId, "uy.password", null,
                        name("Correo electrónico"), password("Contraseña"), hidden());
                case "OtpJourneyUY" -> step(f, authId, "otp.user", null, name("Correo electrónico"), hidden());
                default -> step(f, authId, "first", "login.firstStep", name("Línea o correo electrónico"), hidden());
            };
        }
        Flow f = s.amFlows.get(authId);
        if (f == null) throw refuse("Sesión de ingreso vencida");
        switch (f.step) {
            case "first", "uy.password", "otp.user" -> {
                String user = input(body, "NameCallback");
                Store.Customer c = s.findUser(user);
                if (c == null) throw end(s, authId, "003 Usuario o clave incorrectos");
                f.user = user.trim();
                f.customerId = c.id;
                if (f.step.equals("uy.password")) {
                    if (!c.password.equals(input(body, "PasswordCallback"))) throw end(s, authId, "003 Usuario o clave incorrectos");
                    return session(s, authId, f);
                }
                if (f.step.equals("otp.user")) {
                    code(s, f);
                    return step(f, authId, "otp.code", null, password("Código"));
                }
                if (f.user.contains("@")) return step(f, authId, "mail.password", "loginWithMail.secondStep", password("Clave"));
                return step(f, authId, "line.sms", "loginWithLine.secondStep", meta(Json.obj("line", maskLine(f.user))));
            }
            case "mail.password" -> {
                if (!s.customer(f.customerId).password.equals(input(body, "PasswordCallback"))) throw end(s, authId, "003 Usuario o clave incorrectos");
                return step(f, authId, "mail.device", null, device());
            }
            case "mail.device" -> {
                String id = deviceId(input(body, "DeviceProfileCallback"));
                if (id != null && s.customer(f.customerId).rememberedDevices.contains(id)) return session(s, authId, f);
                f.user = f.user + "\n" + (id == null ? "" : id);
                return step(f, authId, "mail.send", "loginDevice.thirdStep", meta(Json.obj("email", maskEmail(s.customer(f.customerId).email))));
            }
            case "mail.send" -> {
                code(s, f);
                return step(f, authId, "mail.code", "loginDevice.fifthStep", name("Código"), meta(Json.obj()));
            }
            case "mail.code" -> {
                String typed = input(body, "NameCallback");
                if ("resend".equalsIgnoreCase(typed)) {
                    code(s, f);
                    return step(f, authId, "mail.code", "loginDevice.fifthStep", name("Código"), meta(Json.obj()));
                }
                if (!checkCode(s, f, typed)) return step(f, authId, "mail.code", "loginDevice.fifthStep", name("Código"), meta(Json.obj("errorMessage", "006 El código ingresado es incorrecto")));
                return step(f, authId, "mail.remember", "loginDevice.sixthStep", confirmation());
            }
            case "mail.remember" -> {
                String choice = input(body, "ConfirmationCallback");
                String device = f.user.contains("\n") ? f.user.substring(f.user.indexOf('\n') + 1) : "";
                if ("0".equals(choice) && !device.isEmpty()) s.customer(f.customerId).rememberedDevices.add(device);
                f.user = f.user.contains("\n") ? f.user.substring(0, f.user.indexOf('\n')) : f.user;
                return session(s, authId, f);
            }
            case "line.sms" -> {
                code(s, f);
                return step(f, authId, "line.device", null, device());
            }
            case "line.device" -> {
                return step(f, authId, "line.code", "loginWithLine.fourthStep", name("Código"), meta(Json.obj()));
            }
            case "line.code" -> {
                if (!checkCode(s, f, input(body, "NameCallback"))) return step(f, authId, "line.code", "loginWithLine.fourthStep", name("Código"), meta(Json.obj("errorMessage", "006 El código ingresado es incorrecto")));
                return session(s, authId, f);
            }
            case "otp.code" -> {
                if (!checkCode(s, f, input(body, "PasswordCallback"))) return step(f, authId, "otp.code", null, password("Código"));
                return session(s, authId, f);
            }
            default -> throw refuse("Paso desconocido");
        }
    }

    /** Issues a 6-digit code for the user signing in (to their line by SMS, or to their e-mail), kept in the store. */
    private static void code(Store s, Flow f) {
        String key = key(s, f);
        String code = String.format("%06d", Math.abs((key + System.nanoTime()).hashCode()) % 1_000_000);
        s.otps.put(key, code);
        // This stub sends no SMS or e-mail: the code is only printed to standard error, where a
        // real sign-in delivers it to the customer's line or inbox.
        System.err.println("backend: sign-in code for " + key + ": " + code);
    }

    private static String key(Store s, Flow f) {
        String user = f.user.contains("\n") ? f.user.substring(0, f.user.indexOf('\n')) : f.user;
        return user.contains("@") ? s.customer(f.customerId).email : Store.normalize(user);
    }

    private static boolean checkCode(Store s, Flow f, String typed) {
        String key = key(s, f);
        boolean ok = typed != null && typed.trim().equals(s.otps.get(key));
        if (ok) s.otps.remove(key);
        return ok;
    }

    private static Map<String, Object> session(Store s, String authId, Flow f) {
        s.amFlows.remove(authId);
        Store.Customer c = s.customer(f.customerId);
        String token = s.newToken(c);
        s.tokenUsers.put(token, f.user.contains("\n") ? f.user.substring(0, f.user.indexOf('\n')) : f.user);
        return Json.obj("tokenId", token, "successUrl", "/console", "realm", "/" + f.realm);
    }

    private static Map<String, Object> step(Flow f, String authId, String next, String stage, Object... callbacks) {
        f.step = next;
        return Json.obj("authId", authId, "stage", stage, "callbacks", Json.list(callbacks));
    }

    private static Fail end(Store s, String authId, String message) {
        s.amFlows.remove(authId);
        return refuse(message);
    }

    private static Fail refuse(String message) {
        return new Fail(401, message, Json.obj("code", 401, "reason", "Unauthorized", "message", message));
    }

    /** The first input value of the first callback of that type in the answer. */
    @SuppressWarnings("unchecked")
    private static String input(Object body, String type) {
        Object cbs = Json.get(body, "callbacks");
        if (!(cbs instanceof List)) return null;
        for (Object cb : (List<Object>) cbs) {
            if (!type.equals(Json.str(cb, "type"))) continue;
            Object in = Json.get(cb, "input");
            if (in instanceof List && !((List<Object>) in).isEmpty()) return Json.str(((List<Object>) in).get(0), "value");
        }
        return null;
    }

    private static String deviceId(String profile) {
        if (profile == null || profile.isBlank()) return null;
        try {
            return Json.str(Json.read(profile), "identifier");
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static Map<String, Object> cb(String type, List<Object> output, String inputValue) {
        return Json.obj("type", type, "output", output, "input", Json.list(Json.obj("name", "IDToken1", "value", inputValue)));
    }

    private static Map<String, Object> name(String prompt) {
        return cb("NameCallback", Json.list(Json.obj("name", "prompt", "value", prompt)), "");
    }

    private static Map<String, Object> password(String prompt) {
        return cb("PasswordCallback", Json.list(Json.obj("name", "prompt", "value", prompt)), "");
    }

    private static Map<String, Object> hidden() {
        return cb("HiddenValueCallback", Json.list(Json.obj("name", "value", "value", ""), Json.obj("name", "id", "value", "recaptchaToken")), "");
    }

    private static Map<String, Object> device() {
        return cb("DeviceProfileCallback", Json.list(Json.obj("name", "metadata", "value", true), Json.obj("name", "location", "value", false),
                Json.obj("name", "message", "value", "")), "");
    }

    private static Map<String, Object> confirmation() {
        return Json.obj("type", "ConfirmationCallback", "output", Json.list(Json.obj("name", "prompt", "value", "¿Recordar este dispositivo?"),
                        Json.obj("name", "options", "value", Json.list("Recordar", "No recordar")), Json.obj("name", "defaultOption", "value", 0)),
                "input", Json.list(Json.obj("name", "IDToken1", "value", 0)));
    }

    private static Map<String, Object> meta(Map<String, Object> data) {
        return Json.obj("type", "MetadataCallback", "output", Json.list(Json.obj("name", "data", "value", Json.write(data))));
    }

    static String maskLine(String line) {
        String n = Store.normalize(line);
        return "******" + n.substring(Math.max(0, n.length() - 4));
    }

    static String maskEmail(String email) {
        int at = email.indexOf('@');
        return email.charAt(0) + "***" + email.substring(at);
    }
}
