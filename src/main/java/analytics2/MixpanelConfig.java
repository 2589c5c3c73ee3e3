package analytics2;

/**
 * Told once, when events start carrying the user's IP address.
 */
public interface MixpanelConfig {
    void onIpAddressSet();
}
