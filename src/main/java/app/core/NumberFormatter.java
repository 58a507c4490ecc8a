package app.core;

/**
 * Turns a counter value into the text a CounterView shows, between a prefix and a suffix.
 */
public interface NumberFormatter {

    String format(String prefix, String suffix, float number);
}
