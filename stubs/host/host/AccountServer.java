/*
 * Stand-in for the servers the app talks to: the SDK's account, real-name and payment server, WeChat's
 * code-for-token exchange (wx/sns/oauth2/access_token), and the preview host that serves the debug
 * version lists (game/app/FILE from stubs/versions, or the folder in system property
 * accountserver.versions). A small HTTP server on 127.0.0.1:PORT, state in memory, every answer
 * computed from the request and that state. SMS codes are printed and readable with lastSms; signs
 * are not checked. Billing: the pay address answers unpaid; an order is paid only after a test calls
 * markPaid. Except the version files, every answer is HTTP 200 {"Code","Message","Data"}: Code 200
 * is success, any other a UserWrapper failure code.
 */
package host;

import com.sollazo.gamesdk.utils.UserWrapper;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.ResolverStyle;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;

public final class AccountServer {
    public static final int PORT = 18960;
    public static final String[] CDKS = {"CDK-DRX-0001", "CDK-DRX-0002", "CDK-DRX-0003"};

    // realname/check state codes, as JSBridge.queryRealNameStatus reads them (UserWrapper has none).
    private static final int STATE_ADULT = 0;
    private static final int STATE_MINOR = 828;
    private static final int STATE_NO_ID = 829;
    private static final int STATE_NEED_PHONE = 830;
    private static final int STATE_NEED_BOTH = 831;
    private static final int STATE_NEED_ID = 832;

    private static final SecureRandom RANDOM = new SecureRandom();
    private static final DateTimeFormatter BIRTH =
            DateTimeFormatter.ofPattern("uuuuMMdd").withResolverStyle(ResolverStyle.STRICT);

    private static HttpServer server;
    private static int nextId = 10001;
    private static final Map<String, Account> accounts = new HashMap<>();    // by account name
    private static final Map<String, Account> logins = new HashMap<>();      // by "type:guest/openid/owner"
    private static final Map<String, Account> phoneOwners = new HashMap<>();
    private static final Map<String, Account> tokens = new HashMap<>();
    private static final Map<String, String> wxTokens = new HashMap<>();     // access_token -> openid
    private static final Map<String, String> sms = new HashMap<>();          // phone or account name -> code
    private static final Map<String, String> orders = new HashMap<>();       // OrderSN -> account name
    private static final Set<String> paid = new HashSet<>();
    private static final Set<String> usedCdks = new HashSet<>();

    static final class Account {
        final String name;
        final int id;
        final String loginType;
        final String openId;
        String phone = "";
        String identity = "";
        boolean adult;
        boolean activated;

        Account(int id, String loginType, String openId) {
            this.name = "drx" + id;
            this.id = id;
            this.loginType = loginType;
            this.openId = openId;
        }
    }

    /** A failure answer: Code (a UserWrapper constant) and Message, empty Data. */
    static final class Failure extends Exception {
        final int code;

