/*
 * Checks an int against the codes in VALID_CODES by scanning them in turn, returning false when
 * none match.
 */
package app.core;

public class ValidCodes {
    public static Integer[] VALID_CODES = new Integer[]{700005, 700004, 700003, 700002, 700001};

    public static boolean isValidCode(int code) {
        for (Integer validCode : VALID_CODES) {
            if (validCode == code) {
                return true;
            }
        }

        return false;
    }
}
