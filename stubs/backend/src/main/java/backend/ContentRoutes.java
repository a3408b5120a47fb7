// Backend stand-in: privacy policy and offers consent, terms, contact channels, user validation, device security, CMS content (onboarding, banners, modals), the operator's web pages and the images the answers link to.
package backend;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class ContentRoutes {
    private ContentRoutes() {
    }

    static final String POLICY_HTML = "<h1>Política de privacidad</h1><p>Usamos tus datos para prestarte el servicio, "
            + "facturarlo y, si lo aceptás, ofrecerte productos.</p><p>Podés pedir el acceso, la corrección o el borrado de tus datos.</p>";

    static final Map<String, String> WEB_PAGES = Map.ofEntries(Map.entry("centro-de-ayuda", "Centro de ayuda"),
            Map.entry("canales-de-contacto", "Canales de contacto"), Map.entry("wifi-zone", "Personal WiFi zone"), Map.entry("flow", "Flow"),
            Map.entry("personal-pay", "Personal Pay"), Map.entry("tienda", "Tienda"), Map.entry("smarthome", "Smarthome"),
            Map.entry("chat", "Atención por chat"), Map.entry("baja", "Dar de baja la cuenta"),
            Map.entry("baja-instalacion-pendiente", "Dar de baja un servicio con la instalación pendiente"),
            Map.entry("permisos", "Permisos a entidades"), Map.entry("mudanza", "Mudanza"),
            Map.entry("personal-pay-descuento", "Descuento con Personal Pay"));

    static void register(Router r, Store s) {
        // consents: pdp (privacy policy) and optin (offers), per customer
        r.get("policies/v2", q -> {
            Store.Customer c = s.caller(q, null);
            return Routes.ok(Json.obj("pdp", Json.obj("enabled", true, "accepted", c.acceptedPolicies.containsKey("pdp")),
                    "optin", Json.obj("enabled", true, "accepted", "true".equals(c.acceptedPolicies.get("optin")))));
        });
        r.post("policies/v2", q -> {
            Store.Customer c = s.caller(q, null);
            if (Boolean.TRUE.equals(Json.get(q.json(), "pdp"))) c.acceptedPolicies.put("pdp", LocalDate.now().toString());
            c.acceptedPolicies.put("optin", String.valueOf(Boolean.TRUE.equals(Json.get(q.json(), "optin"))));
            return Routes.ok(Json.obj());
        });
        r.get("privacy-policies/v1", q -> {
            Store.Customer c = s.caller(q, null);
            return Routes.ok(Json.obj("status", c.acceptedPolicies.containsKey(section(q))));
        });
        r.post("privacy-policies/v1", q -> {
            s.caller(q, null).acceptedPolicies.put(section(q), LocalDate.now().toString());
            return Routes.ok(Json.obj());
        });
        r.get("terminos/politica", q -> Routes.ok(policy(POLICY_HTML)));
        r.get("cms-ecosystem/optin-privacy-politics", q -> Routes.ok(policy("<h1>Ofertas y novedades</h1><p>Si aceptás, te enviamos ofertas "
                + "de productos y servicios por e-mail, SMS y notificaciones. Podés dejar de recibirlas cuando quieras.</p>")));
        r.get("terms/v1", q -> Routes.ok(terms("general")));
        r.get("terms/v1/{contractId}", q -> Routes.ok(terms(q.p("contractId"))));
        r.get("social-media/v1/contact", q -> Routes.ok(Json.obj(
                "social_network", Json.list(Json.obj("id", 1, "name", "Facebook", "redirect", "https://www.facebook.com/exampleapphelp", "icon", "facebook"),
                        Json.obj("id", 2, "name", "Twitter", "redirect", "https://twitter.com/exampleapp_help", "icon", "twitter")),
                "contact_numbers", Json.list(Json.obj("id", 3, "name", "Atención al cliente", "redirect", "tel:*111", "icon", "phone"),
                        Json.obj("id", 4, "name", "Desde otro teléfono", "redirect", "tel:08001234567", "icon", "phone")))));
        r.get("vueks/user/status", q -> {
            Store.Customer c = s.findUser(q.q("username"));
            if (c == null) throw Fail.notFound("user " + q.q("username"));
            return Routes.ok(Json.obj("is_blocked", false));
        });
        r.get("galnorix-data-clean/v1/data/user-context", q -> {
            Store.Customer c = s.caller(q, null);
            return Routes.ok(Json.obj("customer_id", c.id, "lines", c.lines));
        });
        r.post("customer-retention/v1/promotions/{serviceId}/find", q -> {
            Store.Line l = DashboardRoutes.line(q, s, "serviceId");
            Store.Plan up = DashboardRoutes.upgrade(s, l);
            return Routes.ok(up == null ? Json.obj() : Json.obj("title", "Tenemos un plan para vos", "description", up.name + " por "
                    + Routes.money(up.price).get("formatted"), "plan_code", up.id));
        });

        // the token app: devices verified by an identity check (or a face login) to confirm operations, by user id
        // (uid, "AR" + document type + number + gender), and the operations they confirm (trxStatusId: 003 sent,
        // 008 approved, 009 rejected...)
        r.get("devicemanagerag/v1/devicemanager", q -> Routes.ok(s.devices.getOrDefault(uid(q, s), new ArrayList<>())));
        r.post("devicemanagerag/v1/devicemanager", q -> {
            String uid = q.b("uid"), device = q.b("deviceId"), guid = q.b("vuGuid");
            IdentityRoutes.Operation o = q.b("vuId") == null ? null : s.identityOps.get((long) q.num("vuId"));
            boolean checked = o != null && o.guid.equals(guid) || q.b("vuFaceLoginId") != null && !q.b("vuFaceLoginId").isEmpty();
            if (uid == null || device == null || !checked) throw Fail.bad("Validación de identidad incompleta");
            List<Map<String, Object>> devices = s.devices.computeIfAbsent(uid, k -> new ArrayList<>());
            devices.removeIf(d -> device.equals(d.get("deviceId")));
            devices.add(Json.obj("deviceId", device, "registration_date", LocalDate.now().toString()));
            return Routes.ok(Json.obj("message", "Dispositivo verificado"));
        });
        r.get("tokenappvalidationag/v1/tokenappvalidation", q -> Routes.ok(s.operations.getOrDefault(uid(q, s), new ArrayList<>())));
        r.post("tokenappvalidationag/v1/callback", q -> {
            String trx = q.b("data", "trxId"), status = q.b("data", "statusId");
            Map<String, Object> op = s.operations.getOrDefault(q.b("data", "uid"), new ArrayList<>()).stream()
                    .filter(o -> String.valueOf(o.get("trxId")).equals(trx)).findFirst().orElseThrow(() -> Fail.notFound("operation " + trx));
            op.put("trxStatusId", status);
            return Routes.ok(Json.obj("trxId", trx, "statusId", status, "messages", "OK"));
        });

        // CMS content, made for the id asked
        r.get("teco-app-mi-personal-flow/get-onboarding-group-by-id;id={onboarding_id}", q -> aem(Json.obj("groupOnboardingList",
                Json.obj("items", Json.list(Json.obj("id", q.p("onboarding_id"), "steps", steps(q.p("onboarding_id"))))))));
        r.get("example-app-flow/get-modal-by-id;id={modal_id}", q -> aem(Json.obj("modal", Json.obj("items", Json.list(Json.obj(
                "id", q.p("modal_id"), "title", Json.obj("html", human(q.p("modal_id"))), "content", Json.obj("html", "<p>" + human(q.p("modal_id")) + "</p>"),
                "primary_action", Json.obj("type", "event", "label", "Entendido")))))));
        r.get("mobile-app-flow/get-banner-by-id;id={banner_id}", q -> aem(Json.obj("bannerList", Json.obj("items", Json.list(Json.obj(
                "id", q.p("banner_id"), "title", human(q.p("banner_id")), "content", Json.obj("html", "<p>" + human(q.p("banner_id")) + "</p>")))))));
        r.get("graphql/execute.json/cms-help-support/get-banner-by-id;id={banner_id}", q -> aem(Json.obj("banner", Json.obj("items", Json.list(Json.obj(
                "id", q.p("banner_id"), "title", human(q.p("banner_id")), "content", Json.obj("html", "<p>" + human(q.p("banner_id")) + "</p>")))))));

        // the operator's web pages that the console's URLs name: one plain page a section, titled by it
        r.get("web/{section}", q -> {
            String title = WEB_PAGES.get(q.p("section"));
            if (title == null) throw Fail.notFound("page " + q.p("section"));
            return Resp.text("text/html; charset=utf-8", "<html><body><h1>" + title + "</h1></body></html>");
        });

        // images: one solid colour a name
        r.get("static/avatars/{file}", q -> new Resp(200, "image/png", png(q.p("file"))));
        r.get("static/images/{file}", q -> new Resp(200, "image/png", png(q.p("file"))));
    }

    private static String section(Req q) {
        return "pdp-" + q.q("section", "general");
    }

    private static String uid(Req q, Store s) {
        String uid = q.q("uid");
        if (uid != null) return uid;
        return s.caller(q, null).id;
    }

    private static Map<String, Object> policy(String html) {
        return Json.obj("privacyPoliticsCfList", Json.obj("items", Json.list(Json.obj("privacyPolicy", Json.obj("html", html)))));
    }

    private static Map<String, Object> terms(String id) {
        return Json.obj("id", id, "terms_and_conditions", "<h1>Términos y condiciones</h1><p>Condiciones del servicio " + id
                + ". Los precios incluyen impuestos. Las promociones valen mientras estén publicadas.</p>");
    }

    private static Map<String, Object> aem(Object data) {
        return Json.obj("data", data);
    }

    static String human(String id) {
        String t = id.replace('-', ' ').replace('_', ' ').trim();
        return t.isEmpty() ? id : Character.toUpperCase(t.charAt(0)) + t.substring(1);
    }

    private static List<Object> steps(String id) {
        List<Object> out = new ArrayList<>();
        String[][] texts = {{"Todo en un lugar", "Mirá tu consumo, tu saldo y tus facturas."}, {"Packs y recargas", "Comprá packs y recargá en segundos."},
                {"Tu cuenta", "Cambiá tus datos y tus medios de pago."}};
        for (int i = 0; i < texts.length; i++) {
            out.add(Json.obj("id", id + "-" + (i + 1), "title", Json.obj("html", texts[i][0]), "description", Json.obj("html", texts[i][1]),
                    "app_image", Json.obj("src", "/static/images/" + id + "-" + (i + 1) + ".png", "altText", texts[i][0])));
        }
        return out;
    }

    /** A 96x96 PNG of one colour picked from the name. */
    static byte[] png(String name) throws java.io.IOException {
        BufferedImage img = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
        Color c = Color.getHSBColor((name.hashCode() & 0xff) / 255f, 0.45f, 0.85f);
        for (int x = 0; x < 96; x++) for (int y = 0; y < 96; y++) img.setRGB(x, y, c.getRGB());
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        javax.imageio.ImageIO.write(img, "png", out);
        return out.toByteArray();
    }
}
