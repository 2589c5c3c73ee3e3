package idn;

import okio.ByteString;

public final class Punycode {

  public static final ByteString acePrefix = ByteString.Companion.encodeUtf8("xn--");

  // Computes the new bias from the last delta and the number of points handled so far.
  public static int adapt(
      int delta,
      int numPoints,
      boolean firstTime
  ) {
    if (firstTime) {
      delta /= 700;
    } else {
      delta /= 2;
    }

    // numPoints must be nonzero, or this division throws ArithmeticException.
    delta += delta / numPoints;
    int k = 0;
    while (delta > 455) {
      delta /= 35;
      k += 36;
    }

    // Example: delta 1400, numPoints 2, not first time: 700, then 1050, then 30 with k 36,
    // returning 51.
    return (k + (36 * delta) / (38 + delta));
  }

  /**
   * Maps 0–25 to 'a'–'z' and 26–35 to '0'–'9'; 27 gives '1'.
   */
  public static int encodeDigit(int d) {
    if (d < 26) {
      d += 'a';
    } else {
      if (!(d < 36)) {
        throw new IllegalStateException(("unexpected digit: " + d).toString());
      }
      d = d + ('0' - 26);
    }
    return d;
  }

}
