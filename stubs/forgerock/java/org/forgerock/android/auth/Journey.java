// Stand-in for the ForgeRock auth SDK (not served by the registry): sends the journeys' steps to the sign-in server over HTTP.
package org.forgerock.android.auth;

import org.forgerock.android.auth.callback.Callback;
import org.forgerock.android.auth.exception.AuthenticationException;
import org.forgerock.android.auth.exception.AuthenticationRequiredException;
import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The server is the options' url; when the system property galnorix.backend is set (the app run against the
 * backend stand-in), it is that address followed by "am". Paths as the sign-in server's: see
 * stubs/backend/LOGIN-ENDPOINTS.md.
 */
final class Journey {
    private static final ExecutorService POOL = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "forgerock");
        t.setDaemon(true);
        return t;
    });
    private static FROptions options;

    private Journey() {
    }

    static synchronized void configure(FROptions o) {
        options = o;
    }

    private static String server() {
        String backend = System.getProperty("galnorix.backend");
        if (backend != null && !backend.isEmpty()) return (backend.endsWith("/") ? backend : backend + "/") + "am";
        String url = options == null ? "" : options.getServer().getUrl();
        return url.endsWith("/") ? url.substring(0, url.length() - 1) : url;
    }

    private static String realm() {
        return options == null ? "root" : options.getServer().getRealm();
    }

    private static String cookieName() {
        return options == null ? "iPlanetDirectoryPro" : options.getServer().getCookieName();
    }

    static void start(String tree, NodeListener<?> listener) {
        step(tree, new JSONObject(), listener);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    static void step(String tree, JSONObject body, NodeListener listener) {
        POOL.execute(() -> {
            JSONObject answer;
            try {
                String url = server() + "/json/realms/" + realm() + "/authenticate?authIndexType=service&authIndexValue="
                        + URLEncoder.encode(tree, "UTF-8");
                answer = new JSONObject(send("POST", url, body.toString(), null, new Action("AUTHENTICATE")));
            } catch (Exception e) {
                listener.onException(e);
                return;
            }
            if (answer.has("tokenId")) {
                FRSession session = new FRSession(answer.optString("tokenId"));
                FRSession.setCurrent(session);
                listener.onSuccess(session);
            } else {
                List<Callback> callbacks = new ArrayList<>();
                JSONArray array = answer.optJSONArray("callbacks");
                for (int i = 0; array != null && i < array.length(); i++) {
                    callbacks.add(Callback.fromJson(array.optJSONObject(i)));
                }
                String stage = answer.has("stage") ? answer.optString("stage") : null;
                listener.onCallbackReceived(new Node(tree, answer.optString("authId"), stage, callbacks));
            }
        });
    }

    static void userInfo(String token, FRListener<UserInfo> listener) {
        POOL.execute(() -> {
            try {
                String url = server() + "/oauth2/realms/" + realm() + "/userinfo";
                listener.onSuccess(new UserInfo(new JSONObject(send("GET", url, null, token, new Action("USER_INFO")))));
            } catch (Exception e) {
                listener.onException(e);
            }
        });
    }

    static void logout(String token) {
        POOL.execute(() -> {
            try {
                send("POST", server() + "/json/realms/" + realm() + "/sessions?_action=logout", "{}", token, new Action("LOGOUT"));
            } catch (Exception ignored) {
                // the session is dropped on this side either way
            }
        });
    }

    private static String send(String method, String url, String body, String token, Action action) throws Exception {
        Map<String, String> headers = new LinkedHashMap<>();
        headers.put("Content-Type", "application/json");
        headers.put("Accept-API-Version", "resource=2.1, protocol=1.0");
        if (token != null) {
            headers.put("Authorization", "Bearer " + token);
            headers.put(cookieName(), token);
        }
        Request request = RequestInterceptorRegistry.getInstance().apply(new Request(headers), action);
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        int timeout = (options == null ? 30 : options.getServer().getTimeout()) * 1000;
        c.setConnectTimeout(timeout);
        c.setReadTimeout(timeout);
        c.setRequestMethod(method);
        for (Map.Entry<String, String> h : request.headers.entrySet()) c.setRequestProperty(h.getKey(), h.getValue());
        if (body != null) {
            c.setDoOutput(true);
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
        }
        int code = c.getResponseCode();
        String text = read(code >= 400 ? c.getErrorStream() : c.getInputStream());
        if (code == 401 && token != null) throw new AuthenticationRequiredException(text);
        // Every error status other than a 401 with a token becomes AuthenticationException here,
        // so AuthenticationTimeoutException is never raised, unlike the SDK, which raises it when
        // the journey has timed out.
        if (code >= 400) throw new AuthenticationException(code, text, null);
        return text;
    }

    private static String read(InputStream in) throws Exception {
        if (in == null) return "";
        try (InputStream s = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = s.read(buf)) > 0) out.write(buf, 0, n);
            return out.toString("UTF-8");
        }
    }
}
