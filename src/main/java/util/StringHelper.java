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
}
