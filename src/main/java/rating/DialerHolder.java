package rating;

import android.content.Context;

import com.valtavo.core.api.DialerApi;

import app.connection.ContextHolder;

import pj.Intrinsics;

public final class DialerHolder {
    public final DialerApi dialerApi;

    /**
     * Only dialerApi is stored; context and networkHandler are received but not kept.
     */
    public DialerHolder(Context context, ContextHolder networkHandler, DialerApi dialerApi) {
        Intrinsics.f(networkHandler, "networkHandler");
        Intrinsics.f(dialerApi, "dialerApi");
        this.dialerApi = dialerApi;
    }
}
