// Part of the stand-in for the platform's server.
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
 * Endpoints register with on(path, endpoint) in a register method like InitEndpoints.register
 * (handle(path, handler) for pages, images, uploads and GET/POST variants), and keep their state in
 * this object's memory: accounts (email codes, captcha answers, bans), pay (channels, orders) and
 * extensions (share times, web games, uploaded images), which a run or test reads and sets.
 */
public class StandInServer {

    /** The port the settings name; -Dstandin.port overrides it. */
    public static final int DEFAULT_PORT = 18080;

    /** Answers one request: the form and query parameters in, the response body out. */
    public interface Endpoint {
        String answer(Map<String, String> params);
    }

    /** One request as it came: method, path, form/query parameters, and the raw body. */
    public static final class Call {
        public final String method;
        public final String path;
        public final Map<String, String> params;
        public final String contentType;
        public final byte[] body;

        Call(String method, String path, Map<String, String> params, String contentType, byte[] body) {
            this.method = method;
            this.path = path;
            this.params = params;
            this.contentType = contentType;
            this.body = body;
        }
    }

    /** A reply of any type (JSON, a page, an image). */
    public static final class Reply {
        final int status;
        final String type;
        final byte[] bytes;

        Reply(int status, String type, byte[] bytes) {
            this.status = status;
            this.type = type;
            this.bytes = bytes;
        }

        public static Reply json(String body) {
            return new Reply(200, "application/json; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
        }

        public static Reply html(String title, String body) {
            return new Reply(200, "text/html; charset=utf-8", ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>"
                    + escapeHtml(title) + "</title></head><body><h1>" + escapeHtml(title) + "</h1>" + body
                    + "</body></html>").getBytes(StandardCharsets.UTF_8));
        }

        public static Reply png(byte[] bytes) {
            return new Reply(200, "image/png", bytes);
        }

        public static Reply text(String body) {
            return new Reply(200, "text/plain; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
        }
    }

    /** Answers one request with full access to it (method, raw body) and any reply type. */
    public interface Handler {
        Reply handle(Call call);
    }

    private static StandInServer shared;

    private final HttpServer server;
    private final Map<String, Handler> handlers = new ConcurrentHashMap<>();
    /** Every path asked, in order, e.g. for a test to see what the SDK fetched. */
    public final List<String> calls = Collections.synchronizedList(new ArrayList<String>());

    /** Third SDK switches handed out by sdk/config: {"thirdSdkConfig":[{"type","isOpen","funcList"}]}. */
    public volatile String thirdSdkConfig = "{\"thirdSdkConfig\":[]}";
    /** Mailbox suffixes handed out by user/email/config, and their version. */
    public volatile String mailInfoVersion = "1";
    public volatile String[] mailSuffixes = {"@gmail.com", "@yahoo.com", "@hotmail.com", "@outlook.com"};
    /** Accounts, email codes, captcha answers, bans and coin balances (see Accounts). */
    public final Accounts accounts = new Accounts();
    /** The pay side: channels by region, switches, rates and the orders made (see PayEndpoints). */
    public final PayEndpoints pay = new PayEndpoints(this);
    /** Share times, translations, web games, plugins and uploaded images (see ExtensionEndpoints). */
    public final ExtensionEndpoints extensions = new ExtensionEndpoints(this);

    public StandInServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::dispatch);
        InitEndpoints.register(this);
        AccountEndpoints.register(this);
        ThirdLoginEndpoints.register(this);
        pay.register();
        extensions.register();
    }

    /** The one server of this JVM on the settings' port, started on first use. */
    public static synchronized StandInServer startShared() throws IOException {
        if (shared == null) {
            shared = new StandInServer(Integer.getInteger("standin.port", DEFAULT_PORT)).start();
        }
        return shared;
    }

    public void on(String path, Endpoint endpoint) {
        handlers.put(path, call -> Reply.json(endpoint.answer(call.params)));
    }

    /** A path ending with "/" answers every path under it. */
    public void handle(String path, Handler handler) {
        handlers.put(path, handler);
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
        String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
        byte[] body = readAll(exchange.getRequestBody());
        parseForm(exchange.getRequestURI().getRawQuery(), params);
        if (contentType == null || !contentType.startsWith("multipart/")) {
            parseForm(new String(body, StandardCharsets.UTF_8), params);
        }
        Handler handler = handlers.get(path);
        for (int cut = path.lastIndexOf('/'); handler == null && cut >= 0; cut = path.lastIndexOf('/', cut - 1)) {
            handler = handlers.get(path.substring(0, cut + 1));
        }
        Reply reply;
        try {
            reply = handler == null ? new Reply(404, "application/json; charset=utf-8",
                    error(404, "no such endpoint: " + path).getBytes(StandardCharsets.UTF_8))
                    : handler.handle(new Call(exchange.getRequestMethod(), path, params, contentType, body));
        } catch (RuntimeException e) {
            reply = new Reply(500, "application/json; charset=utf-8", error(500, String.valueOf(e)).getBytes(StandardCharsets.UTF_8));
        }
        exchange.getResponseHeaders().set("Content-Type", reply.type);
        exchange.sendResponseHeaders(reply.status, reply.bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply.bytes);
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

    /** {"code":"0","result":RESULT}: the envelope of the pay and extension calls; result is JSON text. */
    public static String result(String resultJson) {
        return "{\"code\":\"0\",\"result\":" + resultJson + "}";
    }

    /** {"code":"CODE","result":"message"}: a failure in the pay envelope. */
    public static String failure(int code, String message) {
        return "{\"code\":\"" + code + "\",\"result\":" + quote(message) + "}";
    }

    /** A URL on this server for a path without the leading "/". */
    public String url(String path) {
        return site() + path;
    }

    public static String escapeHtml(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /** A parameter or "" when absent. */
    public static String param(Map<String, String> params, String key) {
        String value = params.get(key);
        return value == null ? "" : value;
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
