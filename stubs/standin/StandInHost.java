/*
 * Stand-in for the app's outside servers (not any real server's code): one HTTP server on 127.0.0.1
 * (the JDK's HttpServer) that hands each call to the APIs it carries, in turn, until one answers.
 * Each API keeps what it is told in memory and answers from that and from the start data.
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

public final class StandInHost {
    /** One API a host carries: its answer to a call (JSON, a Reply), or null when the call is not its. */
    public interface Api {
        Object answer(Call call) throws Exception;
    }

    /** A call as it reached the host. */
    public static final class Call {
        public final String method;
        public final String path;
        public final Map<String, String> query;
        public final com.sun.net.httpserver.Headers headers;
        public final byte[] body;

        Call(HttpExchange exchange) throws IOException {
            method = exchange.getRequestMethod();
            path = exchange.getRequestURI().getPath();
            query = decode(exchange.getRequestURI().getRawQuery());
            headers = exchange.getRequestHeaders();
            body = exchange.getRequestBody().readAllBytes();
        }

        public String header(String name) {
            return headers.getFirst(name);
        }

        public String text() {
            return new String(body, StandardCharsets.UTF_8);
        }

        /** The body as a JSON object; an empty object where it is none. */
        public JsonObject json() {
            try {
                JsonElement parsed = JsonParser.parseString(text());
                return parsed.isJsonObject() ? parsed.getAsJsonObject() : new JsonObject();
            } catch (RuntimeException e) {
                return new JsonObject();
            }
        }

        /** The query and a form body's fields together. */
        public Map<String, String> params() {
            Map<String, String> all = new LinkedHashMap<>(query);
            String type = header("Content-Type");
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                all.putAll(decode(text()));
            }
            return all;
        }
    }

    /** An answer other than JSON with 200: a status, a content type and bytes, and any headers. */
    public static final class Reply {
        public final int status;
        public final String type;
        public final byte[] body;
        public final Map<String, String> headers;

        public Reply(int status, String type, byte[] body) {
            this(status, type, body, Collections.emptyMap());
        }

        public Reply(int status, String type, byte[] body, Map<String, String> headers) {
            this.status = status;
            this.type = type;
            this.body = body;
            this.headers = headers;
        }
    }

    public final String name;
    private final List<Api> apis;
    /** The paths called, in order. */
    public final List<String> paths = Collections.synchronizedList(new ArrayList<>());
    private final HttpServer server;

    public StandInHost(String name, int port, Api... apis) throws IOException {
        this.name = name;
        this.apis = Arrays.asList(apis);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
    }

    /** The base url, with no slash at its end. */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @SuppressWarnings("unchecked")
    public <T extends Api> T api(Class<T> type) {
        for (Api api : apis) {
            if (type.isInstance(api)) {
                return (T) api;
            }
        }
        return null;
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        Object answer = null;
        try {
            Call call = new Call(exchange);
            paths.add(call.path);
            for (Api api : apis) {
                synchronized (api) {
                    answer = api.answer(call);
                }
                if (answer != null) {
                    break;
                }
            }
        } catch (Exception e) {
            answer = new Reply(500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
        Reply reply = answer instanceof Reply ? (Reply) answer
                : answer == null ? new Reply(404, "text/plain", new byte[0])
                : new Reply(200, "application/json; charset=utf-8",
                        new Gson().toJson(answer).getBytes(StandardCharsets.UTF_8));
        exchange.getResponseHeaders().add("Content-Type", reply.type);
        // the names as given (a device may send lower-case names, which its app reads as such): putAll keeps them
        reply.headers.forEach((name, value) -> exchange.getResponseHeaders().putAll(Map.of(name, List.of(value))));
        exchange.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply.body);
        }
    }

    /** name=value&... decoded; an absent query is empty. */
    public static Map<String, String> decode(String raw) {
        Map<String, String> map = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) {
            return map;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            map.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return map;
    }
}
