package app.core;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Body encoding of the app's own config-server protocol (ApiConverterFactory,
 * CryptoConverterFactory): AES/CBC/PKCS5Padding with a zero IV, the key being the caller's key
 * string cut or padded with '0' to 16 characters, as AesCipher does for the app's files. Text
 * bodies travel as Base64 (no line breaks); a binary body is the cipher bytes themselves. The key
 * always comes from the caller; a body that cannot be decoded gives an empty string, which the
 * callers report as a failed decrypt.
 */
public final class CryptoUtils {

    private CryptoUtils() {
    }

    public static String encrypt(String plain, String key) {
        if (plain == null) {
            return "";
        }
        try {
            byte[] out = cipher(Cipher.ENCRYPT_MODE, key).doFinal(plain.getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (Exception e) {
            Logger2.log("CryptoUtils encrypt", e);
            return "";
        }
    }

    public static String decrypt(String base64, String key) {
        if (base64 == null || base64.length() == 0) {
            return "";
        }
        try {
            return decrypt(Base64.decode(base64.trim(), Base64.DEFAULT), key);
        } catch (IllegalArgumentException e) {
            Logger2.log("CryptoUtils decrypt", e);
            return "";
        }
    }

    public static String decrypt(byte[] data, String key) {
        if (data == null || data.length == 0) {
            return "";
        }
        try {
            return new String(cipher(Cipher.DECRYPT_MODE, key).doFinal(data), StandardCharsets.UTF_8);
        } catch (Exception e) {
            Logger2.log("CryptoUtils decrypt", e);
            return "";
        }
    }

    private static Cipher cipher(int mode, String key) throws Exception {
        StringBuilder k = new StringBuilder(key == null ? "" : key);
        while (k.length() < 16) {
            k.append('0');
        }
        byte[] keyBytes = k.substring(0, 16).getBytes(StandardCharsets.UTF_8);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(keyBytes, 0, 16, "AES"), new IvParameterSpec(new byte[16]));
        return cipher;
    }
}
