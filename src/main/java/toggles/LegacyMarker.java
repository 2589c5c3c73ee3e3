/*
 * Deprecated empty interface; implementing it adds no members or behavior.
 */
package toggles;

@Deprecated
public interface LegacyMarker {

}
