// Part of the stand-in for the platform's server.
package stubs.server;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

/**
 * What the SDK's init asks: the third SDK switches (sdk/config, content = Base64 of the
 * thirdSdkConfig JSON) and the mailbox suffixes (user/email/config, content = {version, plist}).
 */
class InitEndpoints {

    static void register(final StandInServer server) {
        server.on("/sdk/config", params -> StandInServer.ok(StandInServer.quote(
                Base64.getEncoder().encodeToString(server.thirdSdkConfig.getBytes(StandardCharsets.UTF_8)))));
        server.on("/user/email/config", params -> {
            StringBuilder plist = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><plist version=\"1.0\"><dict>");
            for (String suffix : server.mailSuffixes) {
                plist.append("<key>").append(suffix.replace("@", "")).append("</key><string>").append(suffix).append("</string>");
            }
            plist.append("</dict></plist>");
            return StandInServer.ok("{\"version\":" + StandInServer.quote(server.mailInfoVersion)
                    + ",\"plist\":" + StandInServer.quote(plist.toString()) + "}");
        });
    }
}
