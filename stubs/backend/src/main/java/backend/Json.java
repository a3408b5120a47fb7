// Backend stand-in: JSON reading and writing (Gson) and small builders for answer objects.
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Json {
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private Json() {
    }

    public static String write(Object value) {
        return GSON.toJson(value);
    }

    /** Parses a JSON text into maps, lists, strings, booleans and numbers (Long when whole, else Double). */
    public static Object read(String text) {
        if (text == null || text.isBlank()) return null;
        return plain(JsonParser.parseString(text));
    }

    private static Object plain(JsonElement e) {
        if (e == null || e.isJsonNull()) return null;
        if (e.isJsonObject()) {
            Map<String, Object> m = new LinkedHashMap<>();
            for (Map.Entry<String, JsonElement> en : ((JsonObject) e).entrySet()) m.put(en.getKey(), plain(en.getValue()));
            return m;
        }
        if (e.isJsonArray()) {
            List<Object> l = new ArrayList<>();
            for (JsonElement x : (JsonArray) e) l.add(plain(x));
            return l;
        }
        JsonPrimitive p = e.getAsJsonPrimitive();
        if (p.isBoolean()) return p.getAsBoolean();
        if (p.isNumber()) {
            double d = p.getAsDouble();
            return d == Math.rint(d) && Math.abs(d) < 1e15 ? (Object) (long) d : (Object) d;
        }
        return p.getAsString();
    }

    /** obj("a", 1, "b", "x") builds an ordered map; null values are left out. */
    public static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            if (kv[i + 1] != null) m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    public static List<Object> list(Object... items) {
        List<Object> l = new ArrayList<>();
        for (Object o : items) l.add(o);
        return l;
    }

    /** Reads a nested value: get(body, "card", "number"). */
    @SuppressWarnings("unchecked")
    public static Object get(Object root, String... path) {
        Object cur = root;
        for (String k : path) {
            if (!(cur instanceof Map)) return null;
            cur = ((Map<String, Object>) cur).get(k);
        }
        return cur;
    }

    public static String str(Object root, String... path) {
        Object v = get(root, path);
        if (v == null) return null;
        if (v instanceof Double || v instanceof Long) return num(v);
        return String.valueOf(v);
    }

    private static String num(Object v) {
        if (v instanceof Long) return String.valueOf(v);
        double d = (Double) v;
        return d == Math.rint(d) ? String.valueOf((long) d) : String.valueOf(d);
    }
}
