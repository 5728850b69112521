// Stand-in for the app's back ends (not reachable here): a small local HTTP server on loopback.
package be.misafen.stub.backend;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Answers `http://127.0.0.1:PORT/<host>/<path>`, the form that the app's
 * `be.misafen.library.core.network.Backend.url` gives each real URL. Routes are registered per
 * host and path prefix by the `*Routes` classes; each computes its answer from the JSON files
 * under stubs/backend/data and the request.
 */
public final class BackendServer implements AutoCloseable {
    public interface Handler {
        Response handle(Request request) throws Exception;
    }

    public static final class Request {
        public final String method;
        public final String host;
        public final String path;
        public final Map<String, String> query;
        public final Map<String, List<String>> headers;
        public final byte[] body;

        Request(String method, String host, String path, Map<String, String> query, Map<String, List<String>> headers, byte[] body) {
            this.method = method;
            this.host = host;
            this.path = path;
            this.query = query;
            this.headers = headers;
            this.body = body;
        }

        public String bodyText() {
            return new String(body, StandardCharsets.UTF_8);
        }

        public JsonElement bodyJson() {
            return JsonParser.parseString(bodyText());
        }

        /** A query parameter, else a form field of the body. */
        public String param(String name) {
            if (query.containsKey(name)) return query.get(name);
            return parseQuery(bodyText()).get(name);
        }

        public String header(String name) {
            for (Map.Entry<String, List<String>> e : headers.entrySet()) {
                if (e.getKey() != null && e.getKey().equalsIgnoreCase(name) && !e.getValue().isEmpty()) return e.getValue().get(0);
            }
            return null;
        }
    }

    public static final class Response {
        public final int status;
        public final String contentType;
        public final byte[] body;
        /** Extra response headers (e.g. Location). */
        public final Map<String, String> headers = new LinkedHashMap<>();

        public Response(int status, String contentType, byte[] body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
        }

        /** 302 to {@code location} (what a web page answers to send the browser on). */
        public static Response redirect(String location) {
            Response response = status(302);
            response.headers.put("Location", location);
            return response;
        }

        public static Response json(int status, Object value) {
            String text = value instanceof String ? (String) value : GSON.toJson(value);
            return new Response(status, "application/json; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
        }

        public static Response json(Object value) {
            return json(200, value);
        }

        public static Response bytes(String contentType, byte[] body) {
            return new Response(200, contentType, body);
        }

        public static Response status(int status) {
            return new Response(status, "text/plain", new byte[0]);
        }
    }

    private static final class Route {
        final String host;
        final String prefix;
        final Handler handler;

        Route(String host, String prefix, Handler handler) {
            this.host = host;
            this.prefix = prefix;
            this.handler = handler;
        }
    }

    public static final Gson GSON = new Gson();

    private final HttpServer server;
    private final Path dataDir;
    private final List<Route> routes = new ArrayList<>();

    public BackendServer(Path dataDir) throws IOException {
        this.dataDir = dataDir;
        // Binds the loopback address on port 0, so the system picks a free port and baseUrl()
        // differs on each run, whereas the real back ends answer on their own fixed https hosts.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::serve);
        Routes.registerAll(this);
    }

    /** Starts a server on a free loopback port over the data of stubs/backend/data. */
    public static BackendServer start() throws IOException {
        BackendServer s = new BackendServer(Paths.get(System.getProperty("backend.data", "stubs/backend/data")));
        s.server.start();
        return s;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** Registers a handler for one host ("*" for any) and a path prefix; the longest prefix wins. */
    public void route(String host, String pathPrefix, Handler handler) {
        routes.add(new Route(host, pathPrefix, handler));
    }

    /** A data file (relative to stubs/backend/data) as JSON. */
    public JsonElement data(String name) {
        try {
            return JsonParser.parseString(new String(Files.readAllBytes(dataDir.resolve(name)), StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException("missing stand-in data " + name, e);
        }
    }

    public Path dataDir() {
        return dataDir;
    }

    private void serve(HttpExchange exchange) throws IOException {
        Response response;
        try {
            String raw = exchange.getRequestURI().getRawPath();
            String[] parts = raw.substring(1).split("/", 2);
            String host = parts[0];
            String path = "/" + (parts.length > 1 ? URLDecoder.decode(parts[1], "UTF-8") : "");
            Request request = new Request(exchange.getRequestMethod(), host, path,
                    parseQuery(exchange.getRequestURI().getRawQuery()), exchange.getRequestHeaders(),
                    exchange.getRequestBody().readAllBytes());
            Route best = null;
            for (Route r : routes) {
                if ((r.host.equals("*") || r.host.equalsIgnoreCase(host)) && path.startsWith(r.prefix)
                        && (best == null || r.prefix.length() > best.prefix.length())) best = r;
            }
            response = best == null ? Response.status(404) : best.handler.handle(request);
        } catch (Exception e) {
            response = Response.json(500, "{\"error\":" + GSON.toJson(String.valueOf(e)) + "}");
        }
        exchange.getResponseHeaders().set("Content-Type", response.contentType);
        for (Map.Entry<String, String> header : response.headers.entrySet()) exchange.getResponseHeaders().set(header.getKey(), header.getValue());
        exchange.sendResponseHeaders(response.status, response.body.length == 0 ? -1 : response.body.length);
        if (response.body.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(response.body);
            }
        }
        exchange.close();
    }

    static Map<String, String> parseQuery(String raw) {
        Map<String, String> map = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) return map;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            try {
                String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
                map.put(k, v);
            } catch (Exception ignored) {
                // a malformed pair is skipped
            }
        }
        return map;
    }

    @Override
    public void close() {
        server.stop(0);
    }

    public static void main(String[] args) throws Exception {
        BackendServer s = start();
        System.out.println(s.baseUrl());
    }
}
