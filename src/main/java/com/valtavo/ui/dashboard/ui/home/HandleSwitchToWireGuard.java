/*
 * Runs once as a coroutine body and decides whether to ask for a switch to WireGuard. If the
 * stored protocol is already "WireGuard", it does nothing. Otherwise it posts a
 * HomeEvent.SwitchToWireGuard to the view model's navigationEvents, with isConnectionState true if
 * the current VPN status is "CONNECTED" and false for any other status. invoke builds a fresh
 * instance through create and then runs invokeSuspend, which finishes without suspending and
 * returns Unit.
 */
package com.valtavo.ui.dashboard.ui.home;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;

@DebugMetadata(c = "com.valtavo.ui.dashboard.ui.home.HomeViewModel$handleSwitchToWireGuard$1", f = "HomeViewModel.kt", l = {}, m = "invokeSuspend")
public final class HandleSwitchToWireGuard extends SuspendLambda implements Function2<Object, Object, Object> {

    // The view model whose VPN status and stored protocol are read and whose navigationEvents
    // receive the event; create hands it to each new instance.
    public final HomeViewModel viewModel;

    public HandleSwitchToWireGuard(HomeViewModel homeViewModel, Continuation<? super HandleSwitchToWireGuard> continuation) {
        super(2, (Continuation) continuation);
        this.viewModel = homeViewModel;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new HandleSwitchToWireGuard(this.viewModel, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((HandleSwitchToWireGuard) (Object) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the coroutine was resumed with a failure result, so no event is posted in
        // that case.
        ResultKt.throwOnFailure(obj);
        HomeViewModel viewModel = this.viewModel;
        if (Intrinsics.areEqual(viewModel.getAtom().getCurrentVpnStatus(), "CONNECTED")) {
            if (!Intrinsics.areEqual(viewModel.getPersistenceStorage().getProtocol(), "WireGuard")) {
                viewModel.navigationEvents.setValue(new HomeEvent.SwitchToWireGuard(true));
            }
        } else if (!Intrinsics.areEqual(viewModel.getPersistenceStorage().getProtocol(), "WireGuard")) {
            viewModel.navigationEvents.setValue(new HomeEvent.SwitchToWireGuard(false));
        }
        return Unit.INSTANCE;
    }
}
