/*
 * MD5 digest helpers: md5 hashes raw bytes, md5Bytes hashes a string's UTF-8 bytes, and md5Hex
 * renders that digest as lowercase hex. Each of them returns null when an exception occurs, for
 * example on a null input.
 */
package app.core;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * MD5 摘要工具
 */
public class Md5Util {


    public static String md5Hex(String sourceCode) {
        char[] hexDigits = {
                '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a',

                'b', 'c', 'd', 'e', 'f'};

        try {
            byte[] btInput = md5(sourceCode.getBytes(StandardCharsets.UTF_8));//获取字节数组
            int j = btInput != null ? btInput.length : 0;

            char[] str = new char[j * 2];

            int k = 0;
            if (btInput != null) {
                for (byte byte0 : btInput) {
                    // The byte is sign-extended to int, and masking after the shift keeps only the
                    // high nibble. For example, 0xAB gives 0xA, which maps to 'a', and its low
                    // nibble gives 'b', so 16 digest bytes become 32 characters.
                    str[k++] = hexDigits[byte0 >>> 4 & 0xf];
                    str[k++] = hexDigits[byte0 & 0xf];
                }
            }

            return new String(str);
        } catch (Exception e) {
            return null;
        }
    }

    public static byte[] md5Bytes(String str) {
        try {
            return md5(str.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            return null;
        }
    }


    public static byte[] md5(byte[] bytes) {
        try {
            MessageDigest messageDigest  = MessageDigest.getInstance("MD5");
            messageDigest.update(bytes);
            bytes = messageDigest.digest();

            return bytes;

        } catch (Exception e) {

            return null;
        }

    }


}
