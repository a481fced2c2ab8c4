// Part of the stand-in for the platform's server.
package stubs.server;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import stubs.server.Accounts.Account;
import stubs.server.StandInServer.Reply;

import static stubs.server.StandInServer.error;
import static stubs.server.StandInServer.param;
import static stubs.server.StandInServer.quote;

/**
 * Third-party sign-in: each login call answers with the platform account bound to the identity
 * the token stands for (the same token gives the same account; a new one makes an account named
 * "<id>@<type>"). With bind_tmp_user=yes the caller's guest account (its oauth_token) is bound to
 * the identity instead; an identity already bound answers 1100. Twitter goes through initiate,
 * whose verify page on this server redirects to the app's scheme with oauth_token and
 * oauth_verifier; the verifier names the Twitter user.
 */
class ThirdLoginEndpoints {

    static final int ALREADY_BOUND = 1100;

    static void register(final StandInServer server) {
        final Accounts accounts = server.accounts;
        // Twitter oauth tokens handed out by initiate -> the game id whose scheme the page redirects to.
        final Map<String, String> twitterTokens = new ConcurrentHashMap<>();

        server.on("/user/google/login", params -> login(accounts, "google", param(params, "id_token"), params));
        server.on("/user/facebook/login", params -> login(accounts, "facebook", param(params, "fb_access_token"), params));
        server.on("/user/vk/login", params -> param(params, "access_token").isEmpty()
                ? error(1, "access_token is required")
                : login(accounts, "vk", param(params, "vk_uid"), params));
        server.on("/user/huawei/login", params -> login(accounts, "huawei", param(params, "authorizationCode"), params));
        server.on("/user/apple/login_with_token", params -> login(accounts, "apple",
                param(params, "identityToken").isEmpty() ? param(params, "authorizationCode") : param(params, "identityToken"), params));

        // Stands in for Apple's authorize page: "continue" goes back to redirect_uri with a code and
        // an identity token made from the Apple id typed in.
        server.handle("/user/apple/authorize", call -> {
            String back = param(call.params, "redirect_uri");
            String appleId = param(call.params, "apple_id");
            if (appleId.isEmpty()) {
                return Reply.html("Sign in with Apple", "<form><input type=\"hidden\" name=\"redirect_uri\" value=\""
                        + StandInServer.escapeHtml(back) + "\"><input type=\"hidden\" name=\"state\" value=\""
                        + StandInServer.escapeHtml(param(call.params, "state")) + "\"><input name=\"apple_id\" value=\"player\">"
                        + "<button>Continue</button></form><a href=\"" + StandInServer.escapeHtml(back) + "#error=user_cancelled_authorize\">Cancel</a>");
            }
            String target = back + "#state=" + param(call.params, "state") + "&code=" + Accounts.randomToken()
                    + "&id_token=" + Accounts.md5("apple:" + appleId);
            return Reply.html("Sign in with Apple", "<a href=\"" + StandInServer.escapeHtml(target) + "\">Back to the game</a>"
                    + "<script>location.href=" + quote(target) + ";</script>");
        });

        server.on("/user/twitter/initiate", params -> {
            String token = Accounts.randomToken();
            twitterTokens.put(token, param(params, "game_id"));
            String verifyUrl = server.url("user/twitter/authorize?oauth_token=" + token);
            return "{\"code\":\"0\",\"content\":{\"verifiy_url\":" + quote(verifyUrl)
                    + ",\"ssjj_oauth_token\":" + quote(token) + "},\"result\":" + quote(verifyUrl) + "}";
        });
        server.handle("/user/twitter/authorize", call -> {
            String token = param(call.params, "oauth_token");
            String gameId = twitterTokens.get(token);
            if (gameId == null) {
                return Reply.html("Twitter", "<p>Unknown request token.</p>");
            }
            return Reply.html("Authorize with Twitter", "<form action=\"welvaren" + StandInServer.escapeHtml(gameId)
                    + "://twitter\"><input type=\"hidden\" name=\"oauth_token\" value=\"" + token + "\">"
                    + "<input name=\"oauth_verifier\" placeholder=\"screen name\" value=\"player\">"
                    + "<button>Authorize app</button></form>");
        });
        server.on("/user/twitter/login", params -> {
            if (twitterTokens.remove(param(params, "twitter_oauth_token")) == null) {
                return error(1, "unknown twitter_oauth_token");
            }
            return login(accounts, "twitter", param(params, "oauth_verifier"), params);
        });
    }

    private static String login(Accounts accounts, String type, String token, Map<String, String> params) {
        if (token.isEmpty()) {
            return error(1, type + " token is required");
        }
        Account bound = accounts.thirdParty(type, token);
        if ("yes".equals(params.get("bind_tmp_user"))) {
            Account temp = accounts.byToken(params.get("oauth_token"));
            if (temp == null || !temp.temp) {
                return error(1, "no guest account to bind");
            }
            if (bound != null) {
                return error(ALREADY_BOUND, "this " + type + " account has already played the game");
            }
            accounts.rename(temp, nameFor(type, token));
            accounts.bindThirdParty(type, token, temp);
            return AccountEndpoints.login(accounts, temp);
        }
        if (bound == null) {
            bound = accounts.create(nameFor(type, token), "");
            accounts.bindThirdParty(type, token, bound);
        }
        return AccountEndpoints.login(accounts, bound);
    }

    private static String nameFor(String type, String token) {
        return Accounts.md5(type + token).substring(0, 10) + "@" + type;
    }
}
