/*
 * Supplies the initializer for DispatcherProvider's lazy value: a zero-argument function that
 * returns the single provider instance held by DispatcherProvider.Holder.
 */
package app.analytics2;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class DispatcherFactory extends Lambda implements Function0 {
    public static final DispatcherFactory INSTANCE = new DispatcherFactory(0);

    public DispatcherFactory(int arity) {
        super(arity);
    }

    @Override
    public final Object invoke() {
        return DispatcherProvider.Holder.INSTANCE;
    }
}
