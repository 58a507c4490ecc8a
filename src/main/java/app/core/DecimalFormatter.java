/*
 * Formats a float to one decimal place between a prefix and suffix, e.g. ("T", "°", 21.46f) gives
 * "T21.5°".
 */
package app.core;

import java.text.DecimalFormat;

public class DecimalFormatter implements NumberFormatter
{
    public final DecimalFormat decimalFormat = new DecimalFormat("#.0");

    @Override
    public String format(String before, String after, float number) {
        return before + decimalFormat.format(number) + after;
    }
}
