// Part of the stand-in for the platform's server.
package stubs.server;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * The stand-in server's accounts, kept in memory: email accounts with their password, guest (temp)
 * accounts per device, third-party identities bound to accounts, the access tokens and auto-login
 * strings handed out, and what a run or test reads or sets: the email codes sent (emailCodes), the
 * image captcha answers (captchaAnswers), whether a captcha is asked (showCaptcha) and the bans and
 * warnings (limits).
 */
public class Accounts {

    /** One account of the platform. */
    public static class Account {
        public final String suid;
        public volatile String username;
        public volatile String password = "";
        public volatile String autoStr;
        public volatile boolean temp;
        public volatile String email = "";
        /** A deletion asked for and not revoked: a later login answers 206. */
        public volatile boolean cancelPending;
        /** Platform coins, in the units of the pay calls' plat_money (money x 100). */
        public volatile double coins;
        volatile boolean newGameUser = true;

        Account(String suid, String username, boolean temp) {
            this.suid = suid;
            this.username = username;
            this.temp = temp;
            this.autoStr = randomToken();
        }
    }

    private static final SecureRandom RANDOM = new SecureRandom();

    private final AtomicLong nextSuid = new AtomicLong(100001);
    private final Map<String, Account> byName = new ConcurrentHashMap<>();
    private final Map<String, Account> bySuid = new ConcurrentHashMap<>();
    private final Map<String, Account> byToken = new ConcurrentHashMap<>();
    private final Map<String, Account> byAutoStr = new ConcurrentHashMap<>();
    private final Map<String, Account> tempByDevice = new ConcurrentHashMap<>();
    /** "type:identity" of a third-party sign-in to its account. */
    private final Map<String, Account> thirdParty = new ConcurrentHashMap<>();

    /** Email address -> the last code sent to it (user/email/send_code). A run reads it from here. */
    public final Map<String, String> emailCodes = new ConcurrentHashMap<>();
    /** Image captcha id (the request's "t") -> the digits drawn on it. */
    public final Map<String, String> captchaAnswers = new ConcurrentHashMap<>();
    /** Username -> "1" warned or "2" banned; answered by user/limit/query. */
    public final Map<String, String> limits = new ConcurrentHashMap<>();
    /** Whether captcha/is_show answers "yes" (a captcha before sending an email code). */
    public volatile boolean showCaptcha = false;

    public Account find(String username) {
        return username == null ? null : byName.get(username.toLowerCase());
    }

    public Account byToken(String token) {
        return token == null ? null : byToken.get(token);
    }

    Account bySuid(String suid) {
        return suid == null ? null : bySuid.get(suid);
    }

    Account byAutoStr(String autoStr) {
        return autoStr == null ? null : byAutoStr.get(autoStr);
    }

    synchronized Account create(String username, String password) {
        Account account = new Account(String.valueOf(nextSuid.getAndIncrement()), username, false);
        account.password = password;
        index(account);
        return account;
    }

    /** The guest account of a device: the same device gets the same one until it is bound. */
    synchronized Account tempFor(String device) {
        Account account = device.isEmpty() ? null : tempByDevice.get(device);
        if (account == null || !account.temp) {
            String suid = String.valueOf(nextSuid.getAndIncrement());
            account = new Account(suid, "guest" + suid, true);
            index(account);
            if (!device.isEmpty()) {
                tempByDevice.put(device, account);
            }
        }
        return account;
    }

    Account thirdParty(String type, String identity) {
        return thirdParty.get(type + ":" + identity);
    }

    /** Gives a temp account a username (register and bind, or a third-party bind). */
    synchronized void rename(Account account, String username) {
        byName.remove(account.username.toLowerCase());
        account.username = username;
        account.temp = false;
        byName.put(username.toLowerCase(), account);
    }

    synchronized void bindThirdParty(String type, String identity, Account account) {
        thirdParty.put(type + ":" + identity, account);
    }

    synchronized void newAutoStr(Account account) {
        byAutoStr.remove(account.autoStr);
        account.autoStr = randomToken();
        byAutoStr.put(account.autoStr, account);
    }

    private void index(Account account) {
        byName.put(account.username.toLowerCase(), account);
        bySuid.put(account.suid, account);
        byAutoStr.put(account.autoStr, account);
    }

    /** A new access token for the account, valid until the server stops. */
    String issueToken(Account account) {
        String token = randomToken();
        byToken.put(token, account);
        return token;
    }

    /**
     * The user JSON a login answers with (the fields UserInfo.fromJson reads), with a fresh access
     * token; the first login of an account counts as a new game user.
     */
    String userJson(Account account) {
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        String json = "{\"suid\":" + StandInServer.quote(account.suid)
                + ",\"username\":" + StandInServer.quote(account.username)
                + ",\"access_token\":" + StandInServer.quote(issueToken(account))
                + ",\"autoStr\":" + StandInServer.quote(account.autoStr)
                + ",\"timestamp\":" + StandInServer.quote(timestamp)
                + ",\"expires_in\":\"86400\""
                + ",\"signStr\":" + StandInServer.quote(md5(account.username + timestamp))
                + ",\"suidSignStr\":" + StandInServer.quote(md5(account.suid + timestamp))
                + ",\"targetServerId\":\"\",\"comeFrom\":\"\",\"source\":\"\""
                + ",\"is_tmp_account\":" + StandInServer.quote(account.temp ? "yes" : "no")
                + ",\"user_type\":" + StandInServer.quote(account.temp ? "TMP" : "NORMAL")
                + ",\"warn_tmp_user_bind_min_time\":\"0\""
                + ",\"isNewUser\":" + StandInServer.quote(account.newGameUser ? "1" : "0")
                + ",\"is_new_game_user\":" + StandInServer.quote(account.newGameUser ? "1" : "0")
                + ",\"mail_status\":" + StandInServer.quote(account.email.isEmpty() ? "0" : "1")
                + "}";
        account.newGameUser = false;
        return json;
    }

    /**
     * A user name or password as sent: the base SDK sends 3 random characters + Base64(value + 3
     * random characters), the platform's login and register send the value itself. A value that
     * reads as the first form is taken as such, else as it is.
     */
    static String credential(String sent) {
        if (sent == null || sent.length() < 8) {
            return sent == null ? "" : sent;
        }
        try {
            byte[] bytes = Base64.getDecoder().decode(sent.substring(3).replaceAll("\\s", ""));
            String value = StandardCharsets.UTF_8.newDecoder().decode(java.nio.ByteBuffer.wrap(bytes)).toString();
            if (value.length() > 3 && value.chars().noneMatch(Character::isISOControl)) {
                return value.substring(0, value.length() - 3);
            }
        } catch (IllegalArgumentException | java.nio.charset.CharacterCodingException e) {
            // not the encoded form
        }
        return sent;
    }

    static String randomToken() {
        byte[] bytes = new byte[16];
        RANDOM.nextBytes(bytes);
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }

    static String randomDigits(int count) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < count; i++) {
            sb.append(RANDOM.nextInt(10));
        }
        return sb.toString();
    }

    static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
