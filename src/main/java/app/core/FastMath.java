package app.core;

public class FastMath {

    // Approximates a^b by working on the float's bit pattern as a logarithm
    public static final float fastPow(float a, float b) {
        // 1.1920929E-7f is 2^-23, so this gives roughly log2(a). It is meaningful only for
        // positive a.
        float x = Float.floatToRawIntBits(a) * 1.1920929E-7f - 127.0f;
        float e = x - (x >= 0 ? (int) x : (int) x - 1);
        x = b * (x + (e - e * e) * 0.346607f);
        float y = x - (x >= 0 ? (int) x : (int) x - 1);
        // Multiplying by 1 << 23 turns the log2 value back into float bits.
        return Float.intBitsToFloat((int) ((x + 127.0f - (y - y * y) * 0.33971f) * (1 << 23)));
    }
}
