// Stub replacement of the app's REST server (test code): the access API, a plain sign-in stand-in.
//
// Hand-shake (what sk.evlenex.isbase.rest.azetAuth checks), H(key, msg) = HMAC-SHA256 as lower-case hex,
// urlBase = "http://" + Host + the request path up to its last "/" (e.g. http://127.0.0.1:8765/v1/):
//   POST instance-key.json  request hash H(apiKey, url|app_id|dev_id|ins_id)          -> ins_key K,
//                           answer hash H(apiKey, urlBase|0|K)
//   POST nonce.json         request hash H(apiKey+K, url|app_id|dev_id|ins_id)        -> nonce N (single use),
//                           answer hash H(apiKey+K, urlBase|0|N)
//   POST access-token.json  request hash H(apiKey+K, url|app_id|dev_id|ins_id|N), optional login (Base64),
//                           password (AES/CBC, key SHA-256(K), Base64(IV||ct)) or pswd_code
//                           -> access_token T and pswd_code C, answer hash H(apiKey+K, urlBase|0|T|C or "")
//   POST logout.json        revokes the token.   GET/DELETE auth (advertising API): Facebook sign-in / out.
// apiKey/appId: system properties stub.apiKey / stub.appId (defaults below; App must use the same pair).
// Tokens are random and live stub.tokenTtl seconds (default 3600); an unknown or expired token gets code 201.
package stubserver;

import com.google.gson.JsonObject;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

import static stubserver.StubServer.*;

final class Access {

    static final String APP_ID = System.getProperty("stub.appId", "bazar-android");
    static final String API_KEY = System.getProperty("stub.apiKey", "bazar-android-api-key");
    private static final long TTL = Long.getLong("stub.tokenTtl", 3600);
    private static final SecureRandom RANDOM = new SecureRandom();

    /** A token's owner: user null = anonymous. */
    static final class Session {
        final String token;
        final JsonObject user;
        final long expires;

        Session(String token, JsonObject user) {
            this.token = token;
            this.user = user;
            this.expires = System.currentTimeMillis() + TTL * 1000;
        }
    }

    final Map<String, Session> sessions = new HashMap<>();
    private final Map<String, String> instanceKeys = new HashMap<>(); // ins_id -> K
    private final Map<String, String> nonces = new HashMap<>();       // N -> ins_id
    private final Map<String, String> pswdCodes = new HashMap<>();    // C -> user hash
    private final Map<String, String> fbTokens = new HashMap<>();     // long_oauth_token -> user hash
    private final Store store;

    Access(Store store) {
        this.store = store;
    }

    void register(StubServer s) {
        s.open("POST", "instance-key\\.json", this::instanceKey);
        s.open("POST", "nonce\\.json", this::nonce);
        s.open("POST", "access-token\\.json", this::accessToken);
        s.open("POST", "logout\\.json", c -> {
            sessions.remove(str(c.p, "access_token"));
            return null;
        });
        s.open("GET", "auth", this::facebookLogin); // a sign-in: the Facebook id or long-term token is the credential
        s.route("DELETE", "auth", c -> {
            sessions.remove(c.session.token);
            if (c.user() != null) fbTokens.values().removeIf(h -> h.equals(str(c.user(), "hash")));
            return obj("access_token", null, "long_oauth_token", null, "auth_type", 21, "nick", null);
        });
    }

    /** The session of a signed call; code 201 when its access_token is missing, unknown or expired. */
    Session session(JsonObject params) {
        Session s = sessions.get(str(params, "access_token"));
        if (s == null || s.expires < System.currentTimeMillis()) {
            if (s != null) sessions.remove(s.token);
            throw new ApiError(201, "UNAUTHORIZED", "Neplatný prístupový token");
        }
        if (s.user != null && bool(s.user, "deleted")) throw new ApiError(422, "USER_CANCELED", "Účet bol zrušený");
        return s;
    }

    private JsonObject instanceKey(Call c) {
        String url = urlBase(c) + "instance-key.json";
        checkHash(c.p, API_KEY, url + "|" + str(c.p, "app_id") + "|" + str(c.p, "dev_id") + "|" + str(c.p, "ins_id"), 403);
        String k = random(16);
        instanceKeys.put(str(c.p, "ins_id"), k);
        return obj("ins_key", k, "hash", hmac(API_KEY, urlBase(c) + "|0|" + k));
    }

    private JsonObject nonce(Call c) {
        String k = knownKey(c);
        String url = urlBase(c) + "nonce.json";
        checkHash(c.p, API_KEY + k, url + "|" + str(c.p, "app_id") + "|" + str(c.p, "dev_id") + "|" + str(c.p, "ins_id"), 106);
        String n = random(12);
        nonces.put(n, str(c.p, "ins_id"));
        return obj("nonce", n, "hash", hmac(API_KEY + k, urlBase(c) + "|0|" + n));
    }

