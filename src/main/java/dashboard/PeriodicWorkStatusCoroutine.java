/*
 * A suspend lambda that never suspends. invoke builds a fresh instance through create and runs
 * invokeSuspend. That method posts onComplete to the main looper and returns Unit at once, so
 * onComplete runs later on the main thread, after the coroutine has already finished.
 */
package dashboard;

import android.os.Handler;
import android.os.Looper;

import com.valtavo.ui.dashboard.DashboardViewModel;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * Coroutine body started while the periodic work is running: it hands the result back to the
 * screen by running onComplete on the main thread.
 */
public final class PeriodicWorkStatusCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final DashboardViewModel viewModel;
    public final Function0<Unit> onComplete;

    public PeriodicWorkStatusCoroutine(DashboardViewModel viewModel, Function0<Unit> onComplete, Continuation<? super PeriodicWorkStatusCoroutine> continuation) {
        // The 2 is the lambda's arity, matching the (scope, continuation) pair that invoke
        // receives.
        super(2, (Continuation) continuation);
        this.viewModel = viewModel;
        this.onComplete = onComplete;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        // Each start gets its own instance, carrying the same viewModel and onComplete.
        return (Continuation) new PeriodicWorkStatusCoroutine(this.viewModel, this.onComplete, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        return ((PeriodicWorkStatusCoroutine) (Continuation) this.create((CoroutineScope) object, (Continuation) object2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object object) {
        // If the coroutine was resumed with a failure, that exception is rethrown here before
        // onComplete is posted.
        ResultKt.throwOnFailure(object);
        Function0<Unit> done = this.onComplete;
        // Posting moves onComplete onto the main thread whatever dispatcher runs this body.
        new Handler(Looper.getMainLooper()).post(done::invoke);
        return Unit.INSTANCE;
    }
}
