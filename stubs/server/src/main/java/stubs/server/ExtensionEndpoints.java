// Part of the stand-in for the platform's server.
package stubs.server;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stubs.server.Accounts.Account;
import stubs.server.StandInServer.Call;
import stubs.server.StandInServer.Reply;

import static stubs.server.StandInServer.error;
import static stubs.server.StandInServer.param;
import static stubs.server.StandInServer.quote;
import static stubs.server.StandInServer.result;

/**
 * The extension calls: translation (the text marked with the target language), the web-game list
 * and its pages, share status, the plugin list after login, head-image upload, and the images this
 * server hands out (uploaded ones by their URL, plain one-colour pictures for the rest).
 */
public class ExtensionEndpoints {

    /** One web game of the list: id, name, level range, orientation ("1", "2" or "3"). */
    public static class WebGame {
        final String id;
        final String name;
        final String levelRange;
        final String horizontal;

        public WebGame(String id, String name, String levelRange, String horizontal) {
            this.id = id;
            this.name = name;
            this.levelRange = levelRange;
            this.horizontal = horizontal;
        }
    }

    private static final Pattern TEXT = Pattern.compile("(\"text\"\\s*:\\s*\")((?:[^\"\\\\]|\\\\.)*)\"");

    private final StandInServer server;

    /** The web games webgame/list hands out. */
    public final List<WebGame> webGames = new ArrayList<>();
    /** Plugin entries (JSON objects as text) that sdk/plugin_config hands out; none by default. */
    public final List<String> plugins = new ArrayList<>();

    /** Lists the plugin NAME (NAME.zip on this server) with a made-up signature, which the SDK's check refuses. */
    public void listPlugin(String name) {
        synchronized (plugins) {
            plugins.add("{\"name\":\"" + name + "\",\"datZipFileName\":\"" + name + ".zip\",\"datDownLoadUrl\":\""
                    + server.site() + "plugins/" + name + ".zip\",\"datSign\":\"0123\",\"signature\":\"abcd\"}");
        }
    }
    /** "server_id:role_id" -> share times in seconds, by "fb_share" / "vk_share". */
    public final Map<String, Map<String, Long>> shareTimes = new ConcurrentHashMap<>();
    /** Uploaded images by id, served at images/user/ID.png. */
    public final Map<String, byte[]> images = new ConcurrentHashMap<>();

    ExtensionEndpoints(StandInServer server) {
        this.server = server;
        webGames.add(new WebGame("1", "Tower Puzzle", "1-100", "1"));
        webGames.add(new WebGame("2", "Fruit Match", "10-100", "2"));
    }

