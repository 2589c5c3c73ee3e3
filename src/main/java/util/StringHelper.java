package util;

/**
 * String building for the data-binding mapper's error messages.
 */
public final class StringHelper {
  private StringHelper() {
  }

  /** The text followed by the value's string form ("null" for null). */
  public static String concat(String text, Object value) {
    return text + value;
  }

  /** Adds value's hash (0 for null) to result, then multiplies by factor: one step of a field hash. */
  public static int mixHash(String value, int result, int factor) {
    return (result + (value == null ? 0 : value.hashCode())) * factor;
  }

  /** A builder already holding the given parts, in order. */
  public static StringBuilder builderOf(String... parts) {
    StringBuilder builder = new StringBuilder();
    for (String part : parts) {
      builder.append(part);
    }
    return builder;
  }
}
