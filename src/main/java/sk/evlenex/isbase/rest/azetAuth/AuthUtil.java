package sk.evlenex.isbase.rest.azetAuth;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Crypto of the access hand-shake.
 * <ul>
 * <li>encodeHmacSHA256(key, text): HMAC-SHA256 of the UTF-8 text keyed with the UTF-8 key, as
 * lower-case hex; null when it cannot be computed (for example an empty key).</li>
 * <li>encyptPassword(password, instanceKey): AES/CBC/PKCS5Padding with the 32-byte SHA-256 of the
 * UTF-8 instance key as key and a random 16-byte IV; the result is Base64 (no wrap) of IV followed
 * by the cipher text. A null password stays null.</li>
 * </ul>
 */
public class AuthUtil {

    static String appId;
    static String apiKey;

    public static void init(String appId, String apiKey) {
        AuthUtil.appId = appId;
        AuthUtil.apiKey = apiKey;
    }

    public static String encodeHmacSHA256(String key, String text) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            StringBuilder hex = new StringBuilder();
            for (byte b : mac.doFinal(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            return null;
        }
    }

    public static String encyptPassword(String password, String instanceKey) {
        if (password == null) {
            return null;
        }
        try {
            byte[] key = MessageDigest.getInstance("SHA-256").digest(instanceKey.getBytes(StandardCharsets.UTF_8));
            byte[] iv = new byte[16];
            new SecureRandom().nextBytes(iv);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
            byte[] encrypted = cipher.doFinal(password.getBytes(StandardCharsets.UTF_8));
            byte[] out = new byte[iv.length + encrypted.length];
            System.arraycopy(iv, 0, out, 0, iv.length);
            System.arraycopy(encrypted, 0, out, iv.length, encrypted.length);
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (Exception e) {
            throw new IllegalStateException("Password encryption failed", e);
        }
    }
}
