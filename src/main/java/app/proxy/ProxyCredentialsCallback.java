package app.proxy;

import android.util.Log;

import com.lorrovia.core.exceptions.AtomException;
import com.lorrovia.sdk.android.data.callbacks.Callback;

/**
 * The answer to handing the VPN account's credentials to the SDK's proxy: nothing waits on it, so
 * the outcome is only logged.
 */
public final class ProxyCredentialsCallback implements Callback<Void> {
    @Override
    public void onSuccess(Void data) {
        Log.d("ProxyCredentials", "Proxy credentials set");
    }

    @Override
    public void onError(AtomException exception) {
        Log.w("ProxyCredentials", "Proxy credentials refused", exception);
    }

    @Override
    public void onNetworkError(AtomException exception) {
        Log.w("ProxyCredentials", "Proxy credentials not sent", exception);
    }
}
