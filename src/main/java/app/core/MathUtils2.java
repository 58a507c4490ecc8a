/*
 * Rounds an int up to a power of two by counting leading zeros.
 */
package app.core;

public final class MathUtils2 {

    public static int nextPowerOfTwo(int x) {
        // Example: x = 5 gives x - 1 = 4, which has 29 leading zeros, so the result is 1 << 3 = 8;
        // x = 8 also gives 8, and x = 1 gives 1.
        return 1 << (32 - Integer.numberOfLeadingZeros(x - 1));
    }

}