    private JsonObject accessToken(Call c) {
        String k = knownKey(c);
        String n = str(c.p, "nonce");
        if (n == null || !str(c.p, "ins_id").equals(nonces.remove(n))) throw new ApiError(106, "INVALID_NONCE", "Neplatný nonce");
        String url = urlBase(c) + "access-token.json";
        checkHash(c.p, API_KEY + k, url + "|" + str(c.p, "app_id") + "|" + str(c.p, "dev_id") + "|" + str(c.p, "ins_id") + "|" + n, 106);
        JsonObject user = null;
        String code = null;
        if (str(c.p, "login") != null) {
            String login = Ads.unb64(str(c.p, "login"));
            user = store.userByLogin(login);
            if (str(c.p, "password") != null) {
                if (user == null || !decrypt(str(c.p, "password"), k).equals(str(user, "password")))
                    throw new ApiError(401, "WRONG_LOGIN", "Nesprávne prihlasovacie meno alebo heslo");
                code = random(16);
                pswdCodes.put(code, str(user, "hash"));
            } else {
                code = str(c.p, "pswd_code");
                if (user == null || code == null || !str(user, "hash").equals(pswdCodes.get(code)))
                    throw new ApiError(401, "WRONG_LOGIN", "Prihlásenie vypršalo");
            }
            if (bool(user, "blocked")) throw new ApiError(402, "LOGIN_BLOCKED", "Prihlásenie je zablokované");
            if (bool(user, "deleted")) throw new ApiError(422, "USER_CANCELED", "Účet bol zrušený");
        }
        String t = newToken(user);
        String hash = hmac(API_KEY + k, urlBase(c) + "|0|" + t + "|" + (code == null ? "" : code));
        if (forgeNextTokenHash) {
            forgeNextTokenHash = false;
            hash = hmac("forged", hash);
        }
        return obj("access_token", t, "pswd_code", code, "hash", hash);
    }

    /** Facebook sign-in: oauth_token is the Facebook user id (first time) or a long_oauth_token we issued. */
    private JsonObject facebookLogin(Call c) {
        String oauth = str(c.data(), "oauth_token");
        JsonObject user = null;
        if (oauth != null && fbTokens.containsKey(oauth)) {
            user = store.users.get(fbTokens.get(oauth));
        } else if (oauth != null && oauth.matches("\\d+")) {
            user = store.userByFb(oauth);
            if (user == null) { // first Facebook sign-in: a new account without a type yet
                user = obj("hash", "fb" + oauth, "fbId", oauth, "name", "Používateľ " + oauth.substring(Math.max(0, oauth.length() - 4)));
                store.users.put(str(user, "hash"), user);
            }
        }
        if (user == null) throw new ApiError(306, "FB_RENEW_FAILED", "Neplatný Facebook token");
        if (bool(user, "blocked")) throw new ApiError(402, "LOGIN_BLOCKED", "Prihlásenie je zablokované");
        String longToken = random(24);
        fbTokens.put(longToken, str(user, "hash"));
        sessions.remove(str(c.p, "access_token"));
        return obj("access_token", newToken(user), "long_oauth_token", longToken, "auth_type", 21, "nick", str(user, "name"));
    }

    private String newToken(JsonObject user) {
        String t = random(24);
        sessions.put(t, new Session(t, user));
        return t;
    }

    private String knownKey(Call c) {
        String k = instanceKeys.get(str(c.p, "ins_id"));
        if (k == null) throw new ApiError(106, "UNKNOWN_INSTANCE", "Neznáma inštancia");
        return k;
    }

    private static void checkHash(JsonObject p, String key, String msg, int code) {
        if (!hmac(key, msg).equals(str(p, "hash"))) throw new ApiError(code, "INVALID_HASH", "Nesprávny podpis požiadavky");
        if (!APP_ID.equals(str(p, "app_id"))) throw new ApiError(403, "ACCESS_BLOCKED", "Neznáma aplikácia");
    }

    private static String urlBase(Call c) {
        String path = c.m.group(0);
        return c.url(c.fullPath.substring(0, c.fullPath.length() - path.length()));
    }

    static String hmac(String key, String msg) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            StringBuilder hex = new StringBuilder();
            for (byte b : mac.doFinal(msg.getBytes(StandardCharsets.UTF_8))) hex.append(String.format("%02x", b));
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String decrypt(String base64, String instanceKey) {
        try {
            byte[] b = Base64.getDecoder().decode(base64);
            byte[] key = MessageDigest.getInstance("SHA-256").digest(instanceKey.getBytes(StandardCharsets.UTF_8));
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(Arrays.copyOf(b, 16)));
            return new String(cipher.doFinal(Arrays.copyOfRange(b, 16, b.length)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return "";
        }
    }

    static String random(int bytes) {
        byte[] b = new byte[bytes];
        RANDOM.nextBytes(b);
        StringBuilder hex = new StringBuilder();
        for (byte x : b) hex.append(String.format("%02x", x));
        return hex.toString();
    }
}
