/*
 * Formats numbers as text: transfer speeds as a value-and-unit pair, and decimals at a fixed or a
 * maximum scale.
 */
package app.core;

import java.text.DecimalFormat;

public class SpeedFormatter {

    public static String[] formatSpeed(long byteSec) {
        // Example: 1,048,576 bytes per second gives 8192 here, below the limit, so 8192 / 128 = 64
        // and the result is {"64.00", "Mbps"}.
        double speedKb = byteSec * 8.0D / 1024.0D;
        String speedStr = null;
        String unit = null;
        // 131072 kilobits is 1024 Mbit. At or above that, divide by 131072 (128 x 1024) to get
        // Gbps with 2 decimals.
        if (speedKb < 131072.0D) {
            speedStr = formatDecimal(speedKb / 128.0D, 2);
            unit = "Mbps";
        } else {
            speedStr = formatDecimal(speedKb / 131072.0D, 2);
            unit = "Gbps";
        }
        return new String[]{speedStr, unit};
    }

    public static String formatFixedScale(double d, int scale) {
        if (scale < 0) {
            throw new IllegalArgumentException("The   scale   must   be   a   positive   integer   or   zero");
        } else if (scale == 0) {
            return new DecimalFormat("0").format(d);
        } else {
            // The pattern is "0." plus scale zeros, so scale 3 gives "0.000" and 2.5 prints as
            // "2.500", keeping the leading zero.
            StringBuilder pattern = new StringBuilder("0.");

            for (int i = 0; i < scale; ++i) {
                pattern.append("0");
            }

            return new DecimalFormat(pattern.toString()).format(d);
        }
    }

    public static String formatDecimal(double d, int scale) {
        try {
            // "#.00" asks for two fraction digits and no forced integer digit, so 0.5 gives ".50";
            // a scale below 2 also lowers that minimum.
            DecimalFormat df = new DecimalFormat("#.00");
            df.setMaximumFractionDigits(scale);
            df.setGroupingSize(0);
            return df.format(d);
        } catch (Exception e) {
            return d + "";
        }
    }
}
