/*
 * A shared no-op zero-argument function; WidgetUtils.showDialogWithDefaults uses INSTANCE as the
 * default negative-button action.
 */
package app.widget2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class EmptyHandler extends Lambda implements Function0 {
    public static final EmptyHandler INSTANCE = new EmptyHandler(0);

    @Override
    public final Object invoke() {
        return Unit.INSTANCE;
    }

    public EmptyHandler(int arity) {
        super(arity);
    }
}
