package app.protocol.settings;

/**
 * Cast target for BaseInjectActivity's generated component. injectProtocolActivity() runs once per
 * activity, when its first context becomes available.
 */
public interface ProtocolActivityInjector {
    void injectProtocolActivity();
}
