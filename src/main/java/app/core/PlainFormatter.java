/*
 * Joins the prefix, the float's default string form and the suffix; for example ("$", "!", 2f)
 * gives "$2.0!".
 */
package app.core;

public class PlainFormatter implements NumberFormatter {

    @Override
    public String format(String prefix, String suffix, float number) {
        return prefix + number + suffix;
    }
}
