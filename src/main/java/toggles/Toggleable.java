/*
 * Requires implementers to provide a parameterless isEnabled method returning void.
 */
package toggles;

public interface Toggleable {

    void isEnabled();

}
