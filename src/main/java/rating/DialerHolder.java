/*
 * Holds the dialer API for the rating code. The constructor requires a non-null network handler
 * and dialer API, but it keeps only the dialer API and ignores the context.
 */
package rating;

import android.content.Context;

import com.valtavo.core.api.DialerApi;

import app.connection.ContextHolder;

import kotlin.jvm.internal.Intrinsics;

public final class DialerHolder {
    public final DialerApi dialerApi;

    public DialerHolder(Context context, ContextHolder networkHandler, DialerApi dialerApi) {
        Intrinsics.checkNotNullParameter(networkHandler, "networkHandler");
        Intrinsics.checkNotNullParameter(dialerApi, "dialerApi");
        this.dialerApi = dialerApi;
    }
}
