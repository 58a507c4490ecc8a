package app.core;

import java.util.Random;

/**
 * Random weights for the battery time estimate: the lower one lies in [0, 0.5), the upper one in
 * [0.5, 1), so an estimate weighted by the upper one is never below one weighted by the lower.
 */
public class RandomSource {

    public static final Random random = new Random();

    public static double lowerFactor() {
        return random.nextDouble() * 0.5;
    }

    public static double upperFactor() {
        return 0.5 + random.nextDouble() * 0.5;
    }
}
