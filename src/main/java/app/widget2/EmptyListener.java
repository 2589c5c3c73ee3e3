/*
 * A shared no-op zero-argument function returning Unit; WidgetUtils.showDialogWithDefaults uses
 * INSTANCE as the default positive-button action.
 */
package app.widget2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class EmptyListener extends Lambda implements Function0 {
    public static final EmptyListener INSTANCE = new EmptyListener(0);

    @Override
    public final Object invoke() {
        return Unit.INSTANCE;
    }

    public EmptyListener(int arity) {
        super(arity);
    }
}
