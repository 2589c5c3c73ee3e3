/*
 * Wraps a ConnectLocationAction as a zero-argument Kotlin function. Invoking it runs the action
 * and returns Unit, so it fits callers that expect a Function0.
 */
package dashboard;

import com.valtavo.ui.dashboard.ConnectLocationAction;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class DashboardInvoker extends Lambda implements Function0 {
    public final Function0<Unit> action;

    public DashboardInvoker(ConnectLocationAction connectLocationAction) {
        super(0);
        this.action = connectLocationAction;
    }

    @Override
    public final Object invoke() {
        this.action.invoke();
        return Unit.INSTANCE;
    }
}
