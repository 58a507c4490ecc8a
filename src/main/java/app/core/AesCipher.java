/*
 * Encrypts and decrypts with AES/CBC/PKCS5Padding, and builds a fresh Cipher on every call, so no
 * state is shared between calls. The byte-array methods take the key and IV as strings and let
 * cipher errors propagate. decryptFile forces its key to 16 characters, uses a fixed zero IV and
 * reports failure as a return code instead of an exception.
 */
package app.core;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Util to deal with encryption and decryption using AES/CBC/PKCS5Padding
 */
public final class AesCipher {

    /**
     * Decrypts srcPath into destPath by streaming it through a CipherInputStream. Returns 0 on
     * success, and -1 after printing the stack trace for any exception, such as a missing source
     * file or a key the cipher rejects.
     */
    public static int decryptFile(String srcPath, String destPath, byte[] keyBytes) {
        try {
            // Decodes the key with the platform default charset, measures its length in chars and
            // forces it to exactly 16 chars. When each char encodes to one byte, getBytes later
            // yields a 16-byte AES-128 key.
            String key = new String(keyBytes);
            if (key.length() < 16) {
                // Short keys are right-padded with the character '0', so "abc" becomes "abc"
                // followed by thirteen '0' chars. Longer keys are cut to their first 16 chars.
                int differLength = 16 - key.length();
                StringBuilder builder = new StringBuilder(key);
                for (int i = 0; i < differLength; i++) {
                    builder.append("0");
                }
                key = builder.toString();
            } else if (key.length() > 16) {
                key = key.substring(0, 16);
            }
            FileInputStream fis = null;
            FileOutputStream fos = null;
            CipherInputStream cis = null;
            try {
                fis = new FileInputStream(srcPath);
                // The destination is created or truncated before the cipher is set up, so a
                // failure after this point still leaves that file behind, empty or partly written.
                fos = new FileOutputStream(destPath);
                SecretKeySpec skeySpec = new SecretKeySpec(key.getBytes(), "AES");
                Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
                // 使用一个全是0的向量
                byte[] ivByte = new byte[16];
                for (int i = 0; i < ivByte.length; i++) {
                    ivByte[i] = 0;
                }
                // The IV is sixteen zero bytes, so only data encrypted with the same padded key
                // and a zero IV decrypts correctly.
                IvParameterSpec iv = new IvParameterSpec(ivByte);
                cipher.init(Cipher.DECRYPT_MODE, skeySpec, iv);
                cis = new CipherInputStream(fis, cipher);
                byte[] b = new byte[1024];
                int i;
                // Copies in 1024-byte chunks and writes only the i bytes each read returned, until
                // read signals end of stream with -1.
                while ((i = cis.read(b)) != -1) {
                    fos.write(b, 0, i);
                }
                cis.close();
            } catch (Exception e) {
                e.printStackTrace();
                return -1;
            } finally {
                // Each stream is closed in its own try, so a failing close still lets the others
                // close; this runs before the -1 is returned.
                try {
                    if (fos != null) {
                        fos.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                try {
                    if (fis != null) {
                        fis.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                try {
                    if (cis != null) {
                        cis.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            // Catches failures outside the stream block, such as a NullPointerException when
            // keyBytes is null.
            e.printStackTrace();
            return -1;
        }
        return 0;
    }

    /**
     * Encrypting the data with AES/CBC/PKCS5Padding with the key and ivParams.
     * @param key the key of the data
     * @param ivParams the ivParams of the data
     * @param input the data to be encrypted
     * @throws InvalidAlgorithmParameterException InvalidAlgorithmParameterException
     * @throws InvalidKeyException InvalidKeyException
     * @throws NoSuchAlgorithmException NoSuchAlgorithmException
     * @throws BadPaddingException BadPaddingException
     * @throws IllegalBlockSizeException IllegalBlockSizeException
     * @throws NoSuchPaddingException NoSuchPaddingException
     * @return byte[] byte[]
     */
    public static byte[] encrypt(String key, String ivParams, byte[] input) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        // Key and IV strings become bytes through the default charset; init throws unless the key
        // gives 16, 24 or 32 bytes and the IV gives 16.
        SecretKeySpec skeySpec = new SecretKeySpec(key.getBytes(), "AES");
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        IvParameterSpec iv = new IvParameterSpec(ivParams.getBytes());
        cipher.init(Cipher.ENCRYPT_MODE, skeySpec, iv);
        // Padding always adds 1 to 16 bytes, so 20 input bytes give 32 output bytes, and 16 input
        // bytes also give 32.
        return cipher.doFinal(input);
    }

    /**
     * Decrypting the data encrypted with AES/CBC/PKCS5Padding with the key and ivParams.
     * @param ivParams the ivParams of the data
     * @param key the key of the data
     * @param input the data to be decrypted
     * @throws InvalidAlgorithmParameterException InvalidAlgorithmParameterException
     * @throws InvalidKeyException InvalidKeyException
     * @throws NoSuchAlgorithmException NoSuchAlgorithmException
     * @throws BadPaddingException BadPaddingException
     * @throws IllegalBlockSizeException IllegalBlockSizeException
     * @throws NoSuchPaddingException NoSuchPaddingException
     * @return byte[] byte[]
     */
    public static byte[] decrypt(String ivParams, String key, byte[] input) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        // Takes the IV before the key, the reverse of encrypt's order, and a swapped call still
        // compiles.
        SecretKeySpec skeySpec = new SecretKeySpec(key.getBytes(), "AES");
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        IvParameterSpec iv = new IvParameterSpec(ivParams.getBytes());
        cipher.init(Cipher.DECRYPT_MODE, skeySpec, iv);
        // Input must be a multiple of 16 bytes or doFinal throws IllegalBlockSizeException. A
        // wrong key or IV usually fails the padding check with BadPaddingException.
        return cipher.doFinal(input);
    }
}
