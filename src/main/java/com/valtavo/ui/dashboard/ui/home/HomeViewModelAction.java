package com.valtavo.ui.dashboard.ui.home;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * Coroutine body of a tap on the home screen's location card: it connects to the card's location
 * (HomeIntent.Connect with no explicit request). It runs to completion without suspending.
 */
public final class HomeViewModelAction extends SuspendLambda implements Function2<Object, Object, Object> {

    public final HomeViewModel viewModel;

    public HomeViewModelAction(HomeViewModel homeViewModel, Continuation<? super HomeViewModelAction> continuation) {
        super(2, (Continuation) continuation);
        this.viewModel = homeViewModel;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new HomeViewModelAction(this.viewModel, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((HomeViewModelAction) (Object) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        this.viewModel.handleEvent(new HomeIntent.Connect());
        return Unit.INSTANCE;
    }
}
