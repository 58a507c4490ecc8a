package mobi.melvono.dsp.utils;

import android.text.TextUtils;
import android.util.Base64;

import java.nio.charset.Charset;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts DSP request bodies with AES/CBC/PKCS5 (Base64 output) under the key and IV agreed
 * with the DSP server (16 bytes each). No key is shipped: until one is set, bodies are sent as
 * they are.
 */
public class AesVcUtil {
    public static String key = "";
    public static String iv = "";

    public static String encrypt(String text) {
        if (text == null || TextUtils.isEmpty(key) || TextUtils.isEmpty(iv)) {
            return text;
        }
        try {
            Charset utf8 = Charset.forName("UTF-8");
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(utf8), "AES"),
                    new IvParameterSpec(iv.getBytes(utf8)));
            return Base64.encodeToString(cipher.doFinal(text.getBytes(utf8)), Base64.NO_WRAP);
        } catch (Exception e) {
            Logger.e("encrypt failed %s", e.getMessage());
            return text;
        }
    }
}
