/*
 * BaseInjectFragment casts its generated component to this type and calls inject on it.
 */
package app.protocol.settings;

public interface Injectable {

    void inject();
}
