/*
 * Escapes single code points as decimal numeric character references such as "&#233;", choosing by
 * an inclusive range. When between is true, points inside the range are escaped; when false,
 * points outside it are escaped.
 */
package app.core;

import java.io.IOException;
import java.io.Writer;

@Deprecated
public class NumericCharReferenceEscaper extends CodePointEscaper {

  public final int lowerBound;
  public final int upperBound;
  public final boolean between;

  public NumericCharReferenceEscaper(int lowerBound, int upperBound, boolean between) {
    this.lowerBound = lowerBound;
    this.upperBound = upperBound;
    this.between = between;
  }

  /**
   * Both bounds are inclusive, so ofRange(128, 255) escapes 200 as "&#200;" and leaves 127
   * unchanged.
   */
  public static NumericCharReferenceEscaper ofRange(int lowerBound, int upperBound) {
    return new NumericCharReferenceEscaper(lowerBound, upperBound, true);
  }

  @Override
  public boolean escapeChar(int cp, Writer out) throws IOException {
    if (between) {
      if ((cp >= lowerBound) && (cp <= upperBound)) { // escape inside the range
        out.write("&#");
        out.write(Integer.toString(cp, 10));
        out.write(';');
        return true;
      } else {
        return false;
      }
    } else {
      if ((cp < lowerBound) || (cp > upperBound)) { // escape outside the range
        out.write("&#");
        out.write(Integer.toString(cp, 10));
        out.write(';');
        return true;
      } else {
        return false;
      }
    }
  }

}
