/*
 * Zero-argument Kotlin function that serves as the supplier for DispatcherHolder's lazy value;
 * each invoke returns the Holder's single static DispatcherHolder.
 */
package app.logging;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class HolderSupplier extends Lambda implements Function0 {
    public static final HolderSupplier INSTANCE = new HolderSupplier(0);

    public HolderSupplier(int arity) {
        super(arity);
    }

    @Override
    public final Object invoke() {
        return DispatcherHolder.Holder.INSTANCE;
    }
}
