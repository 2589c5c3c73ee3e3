/*
 * Requires implementers to supply a CoroutineBuilders value through source().
 */
package toggles;

import concurrency.CoroutineBuilders;

public interface Source {

  CoroutineBuilders source();

}
