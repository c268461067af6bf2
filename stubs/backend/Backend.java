/*
 * Stand-in for the savings platform's server, which can't be had here. A small HTTP server (the
 * JDK's com.sun.net.httpserver) on 127.0.0.1 and a free port that answers the paths the app's
 * Retrofit interfaces declare, in the app's envelope {"status":int,"msg":String,"result":...}
 * (status 0 = success), from the data in data.json (see Store) by the rules in Routes.
 * The app is pointed at it through LocalCache "server" = the URL start() returns.
 * It also serves the files of stubs/backend/files (images, the update package) as they are at
 * files/NAME; a text "{server}" in an answer stands for that URL, so the data can name its files.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

public class Backend {

    /** In an answer, the text that stands for the URL start() returns. */
    static final String SERVER = "{server}";
    static final String FILES = "files/";

    private final Routes routes;
    private final Gson gson = new Gson();
    private HttpServer server;
    private String url;

    /** A backend on a fresh copy of data.json. */
    public Backend() throws IOException {
        this(Store.load());
    }

    public Backend(Store store) {
        this.routes = new Routes(store);
    }

    /** Binds 127.0.0.1 on a free port, starts answering and returns the base URL, ending in "/". */
    public String start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                answer(exchange);
            }
        });
        server.start();
        url = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        return url;
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    private void answer(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            while (path.startsWith("/")) {
                path = path.substring(1);
            }
            if (path.startsWith(FILES)) {
                send(exchange, file(path.substring(FILES.length())), URLConnection.guessContentTypeFromName(path));
                return;
            }
            Map<String, String> form = new LinkedHashMap<>();
            parseForm(exchange.getRequestURI().getRawQuery(), form);
            byte[] body = readAll(exchange.getRequestBody());
            String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
            if (contentType != null && contentType.contains("x-www-form-urlencoded")) {
                parseForm(new String(body, StandardCharsets.UTF_8), form);
            }
            String token = exchange.getRequestHeaders().getFirst("token");

            Routes.Reply reply;
            synchronized (routes) {
                reply = routes.answer(path, form, token);
            }
            JsonObject envelope = new JsonObject();
            envelope.addProperty("status", reply.status);
            envelope.addProperty("msg", reply.msg);
            if (reply.result != null) {
                envelope.add("result", reply.result);
            }
            send(exchange, gson.toJson(envelope).replace(SERVER, url).getBytes(StandardCharsets.UTF_8),
                    "application/json;charset=UTF-8");
        } finally {
            exchange.close();
        }
    }

    /** Sends the bytes with status 200, or status 404 when there are none. */
    private static void send(HttpExchange exchange, byte[] out, String contentType) throws IOException {
        if (out == null) {
            exchange.sendResponseHeaders(404, -1);
            return;
        }
        exchange.getResponseHeaders().set("Content-Type", contentType != null ? contentType : "application/octet-stream");
        exchange.sendResponseHeaders(200, out.length);
        OutputStream os = exchange.getResponseBody();
        os.write(out);
        os.close();
    }

    /** A file of stubs/backend/files (on the class path as backend/files/NAME), or null. */
    private static byte[] file(String name) throws IOException {
        InputStream in = Backend.class.getResourceAsStream("/backend/" + FILES + name);
        if (in == null) {
            return null;
        }
        try (InputStream data = in) {
            return readAll(data);
        }
    }

    private static void parseForm(String text, Map<String, String> form) throws UnsupportedEncodingException {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            try {
                form.put(URLDecoder.decode(name, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
            } catch (IllegalArgumentException e) {
                // not form text (e.g. a multipart body): its fields stay unread
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] chunk = new byte[4096];
        int n;
        while ((n = in.read(chunk)) != -1) {
            buf.write(chunk, 0, n);
        }
        return buf.toByteArray();
    }
}
