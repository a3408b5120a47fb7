// Backend stand-in: one HTTP request as the routes see it (method, path, path and query parameters, headers, body).
package backend;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Req {
    public final String method;
    /** The path without its leading and trailing slashes, e.g. "balance/v5/1155550001/summary". */
    public final String path;
    public final Map<String, String> query;
    public final Map<String, List<String>> headers;
    public final String body;
    final Map<String, String> params = new LinkedHashMap<>();
    private Object json;
    private boolean parsed;

    Req(String method, String path, String rawQuery, Map<String, List<String>> headers, String body) {
        this.method = method;
        this.path = trim(path);
        this.query = parseForm(rawQuery);
        this.headers = headers;
        this.body = body == null ? "" : body;
    }

    static String trim(String p) {
        String s = p == null ? "" : p;
        while (s.startsWith("/")) s = s.substring(1);
        while (s.endsWith("/")) s = s.substring(0, s.length() - 1);
        return s;
    }

    static Map<String, String> parseForm(String raw) {
        Map<String, String> m = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) return m;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i);
            String v = i < 0 ? "" : pair.substring(i + 1);
            m.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return m;
    }

    /** A path parameter named in the route template, e.g. p("lineNumber"). */
    public String p(String name) {
        return params.get(name);
    }

    public String q(String name) {
        return query.get(name);
    }

    public String q(String name, String fallback) {
        String v = query.get(name);
        return v == null || v.isEmpty() ? fallback : v;
    }

    public int qi(String name, int fallback) {
        try {
            return Integer.parseInt(query.get(name));
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    public String header(String name) {
        for (Map.Entry<String, List<String>> e : headers.entrySet()) {
            if (e.getKey() != null && e.getKey().equalsIgnoreCase(name) && !e.getValue().isEmpty()) return e.getValue().get(0);
        }
        return null;
    }

    /** The bearer token of the Authorization header, or null. */
    public String bearer() {
        String a = header("Authorization");
        if (a == null) return null;
        a = a.trim();
        if (a.regionMatches(true, 0, "Bearer", 0, 6)) a = a.substring(6).trim();
        return a.isEmpty() ? null : a;
    }

    /** The body parsed as JSON (maps and lists), or as a form when it is url-encoded. */
    public Object json() {
        if (!parsed) {
            parsed = true;
            String ct = header("Content-Type");
            if (ct != null && ct.contains("x-www-form-urlencoded")) json = new LinkedHashMap<String, Object>(parseForm(body));
            else {
                try {
                    json = Json.read(body);
                } catch (RuntimeException e) {
                    json = null;
                }
            }
        }
        return json;
    }

    /** A field of the JSON body, nested fields by path. */
    public String b(String... path) {
        return Json.str(json(), path);
    }

    /** A number of the JSON body; a missing or malformed one refuses the call. */
    public double num(String... path) {
        String v = b(path);
        try {
            return Double.parseDouble(v);
        } catch (RuntimeException e) {
            throw Fail.bad("Campo " + String.join(".", path) + " inválido: " + v);
        }
    }

    @Override
    public String toString() {
        return method + " /" + path + (query.isEmpty() ? "" : "?" + query);
    }
}
