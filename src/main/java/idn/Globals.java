/*
 * Holds one process-wide SharedState, created once during class initialization.
 */
package idn;

import shared.SharedState;

public final class Globals {

  public static final SharedState instance;

  static {
    instance = new SharedState();
  }

}