        Failure(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    private AccountServer() {
    }

    public static synchronized void start() {
        if (server != null) return;
        try {
            HttpServer s = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), PORT), 0);
            s.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "AccountServer");
                t.setDaemon(true);
                return t;
            }));
            s.createContext("/", AccountServer::handle);
            // The dispatcher thread takes its daemon flag from the thread that starts the server.
            Thread starter = new Thread(s::start);
            starter.setDaemon(true);
            starter.start();
            starter.join();
            server = s;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new IllegalStateException(e);
        }
    }

    public static synchronized String lastSms(String to) {
        return sms.get(to);
    }

    public static synchronized void markPaid(String orderSN) {
        paid.add(orderSN);
    }

    private static void handle(HttpExchange ex) throws IOException {
        try (ex) {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/game/app/")) {
                versionFile(ex, path.substring("/game/app/".length()));
                return;
            }
            JSONObject reply;
            try {
                JSONObject in = ex.getRequestMethod().equals("GET") ? query(ex) : body(ex);
                JSONObject data = answer(path.substring(1), in);
                if (data == null) {
                    send(ex, 404, "text/plain", "no such endpoint: " + path);
                    return;
                }
                reply = reply(200, "success", data);
            } catch (Failure f) {
                reply = reply(f.code, f.getMessage(), new JSONObject());
            }
            send(ex, 200, "application/json; charset=utf-8", reply.toString());
        } catch (JSONException | RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e));
        }
    }

    /** Data of the success answer, or null for an unknown path. */
    private static synchronized JSONObject answer(String path, JSONObject in) throws Failure, JSONException {
        Account a;
        String phone;
        switch (path) {
            case "sms/send":
                phone = need(in, "MobileStr");
                sendSms(phone, phone);
                return new JSONObject();
            case "login/phone":
                phone = need(in, "Phone");
                checkCode(phone, in.optString("Captcha"));
                a = phoneOwners.get(phone);
                if (a == null) {
                    a = newAccount("phone", "");
                    setPhone(a, phone);
                }
                return login(a);
            case "login/guest":
                return login(account("guest", need(in, "GuestAccountName"), ""));
            // Unlike WeChat's own access_token endpoint, this one ignores appid and secret.
            // WeChat's endpoint returns access_token, openid, expires_in, refresh_token and scope
            // as top-level fields and reports errors with errcode and errmsg. This one nests only
            // access_token and openid under Data and fails with a UserWrapper code.
            case "wx/sns/oauth2/access_token":
                String openId = "wx_" + codeOwner(in.optString("code"));
                String accessToken = newToken();
                wxTokens.put(accessToken, openId);
                return new JSONObject().put("access_token", accessToken).put("openid", openId);
            case "login/wechat":
                openId = in.optString("OpenID");
                if (openId.isEmpty() || !openId.equals(wxTokens.get(in.optString("AccessToken")))) {
                    throw new Failure(UserWrapper.SERVICE_AUTHENTICATION_FAILED, "access token not issued for this openid");
                }
                return login(account("wechat", openId, openId));
            case "login/douyin":
                String owner = codeOwner(in.optString("Code"));
                return login(account("douyin", owner, "dy_" + owner));
            case "login/token":
                a = tokens.remove(in.optString("AccessToken"));
                if (a == null) throw new Failure(UserWrapper.TOKEN_NOT_EXISTENCE, "token does not exist");
                return login(a);
            case "account/activate":
                a = known(in);
                String cdk = in.optString("CDK");
                if (!Arrays.asList(CDKS).contains(cdk) || !usedCdks.add(cdk)) {
                    throw new Failure(UserWrapper.ACTIVATION_ERROR, "CDK invalid or already used");
                }
                a.activated = true;
                return new JSONObject().put("AccountName", a.name).put("IsActivation", true);
            case "realname/check":
                a = known(in);
                return new JSONObject().put("StateCode", stateCode(a, "login".equals(in.optString("Qs"))))
                        .put("AccountId", a.id).put("Phone", a.phone);
            case "realname/sms":
                a = known(in);
                sendSms(a.name, a.phone.isEmpty() ? a.name : a.phone);
                return new JSONObject();
            case "realname/bind":
                a = tokenOf(in, true);
                checkCode(a.name, in.optString("MobileMsg"));
                setIdentity(a, in.optString("Identity"));
                return bound(a);
            case "mobile/check":
                a = known(in);
                phone = need(in, "MobileNumber");
                checkPhoneFree(a, phone);
                sendSms(phone, phone);
                return new JSONObject();
            case "mobile/bind":
                a = known(in);
                phone = need(in, "MobileNumber");
                checkCode(phone, in.optString("MobileMsg"));
                checkPhoneFree(a, phone);
                setPhone(a, phone);
                return bound(a);
            case "realname/bind-phone":
                a = tokenOf(in, true);
                phone = need(in, "MobileNumber");
                checkCode(phone, in.optString("MobileMsg"));
                checkPhoneFree(a, phone);
                setIdentity(a, in.optString("Identity"));
                setPhone(a, phone);
                return bound(a);
            case "realname/certify":
                a = tokenOf(in, false);
                if (a.id != in.optInt("ResultId", -1)) {
                    throw new Failure(UserWrapper.SERVICE_USER_ILLEGALITY, "ResultId is not the token's account");
                }
                setIdentity(a, in.optString("Identity"));
                return bound(a);
            case "pay":
                String orderSN = in.optString("OrderSN");
                if (orderSN.isEmpty()) throw new Failure(UserWrapper.PayArgsError, "OrderSN missing");
                orders.put(orderSN, in.optString("AccountName"));
                if (!paid.contains(orderSN)) throw new Failure(UserWrapper.PayFailed, "order unpaid");
                return new JSONObject().put("OrderSN", orderSN);
            default:
                return null;
        }
    }

    /** Qs "login" needs the id only; "payment" (or none) needs id and phone. */
    private static int stateCode(Account a, boolean forLogin) {
        boolean id = !a.identity.isEmpty();
        boolean phone = !a.phone.isEmpty();
        if (id && (phone || forLogin)) return a.adult ? STATE_ADULT : STATE_MINOR;
        if (forLogin) return STATE_NO_ID;
        return id ? STATE_NEED_PHONE : phone ? STATE_NEED_ID : STATE_NEED_BOTH;
    }

    /** The account of a guest name, WeChat openid or Douyin owner, made on first login. */
    private static Account account(String type, String key, String openId) {
        return logins.computeIfAbsent(type + ":" + key, k -> newAccount(type, openId));
    }

    private static Account newAccount(String type, String openId) {
        Account a = new Account(nextId++, type, openId);
        accounts.put(a.name, a);
        return a;
    }

    private static JSONObject login(Account a) throws JSONException {
        String token = newToken();
        tokens.put(token, a);
        return new JSONObject().put("Token", token).put("AccountName", a.name).put("AccountId", a.id)
                .put("LoginType", a.loginType).put("OpenID", a.openId).put("IsActivation", a.activated);
    }

    private static JSONObject bound(Account a) throws JSONException {
        return new JSONObject().put("AccountId", a.id).put("Phone", a.phone);
    }

    private static Account known(JSONObject in) throws Failure {
        Account a = accounts.get(in.optString("AccountName"));
        if (a == null) throw new Failure(UserWrapper.USER_NOT_EXIST_ERROR, "account does not exist");
        return a;
    }

    /** The account of a live AccessToken; if named, it must be the AccountName's account. */
    private static Account tokenOf(JSONObject in, boolean named) throws Failure {
        Account a = tokens.get(in.optString("AccessToken"));
        if (a == null || (named && !a.name.equals(in.optString("AccountName")))) {
            throw new Failure(UserWrapper.TOKEN_NOT_EXISTENCE, "token does not exist");
        }
        return a;
    }

    private static void sendSms(String key, String to) {
        String code = String.format("%06d", RANDOM.nextInt(1_000_000));
        sms.put(key, code);
        System.out.println("[SMS] to " + to + ": " + code);
    }

    private static void checkCode(String key, String code) throws Failure {
        if (code.isEmpty() || !code.equals(sms.get(key))) {
            throw new Failure(UserWrapper.SMS_VERIFICATION_ERROR, "SMS code wrong");
        }
    }

    private static void checkPhoneFree(Account a, String phone) throws Failure {
        Account owner = phoneOwners.get(phone);
        if (owner != null && owner != a) throw new Failure(UserWrapper.ACCOUNT_IS_BOUND, "phone bound to another account");
    }

    private static void setPhone(Account a, String phone) {
        phoneOwners.remove(a.phone);
        a.phone = phone;
        phoneOwners.put(phone, a);
    }

    /** 18 chars: 17 digits then a digit or X; chars 7-14 a birth date yyyyMMdd not in the future. */
    private static void setIdentity(Account a, String id) throws Failure {
        LocalDate today = LocalDate.now();
        LocalDate birth = null;
        try {
            if (id.matches("\\d{17}[\\dX]")) birth = LocalDate.parse(id.substring(6, 14), BIRTH);
        } catch (RuntimeException e) {
            // not a real date
        }
        if (birth == null || birth.isAfter(today)) {
            throw new Failure(UserWrapper.SERVICE_INCORRECT_IDENTITY_FORMAT, "identity number format wrong");
        }
        a.identity = id;
        a.adult = !birth.plusYears(18).isAfter(today);
    }

    /** "USER.NONCE" from the sign-in stand-ins gives USER; anything else fails authentication. */
    private static String codeOwner(String code) throws Failure {
        int dot = code.lastIndexOf('.');
        if (dot <= 0 || dot == code.length() - 1) {
            throw new Failure(UserWrapper.SERVICE_AUTHENTICATION_FAILED, "authorization code malformed");
        }
        return code.substring(0, dot);
    }

    private static String need(JSONObject in, String field) throws Failure {
        String v = in.optString(field);
        if (v.isEmpty()) throw new Failure(UserWrapper.SERVICE_ERROR_UPLOADING_PARAMETERS, field + " missing");
        return v;
    }

    private static String newToken() {
        return String.format("%016x%016x", RANDOM.nextLong(), RANDOM.nextLong());
    }

    private static JSONObject reply(int code, String message, JSONObject data) throws JSONException {
        return new JSONObject().put("Code", code).put("Message", message).put("Data", data);
    }

    private static void versionFile(HttpExchange ex, String file) throws IOException {
        Path p = Paths.get(System.getProperty("accountserver.versions", "stubs/versions"), file);
        if (file.isEmpty() || file.contains("/") || file.contains("..") || !Files.isRegularFile(p)) {
            send(ex, 404, "text/plain", "not found: " + file);
        } else {
            send(ex, 200, "application/json; charset=utf-8", Files.readString(p));
        }
    }

    private static JSONObject body(HttpExchange ex) throws IOException, Failure {
        String text = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        try {
            return new JSONObject(text.isBlank() ? "{}" : text);
        } catch (JSONException e) {
            throw new Failure(UserWrapper.SERVICE_DATA_PARSING_ERROR, "body is not a JSON object");
        }
    }

    private static JSONObject query(HttpExchange ex) throws JSONException {
        JSONObject q = new JSONObject();
        String raw = ex.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            q.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return q;
    }

    private static void send(HttpExchange ex, int status, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
