/*
 * Stand-in for the servers this project talks to (the app's API and the CMS service), which can't be had here.
 * One small HTTP server on 127.0.0.1 (JDK com.sun.net.httpserver) with in-memory state; every answer is computed
 * from the request and that state by the backends registered below. start() points the app at it through the
 * system properties "obvoria.api.url" and "ubercms.base.url".
 */
package stub;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public final class StubServer {

    /** Answers one request: a String or byte[] is sent as it is, anything else as JSON; null is a 404. */
    public interface Handler {
        Object handle(JsonObject body, HttpExchange exchange) throws Exception;
    }

    public static final Gson GSON = new Gson();
    private static final String SERVER_KEY = "stub.httpserver";

    /** The instance serving now: tests reach the backends' state through it. */
    public static StubServer current;

    private final Map<String, Handler> handlers = new HashMap<>();
    public final AppBackend app;
    public final HotelBackend hotel;

    private StubServer() {
        app = new AppBackend(this);
        new DmtBackend(this);
        new DmtYbBackend(this);
        new MatmBackend(this);
        new FlightBackend(this);
        hotel = new HotelBackend(this);
        new CmsBackend(this);
    }

    /**
     * Starts the server, or gives the running one fresh state (the same port, so URLs already read stay valid),
     * and returns its base URL. The server is kept in the system properties so that every class loader of the
     * JVM shares it.
     */
    public static synchronized String start() throws IOException {
        HttpServer server = (HttpServer) System.getProperties().get(SERVER_KEY);
        if (server == null) {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            server.start();
            System.getProperties().put(SERVER_KEY, server);
        } else {
            server.removeContext("/");
        }
        StubServer stub = new StubServer();
        current = stub;
        server.createContext("/", stub::serve);
        String base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        System.setProperty("obvoria.api.url", base + "api/");
        System.setProperty("ubercms.base.url", base + "cms/");
        return base;
    }

    /** Registers a handler for the app's API method ("api/" + name). */
    public void api(String name, Handler handler) {
        handlers.put("/api/" + name, handler);
    }

    /** Registers a handler for a CMS service path ("cms/" + path, without its query). */
    public void cms(String path, Handler handler) {
        handlers.put("/cms/" + path, handler);
    }

    private void serve(HttpExchange exchange) throws IOException {
        byte[] out;
        int status = 200;
        try {
            String body = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8).trim();
            JsonObject json = body.startsWith("{") ? JsonParser.parseString(body).getAsJsonObject() : new JsonObject();
            Handler handler = handlers.get(exchange.getRequestURI().getPath().replaceAll("/+", "/"));
            Object result = handler == null ? null : handler.handle(json, exchange);
            if (result == null) {
                status = 404;
                out = "not found".getBytes(StandardCharsets.UTF_8);
            } else if (result instanceof byte[]) {
                out = (byte[]) result;
            } else {
                String text = result instanceof String ? (String) result : GSON.toJson(result);
                out = text.getBytes(StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            status = 500;
            out = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
        }
        exchange.sendResponseHeaders(status, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] chunk = new byte[8192];
        for (int n; (n = in.read(chunk)) > 0; ) {
            buffer.write(chunk, 0, n);
        }
        return buffer.toByteArray();
    }

    /** The string value of a request field, "" when absent. */
    public static String str(JsonObject body, String key) {
        return body.has(key) && !body.get(key).isJsonNull() ? body.get(key).getAsString() : "";
    }
}
