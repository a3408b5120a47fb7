// Backend stand-in: the identity-check server the capture SDK talks to: operations that collect the document's sides, barcode and selfies and are scored when complete; face sign-up and sign-in by user name; the SDK's logs.
package backend;

import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

final class IdentityRoutes {
    private IdentityRoutes() {
    }

    /** An identity operation and the parts it has received. */
    static final class Operation {
        long id;
        String guid;
        String user;
        final Set<String> parts = new LinkedHashSet<>();
        String status = "IN_PROGRESS";
    }

    static void register(Router r, Store s) {
        r.get("", q -> ok("Identity server", Json.obj("version", "1.0")));
        r.post("onboarding/newOperation", q -> {
            Operation o = new Operation();
            o.id = s.identityOps.size() + 1000L;
            o.guid = java.util.UUID.randomUUID().toString();
            o.user = person(s, q.b("userName"));
            s.identityOps.put(o.id, o);
            return ok("OK", Json.obj("operationId", o.id, "operationGuid", o.guid, "userName", q.b("userName")));
        });
        for (String part : new String[]{"addFront", "addBack", "addBarcode", "addDocumentImage", "addLocation", "addAttachment", "register"}) {
            r.post("onboarding/" + part, q -> {
                Operation o = op(q, s);
                if (part.equals("addBack") && !o.parts.contains("addFront")) throw Fail.bad("the document's front comes first");
                o.parts.add(part);
                Map<String, Object> m = ok("OK", part.equals("addFront") ? Json.obj("operationId", o.id, "containsBarcode", false, "isDocument", true) : Json.obj("operationId", o.id));
                // 909: the front is taken, the back follows; 912: the back is taken, the selfies follow
                if (part.equals("addFront") || part.equals("addBack")) m.put("code", part.equals("addFront") ? "909" : "912");
                return m;
            });
        }
        r.post("onboarding/statusOperation", q -> {
            Operation o = op(q, s);
            return ok("OK", Json.obj("operationId", o.id, "status", o.status, "parts", o.parts));
        });
        r.post("onboarding/cancelOperation", q -> {
            op(q, s).status = "CANCELLED";
            return ok("OK", Json.obj());
        });
        r.post("onboarding/getScore", q -> {
            Operation o = op(q, s);
            // The score here is a fixed 0.98 once the front and the back have arrived (0.0
            // otherwise), and no image is looked at; an identity server scores the captured images
            // themselves.
            return ok("OK", Json.obj("operationId", o.id, "score", complete(o) ? "0.98" : "0.0"));
        });
        r.post("onboarding/endOperation", q -> {
            Operation o = op(q, s);
            boolean done = complete(o);
            o.status = done ? "DONE" : "REJECTED";
            if (done && o.user != null) s.faces.add(o.user);
            return ok(done ? "OK" : "Faltan partes del documento", Json.obj("identical", done, "confidence", done ? "0.98" : "0.0",
                    "confidenceDocument", done ? "0.97" : "0.0", "confidenceTotal", done ? "0.975" : "0.0", "operationStatusId", done ? 3 : 4));
        });
        r.post("face/register", q -> {
            String user = q.b("userName");
            if (user == null) throw Fail.bad("userName missing");
            s.faces.add(person(s, user));
            return ok("OK", Json.obj("userName", user));
        });
        r.post("face/login", q -> {
            String user = q.b("userName");
            boolean known = user != null && s.faces.contains(person(s, user));
            // 1002: the face login is done (its guid); 1001: the user has no face registered yet, an onboarding follows
            Map<String, Object> m = ok(known ? "OK" : "Usuario sin rostro registrado", Json.obj("userName", user, "confidence", known ? "0.97" : "0.0",
                    "identical", known, "faceLoginGuid", known ? java.util.UUID.randomUUID().toString() : null));
            m.put("code", known ? 1002 : 1001);
            return m;
        });
        r.post("fake.php", q -> ok("OK", Json.obj("isLive", true)));
        r.get("vu-onboarding-log-rest", q -> ok("OK", Json.obj()));
        for (String log : new String[]{"saveLog", "saveGestureLog", "selfie/saveLog", "document/saveLog"}) r.post(log, q -> ok("OK", Json.obj()));
        r.post("transaction/init", q -> ok("OK", Json.obj("transactionId", s.nextId("TR"))));
    }

    /** Whom a user name stands for: the app sends the signed-in customer's access token (its customer id), or a name. */
    private static String person(Store s, String userName) {
        if (userName == null) return null;
        String id = s.tokens.get(userName);
        return (id != null ? id : userName).toLowerCase();
    }

    private static boolean complete(Operation o) {
        return o.parts.contains("addFront") && o.parts.contains("addBack") && !"CANCELLED".equals(o.status);
    }

    private static Operation op(Req q, Store s) {
        String id = q.b("operationId");
        Operation o = id == null ? null : s.identityOps.get(Long.parseLong(id));
        if (o == null) throw new Fail(404, 404, "operation " + id + " not found");
        return o;
    }

    private static Map<String, Object> ok(String message, Map<String, Object> data) {
        Map<String, Object> m = Json.obj("code", 0, "message", message);
        m.putAll(data);
        return m;
    }
}
