/*
 * Coroutine body that consumes the deeplink manager's pending deeplink for the dashboard view
 * model: a pending deeplink is dispatched, and otherwise RestartAction is posted to
 * navigationEvents. It has no suspension points, so it runs to completion in one pass and returns
 * Unit.
 */
package com.valtavo.ui.dashboard;

import com.valtavo.core.manager.deeplink.DeeplinkData;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

@DebugMetadata(c = "com.valtavo.ui.dashboard.DashboardViewModel$performDeeplink$1", f = "DashboardViewModel.kt", l = {}, m = "invokeSuspend")
public final class PerformDeeplinkCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object scope;
    public final DashboardViewModel this$0;

    public PerformDeeplinkCoroutine(DashboardViewModel dashboardViewModel, Continuation<? super PerformDeeplinkCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.this$0 = dashboardViewModel;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        PerformDeeplinkCoroutine performDeeplinkCoroutine = new PerformDeeplinkCoroutine(this.this$0, (Continuation) continuation);
        // Each create call makes a fresh instance bound to the same view model and records the
        // scope it was started in.
        performDeeplinkCoroutine.scope = obj;
        return (Continuation<Unit>) (Continuation) performDeeplinkCoroutine;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // invoke always starts from a new instance, so a reused lambda carries no state between
        // runs.
        return ((PerformDeeplinkCoroutine) (Object) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the coroutine was resumed with a failure.
        ResultKt.throwOnFailure(obj);
        CoroutineScope coroutineScope = (CoroutineScope) this.scope;
        // unit acts as a marker that is non-null only after a dispatch, so exactly one of dispatch
        // or restart happens.
        Unit unit = null;
        DashboardViewModel dashboardViewModel = this.this$0;
        DeeplinkData deeplinkData = dashboardViewModel.deeplinkManager.pendingDeeplink;
        if (deeplinkData != null) {
            dashboardViewModel.dispatchDeeplink(deeplinkData);
            unit = Unit.INSTANCE;
        }
        if (unit == null) {
            dashboardViewModel.navigationEvents.setValue(DeeplinkAction.RestartAction.INSTANCE);
        }
        return Unit.INSTANCE;
    }
}