    void register() {
        server.on("/translate/ms", this::translate);
        server.on("/translate/google", this::translate);
        server.on("/translate/ms_batch", params -> {
            String content = param(params, "content");
            if (content.isEmpty()) {
                return error(2, "content is empty");
            }
            String mark = quote(mark(params)).replaceAll("^\"|\"$", "");
            Matcher m = TEXT.matcher(content);
            StringBuffer sb = new StringBuffer();
            while (m.find()) {
                m.appendReplacement(sb, Matcher.quoteReplacement(m.group(1) + mark + m.group(2) + "\""));
            }
            m.appendTail(sb);
            return "{\"code\":1,\"content\":" + quote(sb.toString()) + "}";
        });

        server.on("/webgame/list", params -> {
            String lang = param(params, "spec_lang");
            StringBuilder sb = new StringBuilder("[");
            synchronized (webGames) {
                for (WebGame game : webGames) {
                    sb.append(sb.length() > 1 ? "," : "").append("{\"hg_id\":").append(quote(game.id))
                            .append(",\"hg_name\":").append(quote(game.name))
                            .append(",\"hg_link\":").append(quote(server.url("webgame/play?hg_id=" + game.id)))
                            .append(",\"level_range\":").append(quote(game.levelRange))
                            .append(",\"is_open\":\"1\",\"mode\":\"1\",\"spec_lang\":").append(quote(lang))
                            .append(",\"is_horizontal\":").append(quote(game.horizontal)).append('}');
                }
            }
            return "{\"code\":\"0\",\"content\":" + sb.append(']') + "}";
        });
        server.handle("/webgame/play", call -> {
            for (WebGame game : webGames) {
                if (game.id.equals(param(call.params, "hg_id"))) {
                    return Reply.html(game.name, "<p>Levels " + StandInServer.escapeHtml(game.levelRange) + "</p>");
                }
            }
            return Reply.html("Web game", "<p>No such game.</p>");
        });

        server.on("/social/status", params -> {
            Map<String, Long> times = shareTimes.getOrDefault(param(params, "server_id") + ":" + param(params, "role_id"), new HashMap<>());
            return "{\"code\":0,\"result\":{\"fb_share\":" + quote(String.valueOf(times.getOrDefault("fb_share", 0L)))
                    + ",\"vk_share\":" + quote(String.valueOf(times.getOrDefault("vk_share", 0L)))
                    + ",\"time\":" + System.currentTimeMillis() / 1000 + "}}";
        });
        server.on("/social/update", params -> {
            Map<String, Long> times = shareTimes.computeIfAbsent(param(params, "server_id") + ":" + param(params, "role_id"),
                    key -> new ConcurrentHashMap<>());
            for (String type : new String[]{"fb", "vk"}) {
                if ("true".equals(params.get(type + "_shared"))) {
                    times.put(type + "_share", System.currentTimeMillis() / 1000);
                }
            }
            return "{\"code\":0}";
        });

        server.on("/sdk/plugin_config", params -> {
            synchronized (plugins) {
                return result("[" + String.join(",", plugins) + "]");
            }
        });

        server.handle("/user/image/upload", this::upload);
        server.handle("/images/", call -> {
            String name = call.path.substring("/images/".length());
            if (name.startsWith("user/")) {
                byte[] image = images.get(name.substring(5).replace(".png", ""));
                return image == null ? new Reply(404, "text/plain", new byte[0]) : Reply.png(image);
            }
            int hash = name.hashCode();
            return Reply.png(Png.solid(64, 64, hash & 0xFFFFFF));
        });
    }

    private String translate(Map<String, String> params) {
        String content = param(params, "content");
        if (content.isEmpty()) {
            return error(2, "content is empty");
        }
        return "{\"code\":1,\"content\":" + quote(mark(params) + content) + "}";
    }

    /** What a translation is marked with: the target language (in parentheses, so that a text never reads as a JSON array). */
    private static String mark(Map<String, String> params) {
        return "(" + param(params, "target") + ") ";
    }

    /** A multipart upload: the part with a file name is the image; the other parts are fields. */
    private Reply upload(Call call) {
        Map<String, String> fields = new HashMap<>(call.params);
        byte[] file = null;
        String type = call.contentType == null ? "" : call.contentType;
        int at = type.indexOf("boundary=");
        if (at >= 0) {
            String boundary = "--" + type.substring(at + 9).replace("\"", "").split(";")[0];
            String body = new String(call.body, StandardCharsets.ISO_8859_1);
            for (String part : body.split(Pattern.quote(boundary))) {
                int split = part.indexOf("\r\n\r\n");
                if (split < 0) {
                    continue;
                }
                String head = part.substring(0, split);
                String value = part.substring(split + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length());
                Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(head);
                if (head.contains("filename=")) {
                    file = value.getBytes(StandardCharsets.ISO_8859_1);
                } else if (name.find()) {
                    fields.put(name.group(1), new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
                }
            }
        }
        Account account = server.accounts.byToken(fields.get("oauth_token"));
        if (account == null) {
            return Reply.json(error(1, "please log in again"));
        }
        if (file == null || file.length == 0) {
            return Reply.json(error(1, "no image in the upload"));
        }
        String id = Accounts.md5(account.suid + ":" + images.size() + ":" + file.length).substring(0, 12);
        images.put(id, file);
        String reply = "{\"user_img_id\":" + quote(id) + ",\"url\":" + quote(server.url("images/user/" + id + ".png")) + "}";
        return Reply.json("{\"code\":0,\"content\":" + reply + ",\"result\":" + reply + "}");
    }
}
