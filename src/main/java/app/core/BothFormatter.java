package app.core;

import java.text.DecimalFormat;

/**
 * A whole value is shown without decimals, any other with one: 3 gives "3", 3.14 gives "3.1".
 */
public class BothFormatter implements NumberFormatter {

    public final DecimalFormat decimalFormat = new DecimalFormat("0.0");

    @Override
    public String format(String prefix, String suffix, float number) {
        if (number == (long) number) {
            return prefix + (long) number + suffix;
        }
        return prefix + decimalFormat.format(number) + suffix;
    }
}
