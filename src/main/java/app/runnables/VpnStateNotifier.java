package app.runnables;

import com.lorrovia.sdk.android.AtomManager;
import com.lorrovia.sdk.android.VPNStateListener;

import androidx.core.provider.FontsContractCompat;

/**
 * kind is fixed by the constructor: 1 for the VPN listener form, 0 for the font callback form.
 * Only 0 delivers a font failure; every other kind goes to AtomManager.checkInternetConnectivity.
 */
public final class VpnStateNotifier implements Runnable {
    public final int kind;
    public final int state;
    public final Object listener;

    public VpnStateNotifier(int state, VPNStateListener listener) {
        this.kind = 1;
        this.state = state;
        this.listener = listener;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                FontsContractCompat.FontRequestCallback callback = (FontsContractCompat.FontRequestCallback) listener;
                callback.onTypefaceRequestFailed(state);
                return;
            case 1:
            default:
                AtomManager.checkInternetConnectivity(state, (VPNStateListener) listener);
        }
    }

    public VpnStateNotifier(FontsContractCompat.FontRequestCallback listener, int state) {
        this.kind = 0;
        this.listener = listener;
        this.state = state;
    }

}
