// Part of the stand-in for the platform's server.
package stubs.server;

import java.text.SimpleDateFormat;
import java.util.Date;

import stubs.server.Accounts.Account;
import stubs.server.StandInServer.Reply;

import static stubs.server.StandInServer.error;
import static stubs.server.StandInServer.ok;
import static stubs.server.StandInServer.param;
import static stubs.server.StandInServer.quote;

/**
 * The account calls: guest, auto, account login and register (with register-and-bind of a guest),
 * email codes, bind email, delete account and its revoke, change password, login limit, captcha,
 * exit UI config, and the account pages the SDK opens in a web view. Login replies carry the user
 * in "content", in "result" and at the top level, as the SDK's readers differ.
 */
class AccountEndpoints {

    /** Codes the login readers act on. */
    static final int CANCEL_PENDING = 206;
    static final int WRONG_PASSWORD = 1001;

    static void register(final StandInServer server) {
        final Accounts accounts = server.accounts;

        server.on("/user/entry/temp_login", params -> {
            String device = param(params, "did").isEmpty() ? param(params, "device_id") : param(params, "did");
            return login(accounts, accounts.tempFor(device));
        });

        server.on("/user/entry/auto_login", params -> {
            Account account = accounts.byAutoStr(param(params, "autoStr"));
            if (account == null) {
                return "{\"code\":1,\"content\":\"login expired, please log in again\",\"result\":\"login expired, please log in again\"}";
            }
            return login(accounts, account);
        });

        server.on("/user/entry/login", params -> {
            String name = Accounts.credential(params.get("user_name"));
            Account account = accounts.find(name);
            if (account == null || account.temp) {
                return error(1002, "account " + name + " does not exist");
            }
            if (account.password.isEmpty() || !account.password.equals(Accounts.credential(params.get("user_pwd")))) {
                return error(WRONG_PASSWORD, "wrong email or password");
            }
            return login(accounts, account);
        });

        server.on("/user/entry/register", params -> {
            String name = Accounts.credential(params.get("user_name"));
            String password = Accounts.credential(params.get("user_pwd"));
            if (name.isEmpty() || password.isEmpty()) {
                return error(1, "email and password are required");
            }
            if (accounts.find(name) != null) {
                return error(1, "account " + name + " already exists");
            }
            if (params.containsKey("confirm_user_pwd") && !password.equals(Accounts.credential(params.get("confirm_user_pwd")))) {
                return error(1, "the two passwords differ");
            }
            String code = param(params, "verify_code");
            if (!code.isEmpty() && !code.equals(accounts.emailCodes.get(name))) {
                return error(1, "wrong verification code");
            }
            String tmpName = param(params, "tmp_user_name");
            Account account;
            if (!tmpName.isEmpty()) {
                account = accounts.find(tmpName);
                if (account == null || !account.temp) {
                    return error(1, "guest account " + tmpName + " cannot be bound");
                }
                accounts.rename(account, name);
                account.password = password;
            } else {
                account = accounts.create(name, password);
            }
            account.email = name;
            return login(accounts, account);
        });

        server.on("/user/email/send_code", params -> {
            String email = Accounts.credential(params.get("user_name"));
            String type = param(params, "send_type");
            if (!email.contains("@")) {
                return error(1, "not an email address: " + email);
            }
            if ("1".equals(type) && accounts.find(email) != null) {
                return error(1, email + " is already registered");
            }
            if (("2".equals(type) || "4".equals(type)) && accounts.find(email) == null) {
                return error(1, email + " is not registered");
            }
            String check = param(params, "rc_v_code");
            if ("0".equals(check)) {
                String answer = accounts.captchaAnswers.remove(param(params, "verify_id"));
                if (answer == null || !answer.equalsIgnoreCase(param(params, "api_code"))) {
                    return error(1, "wrong captcha");
                }
            } else if ("1".equals(check)) {
                if (param(params, "verify_data").isEmpty()) {
                    return error(1, "captcha not passed");
                }
            } else if (accounts.showCaptcha) {
                return error(1, "captcha required");
            }
            String code = Accounts.randomDigits(6);
            accounts.emailCodes.put(email, code);
            System.out.println("stand-in server: mail to " + email + ": verification code " + code);
            return "{\"code\":\"0\",\"content\":" + quote("a verification code was sent to " + email) + "}";
        });

        server.on("/user/email/bind", params -> {
            Account account = accounts.byToken(params.get("oauth_token"));
            String email = Accounts.credential(params.get("user_name"));
            if (account == null) {
                return error(1, "please log in again");
            }
            if (!param(params, "verify_code").equals(accounts.emailCodes.get(email))) {
                return error(1, "wrong verification code");
            }
            Account other = accounts.find(email);
            if (other != null && other != account) {
                return error(1, email + " belongs to another account");
            }
            accounts.emailCodes.remove(email);
            account.email = email;
            return "{\"code\":\"0\",\"content\":" + quote(email + " is bound to " + account.username) + "}";
        });

        server.on("/user/ucenter/cancel", params -> {
            Account account = accounts.byToken(params.get("oauth_token"));
            if (account == null) {
                return error(1, "please log in again");
            }
            String code = param(params, "verify_code");
            if (!code.isEmpty() && !code.equals(accounts.emailCodes.get(account.email))) {
                return error(1, "wrong verification code");
            }
            if (params.containsKey("user_pwd") && !account.password.equals(Accounts.credential(params.get("user_pwd")))) {
                return error(WRONG_PASSWORD, "wrong password");
            }
            account.cancelPending = true;
            return ok(quote("account " + account.username + " will be deleted"));
        });

        server.on("/user/ucenter/revoke_cancel", params -> {
            Account account = accounts.byToken(params.get("oauth_token"));
            if (account == null) {
                return error(1, "please log in again");
            }
            account.cancelPending = false;
            return "{\"code\":\"0\",\"content\":" + quote("the deletion of " + account.username + " is revoked") + "}";
        });

        server.on("/user/ucenter/change_password", params -> {
            String name = Accounts.credential(params.get("user_name"));
            String password = Accounts.credential(params.get("user_pwd"));
            Account account = accounts.find(name);
            if (account == null || account.temp) {
                return error(1, "account " + name + " does not exist");
            }
            if (password.isEmpty() || !password.equals(Accounts.credential(params.get("confirm_user_pwd")))) {
                return error(1, "the two passwords differ");
            }
            if (!param(params, "verify_code").equals(accounts.emailCodes.get(name))) {
                return error(1, "wrong verification code");
            }
            accounts.emailCodes.remove(name);
            account.password = password;
            accounts.newAutoStr(account);
            return ok(quote("the password of " + name + " is changed"));
        });

        server.on("/user/limit/query", params -> {
            Account account = accounts.bySuid(params.get("user_id"));
            if (account == null) {
                return error(1, "no such user");
            }
            String status = accounts.limits.get(account.username);
            if (status == null) {
                return ok("false");
            }
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            long now = System.currentTimeMillis();
            return ok("{\"id\":" + quote(Accounts.md5(account.suid + status).substring(0, 8))
                    + ",\"user_id\":" + quote(account.suid)
                    + ",\"punished_start\":" + quote(format.format(new Date(now)))
                    + ",\"punished_end\":" + quote(format.format(new Date(now + 7L * 24 * 3600 * 1000)))
                    + ",\"status\":" + quote(status) + "}");
        });

        server.on("/captcha/is_show", params -> ok(quote(accounts.showCaptcha ? "yes" : "no")));

        server.handle("/captcha/show", call -> Reply.html("Captcha",
                "<p>Slide to verify (id " + StandInServer.escapeHtml(param(call.params, "id")) + ").</p>"));

        server.on("/captcha/image", params -> {
            String id = param(params, "t");
            if (id.isEmpty()) {
                return error(1, "t is required");
            }
            String digits = Accounts.randomDigits(4);
            accounts.captchaAnswers.put(id, digits);
            return ok(quote("data:image/png;base64," + java.util.Base64.getEncoder().encodeToString(Png.digits(digits))));
        });

        server.on("/sdk/exit_ui", params -> {
            if (accounts.byToken(params.get("oauth_token")) == null) {
                return error(1, "please log in again");
            }
            return ok("{\"item_url\":" + quote(server.url("pages/exit?client_id=" + param(params, "client_id")))
                    + ",\"item_click\":\"\",\"item_extra\":\"\""
                    + ",\"picture_url\":" + quote(server.url("images/exit_" + param(params, "client_id") + ".png")) + "}");
        });

        server.handle("/user/ucenter/find_by_email", call -> Reply.html("Find password",
                "<form><input name=\"email\" placeholder=\"email\"><button>Send code</button></form>"));
        server.handle("/user/register", call -> Reply.html("Register",
                "<form><input name=\"email\" placeholder=\"email\"><input name=\"password\" type=\"password\">"
                        + "<button>Register</button></form>"));
        server.handle("/user/aggreement", call -> Reply.html("User agreement", "<p>The terms of use of this game.</p>"));
        server.handle("/user/privacy", call -> Reply.html("Privacy policy", "<p>How this game keeps your data.</p>"));
        server.handle("/user/cancel_protocol", call -> Reply.html("Account deletion",
                "<p>A deleted account can be restored by logging in before the deletion ends.</p>"));
        server.handle("/pages/", call -> Reply.html(call.path.substring("/pages/".length()),
                "<p>" + StandInServer.escapeHtml(call.params.toString()) + "</p>"));
    }

    /** A login reply, or 206 with a token for the revoke call when a deletion is pending. */
    static String login(Accounts accounts, Account account) {
        if (account.cancelPending) {
            return "{\"code\":" + CANCEL_PENDING + ",\"content\":"
                    + quote("account " + account.username + " is being deleted; continue to revoke the deletion")
                    + ",\"oauth_token\":" + quote(accounts.issueToken(account)) + "}";
        }
        String user = accounts.userJson(account);
        return "{\"code\":0," + user.substring(1, user.length() - 1) + ",\"content\":" + user + ",\"result\":" + user + "}";
    }
}
