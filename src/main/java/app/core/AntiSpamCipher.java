/*
 * Encrypts and decrypts strings with a fixed built-in key that is first normalized to exactly 16
 * characters. Encryption applies ByteCodec.encode, then two cipher stages, then Base64 with flag
 * 2. The two stages are AesUtil then AesCipher, or W's ar then ac when
 * W.getInstance(context).loadSuccess is true. Decryption runs the same steps in reverse order.
 * Every failure becomes a null return rather than an exception, so callers must check the result.
 */
package app.core;

import android.content.Context;

import com.kuaishou.weapon.jni.W;

public class AntiSpamCipher {

    /**
     * Handed to W.getInstance on every instance encrypt or decrypt call, so it must be set for
     * those calls to work.
     */
    public Context context;

    public AntiSpamCipher(Context context) {
        this.context = context;
    }

    /**
     * Needs no Context and always takes the AesCipher then AesUtil path, never the W branch.
     * Returns null if decoding the built-in key or any later stage throws.
     */
    public static String decryptStatic(String args) {
        String k;
        try {
            byte[] is = Base64.decode("a3NyaXNrY3RsYnVzaW5zc3Z4cHprd3NwYWlvcXBrc3M=".getBytes(),
                                      2);
            k = new String(is);
        } catch (Exception e) {
            return null;
        }
        try {
            // Forces the key to exactly 16 characters: a 10-character key gets six '0' characters
            // appended, and a 20-character key is cut to its first 16.
            if (k.length() < 16) {
                int len = k.length();
                StringBuilder old = new StringBuilder(k);
                for (int i = 0; i < 16 - len; i++) {
                    old.append("0");
                }

                k = old.toString();
            } else if (k.length() > 16) {
                k = k.substring(0, 16);
            }
            // Flag 2 matches the flag the encrypt methods use, so the input must be text they
            // produced.
            byte[] encrypt = Base64.decode(args.getBytes(), 2);
            // The same 16 characters are passed as both of the first two arguments.
            byte[] decrypt = AesCipher.decrypt(k.substring(0, 16),
                                               k.substring(0, 16),
                                               encrypt);
            byte[] outData = AesUtil.decrypt(decrypt, k.substring(0, 16));
            // Undoes the ByteCodec.encode that encryption applies first, so it has to run last
            // here.
            outData = ByteCodec.decode(outData);
            return new String(outData);
        } catch (Throwable e) {
        }
        return null;
    }

    public String decrypt(String args) {
        try {
            byte[] is = Base64.decode("a3NyaXNrY3RsYnVzaW5zc3Z4cHprd3NwYWlvcXBrc3M=".getBytes(),
                                      2);
            return decryptWithKey(args, new String(is));
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Runs the stages in the reverse order of encryptWithKey: the outer cipher stage, then the
     * inner one, then ByteCodec.decode.
     */
    public final String decryptWithKey(String args, String key) {
        try {
            byte[] outData = null;
            if (key == null || key.length() < 16) {
                int len = key.length();
                StringBuilder old = new StringBuilder(key);
                for (int i = 0; i < 16 - len; i++) {
                    old.append("0");
                }

                key = old.toString();
            } else if (key.length() > 16) {
                key = key.substring(0, 16);
            }

            byte[] encrypt = Base64.decode(args.getBytes(), 2);
            // Which branch runs is decided anew on every call from loadSuccess. Data round-trips
            // only if both sides took the same branch.
            if (W.getInstance(context).loadSuccess) {
                byte[] decrypt = W.getInstance(context).dc(encrypt, key.substring(0, 16).getBytes());
                outData = W.getInstance(context).dr(decrypt, key.getBytes());
            } else {
                try {
                    byte[] decrypt = AesCipher.decrypt(key.substring(0, 16),
                                                       key.substring(0, 16),
                                                       encrypt);
                    outData = AesUtil.decrypt(decrypt, key.substring(0, 16));
                } catch (Throwable e) {
                    // A failing AES stage returns null at once; the outer catch turns any other
                    // exception into null as well.
                    return null;
                }
            }

            outData = ByteCodec.decode(outData);

            // Uses the platform default charset, matching args.getBytes() in encryptWithKey.
            return new String(outData);
        } catch (Exception e) {
        }
        return null;
    }

    public String encrypt(String args) {
        try {
            byte[] is = Base64.decode("a3NyaXNrY3RsYnVzaW5zc3Z4cHprd3NwYWlvcXBrc3M=".getBytes(),
                                      2);
            return encryptWithKey(args, new String(is));
        } catch (Exception e) {
            return null;
        }

    }

    /**
     * The inner stage uses the whole normalized key, and the outer stage uses its first 16
     * characters for both arguments. Returns Base64 text, or null on any failure.
     */
    public final String encryptWithKey(String args, String key) {
        try {
            if (key == null || key.length() < 16) {
                int len = key.length();
                StringBuilder old = new StringBuilder(key);
                for (int i = 0; i < 16 - len; i++) {
                    old.append("0");
                }

                key = old.toString();
            } else if (key.length() > 16) {
                key = key.substring(0, 16);
            }

            byte[] cryptData = null;
            byte[] encryptData = null;
            byte[] outData = ByteCodec.encode(args.getBytes());
            if (W.getInstance(context).loadSuccess) {
                cryptData = W.getInstance(context).ar(outData, key.getBytes());
                encryptData = W.getInstance(context).ac(cryptData, key.substring(0, 16).getBytes());
            } else {
                try {
                    cryptData = AesUtil.encrypt(outData, key);
                    encryptData = AesCipher.encrypt(key.substring(0, 16), key.substring(0, 16), cryptData);
                } catch (Throwable ig) {
                }
            }

            // An empty or missing cipher output gives null instead of an empty Base64 string.
            if (encryptData == null || encryptData.length < 1) {
                return null;
            } else {
                return Base64.encode(encryptData, 2);
            }
        } catch (Exception e) {
        }

        return null;
    }
}
