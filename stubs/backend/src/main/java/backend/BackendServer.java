// Backend stand-in: the operator's backend for the app under Robolectric, an in-memory HTTP server (JDK com.sun.net.httpserver) on 127.0.0.1.
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Start it in-process with {@link #start(int)} (port 0: any free port; returns the bound port) or from the
 * command line: {@code java -cp ... backend.BackendServer [port]}. The app reads its address from the system
 * property {@code galnorix.backend}, e.g. http://127.0.0.1:PORT/.
 */
public final class BackendServer {
    private static BackendServer running;

    public final Store store;
    private final Router router = new Router();
    private final HttpServer http;
    private final ExecutorService pool;
    private final boolean log = Boolean.getBoolean("backend.log");

    private BackendServer(int port, Store store) throws IOException {
        this.store = store;
        Routes.register(router, store);
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        pool = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "backend");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::handle);
        http.start();
    }

    /** Starts the stand-in with freshly seeded data, sets galnorix.backend, and returns the bound port. */
    public static synchronized int start(int port) {
        try {
            stop();
            running = new BackendServer(port, Store.seeded());
            int bound = running.http.getAddress().getPort();
            System.setProperty("galnorix.backend", "http://127.0.0.1:" + bound + "/");
            return bound;
        } catch (IOException e) {
            throw new IllegalStateException("backend: cannot listen on port " + port, e);
        }
    }

    public static synchronized void stop() {
        if (running != null) {
            running.http.stop(0);
            running.pool.shutdownNow();
            running = null;
        }
    }

    /** The state of the running stand-in (for tests that look at what a call changed). */
    public static synchronized Store store() {
        return running == null ? null : running.store;
    }

    public static String url() {
        return System.getProperty("galnorix.backend");
    }

    public static void main(String[] args) {
        int port = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("backend listening on http://127.0.0.1:" + port + "/");
    }

    private void handle(HttpExchange ex) throws IOException {
        Resp resp;
        Req req = null;
        try {
            byte[] in;
            try (InputStream is = ex.getRequestBody()) {
                in = is.readAllBytes();
            }
            req = new Req(ex.getRequestMethod(), ex.getRequestURI().getRawPath(),
                    ex.getRequestURI().getRawQuery(), ex.getRequestHeaders(), new String(in, StandardCharsets.UTF_8));
            Router.Route route = router.find(req);
            if (route == null) {
                System.err.println("backend: no route for " + req);
                resp = Resp.json(404, Routes.error(404, "No route for " + req.method + " /" + req.path));
            } else {
                Object out;
                synchronized (store) {
                    out = route.answer(req);
                }
                resp = out instanceof Resp ? (Resp) out : Resp.json(200, out);
            }
        } catch (Fail f) {
            resp = Resp.json(f.status, f.body != null ? f.body : Routes.error(f.code, f.getMessage()));
        } catch (Exception e) {
            System.err.println("backend: " + req + " failed: " + e);
            e.printStackTrace();
            resp = Resp.json(500, Routes.error(500, String.valueOf(e)));
        }
        if (log) System.err.println("backend: " + req + " -> " + resp.status);
        if (resp.contentType != null) ex.getResponseHeaders().set("Content-Type", resp.contentType);
        boolean noBody = resp.body.length == 0 || resp.status == 204 || "HEAD".equals(ex.getRequestMethod());
        ex.sendResponseHeaders(resp.status, noBody ? -1 : resp.body.length);
        if (!noBody) {
            try (OutputStream os = ex.getResponseBody()) {
                os.write(resp.body);
            }
        }
        ex.close();
    }
}
