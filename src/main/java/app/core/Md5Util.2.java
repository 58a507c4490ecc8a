package app.core;

import java.security.MessageDigest;

public class Md5Util {

    public static String md5Hex(String data) {
        // Lowercase digits, so the output is a 32-character lowercase hex string.
        char[] HEX_DIGITS = {'0', '1', '2', '3', '4', '5', '6', '7', '8',
                '9', 'a', 'b', 'c', 'd', 'e', 'f'};
        try {
            byte[] bytes = md5(data.getBytes("UTF-8"));

            char[] result = new char[bytes.length * 2];
            int i = 0;
            for (byte b : bytes) {
                // The mask after the unsigned shift keeps only the high nibble of the
                // sign-extended byte. For example, 0xA5 gives 'a' then '5'.
                result[i++] = HEX_DIGITS[b >>> 4 & 0xf];
                result[i++] = HEX_DIGITS[b & 0xf];
            }
            return new String(result);
        } catch (Exception e) {
            // Any failure yields null instead of an exception, so callers must check for null.
            return null;
        }
    }


    public static byte[] md5(byte[] bytes) {
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            md5.update(bytes);
            return md5.digest();
        } catch (Exception e) {
            return null;
        }
    }

    public static byte[] md5Bytes(String data) {
        try {
            return md5(data.getBytes("UTF-8"));
        } catch (Exception e) {
            return null;
        }
    }

}
