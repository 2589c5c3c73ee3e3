/*
 * Zero-argument action driven by the owner's restoringState flag. It calls applyAutomaticProtocol
 * with the flag negated and calls O on the proxy category with the flag. When the flag is set, it
 * also calls updateProtocolCheckboxes with Proxy, stores Proxy as the protocol with automatic
 * selection off, and sets the fallback preference from stored settings.
 */
package app.protocol.settings;

import androidx.preference.Preference;
import androidx.preference.TwoStatePreference;

import kotlin.jvm.functions.Function0;
import results.EmptyResult;
import kotlin.jvm.internal.Lambda;

public final class ProxyToggleAction extends LambdaBase implements Supplier {
    public final ProtocolPreferenceFragment owner;

    public ProxyToggleAction(ProtocolPreferenceFragment protocolPreferenceFragment) {
        super(0);
        this.owner = protocolPreferenceFragment;
    }

    @Override
    public final Object invoke() {
        ProtocolPreferenceFragment owner = this.owner;
        // The flag is read from the owner each time it is used, not captured, so its value when
        // the action runs decides every branch.
        owner.applyAutomaticProtocol(!owner.restoringState);
        Preference proxyCategory = owner.proxyCategory;
        if (proxyCategory != null) {
            proxyCategory.O(owner.restoringState);
        }
        if (owner.restoringState) {
            owner.updateProtocolCheckboxes("Proxy");
            owner.getViewModel().setProtocol("Proxy");
            owner.getViewModel().setAutoProtocol(false);
            TwoStatePreference connectToFallBackPref = owner.connectToFallBackPref;
            if (connectToFallBackPref != null) {
                // The fallback preference takes the value stored in settings; it is not left as it
                // was on screen.
                connectToFallBackPref.e0(owner.getViewModel().settings.getConnectToFallback());
            }
        }
        return EmptyResult.INSTANCE;
    }
}
