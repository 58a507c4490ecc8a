package app.core;

/**
 * Shows the value as a whole number (the fraction is dropped): 3.7 gives "3".
 */
public class IntegerFormatter implements NumberFormatter {

    @Override
    public String format(String prefix, String suffix, float number) {
        return prefix + (long) number + suffix;
    }
}
