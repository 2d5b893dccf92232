package standin;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the app's PHP server, which can't be had: started in-process on a free localhost port,
 * it answers the app's requests from an in-memory store seeded from stubs/standin/seed.json.
 * Each part of the app has its own class of routes (UserApi, ...); the app reaches it through
 * the server root setting (-Dmagme.server, see Constant.serverRoot).
 */
public class StandInServer {
    /** A route answers a request's JSON body (a GET's query parameters stand in it) with the JSON to send. */
    public interface Route {
        Object answer(JsonObject body);
    }

    /** A blank 1x1 PNG: the placeholder of every image the server has. */
    public static final byte[] BLANK_PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNkYPhfDwAChwGA60e6kgAAAABJRU5ErkJggg==");

    private final HttpServer http;
    private final Map<String, Route> routes = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    final JsonObject seed;
    final Gson gson = new Gson();

    private StandInServer() throws IOException {
        try (Reader reader = new FileReader("stubs/standin/seed.json")) {
            seed = new JsonParser().parse(reader).getAsJsonObject();
        }
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", this::handle);
        new UserApi(this);
        new YouTubeApi(this);
        new MaterialApi(this);
        new QuizApi(this);
        new ChatApi(this);
    }

    public static StandInServer start() {
        try {
            StandInServer server = new StandInServer();
            server.http.start();
            return server;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public String root() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    void route(String path, Route route) {
        routes.put(path, route);
    }

    /** Serves data at path from now on (an image, say). */
    void file(String path, byte[] data) {
        files.put(path, data);
    }

    /** Serves path no more, as when its file is deleted from the server. */
    public void delete(String path) {
        files.remove(path);
    }

    static Map<String, Object> envelope(String status, String message, Object reslut) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("status", status);
        answer.put("message", message);
        answer.put("reslut", reslut);
        return answer;
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        byte[] out;
        String type = "application/json";
        int code = 200;
        if (routes.containsKey(path)) {
            JsonObject body = new JsonObject();
            JsonElement parsed = new JsonParser().parse(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8));
            if (parsed.isJsonObject()) {
                body = parsed.getAsJsonObject();
            }
            String query = exchange.getRequestURI().getRawQuery();
            if (query != null) {
                for (String pair : query.split("&")) {
                    String[] kv = pair.split("=", 2);
                    if (kv.length == 2) {
                        body.addProperty(URLDecoder.decode(kv[0], "UTF-8"), URLDecoder.decode(kv[1], "UTF-8"));
                    }
                }
            }
            try {
                out = gson.toJson(routes.get(path).answer(body)).getBytes(StandardCharsets.UTF_8);
            } catch (RuntimeException e) {
                e.printStackTrace();
                out = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
                code = 500;
            }
        } else if (files.containsKey(path)) {
            out = files.get(path);
            type = "image/png";
        } else {
            out = "not found".getBytes(StandardCharsets.UTF_8);
            type = "text/plain";
            code = 404;
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }
}
