package stubs.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stands in for the platform's own server (accounts, configs, orders), which cannot be had. A small
 * HTTP server on 127.0.0.1: one handler per path, answering with the envelope the SDK reads
 * ({"code":0,"content":...}, failures {"code":n,"content":"message"}). The SDK's site setting points
 * at site() = http://127.0.0.1:PORT/, so a path here is the endpoint's path under that site.
 * Later endpoints register with on(path, endpoint) in a register method like InitEndpoints.register,
 * and keep their state (accounts, orders) in this object's memory.
 */
public class StandInServer {

    /** The port the settings name; -Dstandin.port overrides it. */
    public static final int DEFAULT_PORT = 18080;

    /** Answers one request: the form and query parameters in, the response body out. */
    public interface Endpoint {
        String answer(Map<String, String> params);
    }

    private static StandInServer shared;

    private final HttpServer server;
    private final Map<String, Endpoint> endpoints = new ConcurrentHashMap<>();
    /** Every path asked, in order, e.g. for a test to see what the SDK fetched. */
    public final List<String> calls = Collections.synchronizedList(new ArrayList<String>());

    /** Third SDK switches handed out by sdk/config: {"thirdSdkConfig":[{"type","isOpen","funcList"}]}. */
    public volatile String thirdSdkConfig = "{\"thirdSdkConfig\":[]}";
    /** Mailbox suffixes handed out by user/email/config, and their version. */
    public volatile String mailInfoVersion = "1";
    public volatile String[] mailSuffixes = {"@gmail.com", "@yahoo.com", "@hotmail.com", "@outlook.com"};

    public StandInServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::dispatch);
        InitEndpoints.register(this);
    }

    /** The one server of this JVM on the settings' port, started on first use. */
    public static synchronized StandInServer startShared() throws IOException {
        if (shared == null) {
            shared = new StandInServer(Integer.getInteger("standin.port", DEFAULT_PORT)).start();
        }
        return shared;
    }

    public void on(String path, Endpoint endpoint) {
        endpoints.put(path, endpoint);
    }

    public StandInServer start() {
        server.start();
        System.out.println("stand-in server on " + site());
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String site() {
        return "http://127.0.0.1:" + port() + "/";
    }

    private void dispatch(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        calls.add(path);
        Map<String, String> params = new HashMap<>();
        parseForm(exchange.getRequestURI().getRawQuery(), params);
        parseForm(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8), params);
        Endpoint endpoint = endpoints.get(path);
        int status = endpoint == null ? 404 : 200;
        String body;
        try {
            body = endpoint == null ? error(404, "no such endpoint: " + path) : endpoint.answer(params);
        } catch (RuntimeException e) {
            status = 500;
            body = error(500, String.valueOf(e));
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static void parseForm(String form, Map<String, String> into) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /** {"code":0,"content":CONTENT}; content is JSON text (quote() a plain string). */
    public static String ok(String contentJson) {
        return "{\"code\":0,\"content\":" + contentJson + "}";
    }

    public static String error(int code, String message) {
        return "{\"code\":" + code + ",\"content\":" + quote(message) + "}";
    }

    public static String quote(String text) {
        StringBuilder sb = new StringBuilder("\"");
        for (char c : text.toCharArray()) {
            switch (c) {
                case '"': sb.append("\\\""); break;
                case '\\': sb.append("\\\\"); break;
                case '\n': sb.append("\\n"); break;
                case '\r': sb.append("\\r"); break;
                case '\t': sb.append("\\t"); break;
                default:
                    if (c < 0x20) {
                        sb.append(String.format("\\u%04x", (int) c));
                    } else {
                        sb.append(c);
                    }
            }
        }
        return sb.append('"').toString();
    }

    /** Runs the server alone: java stubs.server.StandInServer [port] */
    public static void main(String[] args) throws IOException {
        new StandInServer(args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT).start();
    }
}
