// Backend stand-in: maps "METHOD path/{param}" templates to the routes that answer them.
package backend;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class Router {
    /** A route: computes the answer from the request and the store. A returned Resp is sent as is, any other value as JSON 200. */
    public interface Route {
        Object answer(Req r) throws Exception;
    }

    private static final class Entry {
        final String method;
        final Pattern pattern;
        final List<String> names;
        final Route route;

        Entry(String method, Pattern pattern, List<String> names, Route route) {
            this.method = method;
            this.pattern = pattern;
            this.names = names;
            this.route = route;
        }
    }

    private final List<Entry> entries = new ArrayList<>();

    /** Adds a route; method "*" matches any method, a template segment "{name}" matches one path segment. */
    public Router on(String method, String template, Route route) {
        String t = Req.trim(template);
        List<String> names = new ArrayList<>();
        StringBuilder re = new StringBuilder();
        Matcher m = Pattern.compile("\\{([^}]+)}").matcher(t);
        int last = 0;
        while (m.find()) {
            re.append(Pattern.quote(t.substring(last, m.start()))).append("([^/]+)");
            names.add(m.group(1));
            last = m.end();
        }
        re.append(Pattern.quote(t.substring(last)));
        entries.add(new Entry(method, Pattern.compile(re.toString()), names, route));
        return this;
    }

    public Router get(String template, Route route) {
        return on("GET", template, route);
    }

    public Router post(String template, Route route) {
        return on("POST", template, route);
    }

    public Router put(String template, Route route) {
        return on("PUT", template, route);
    }

    public Router patch(String template, Route route) {
        return on("PATCH", template, route);
    }

    public Router delete(String template, Route route) {
        return on("DELETE", template, route);
    }

    /** The route for the request, with its path parameters filled in, or null. Literal routes win over templated ones. */
    Route find(Req r) {
        Entry best = null;
        Matcher bestMatch = null;
        for (Entry e : entries) {
            if (!e.method.equals("*") && !e.method.equalsIgnoreCase(r.method)) continue;
            Matcher m = e.pattern.matcher(r.path);
            if (m.matches() && (best == null || e.names.size() < best.names.size())) {
                best = e;
                bestMatch = m;
            }
        }
        if (best == null) return null;
        for (int i = 0; i < best.names.size(); i++) {
            r.params.put(best.names.get(i), java.net.URLDecoder.decode(bestMatch.group(i + 1).replace("+", "%2B"), java.nio.charset.StandardCharsets.UTF_8));
        }
        return best.route;
    }
}
