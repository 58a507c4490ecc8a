package app.core;

import java.security.SecureRandom;

/**
 * Makes random ids of digits, e.g. the id of a new guest user.
 */
public class IdGenerator {

    public static final IdGenerator DEFAULT = new IdGenerator();

    private final SecureRandom random = new SecureRandom();

    /** A random id of the given number of digits; the first digit is never 0. */
    public String nextId(int length) {
        StringBuilder sb = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            sb.append(i == 0 ? 1 + random.nextInt(9) : random.nextInt(10));
        }
        return sb.toString();
    }
}
