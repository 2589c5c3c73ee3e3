/*
 * Starts the user-info fetch for a login. It takes the user-info flow from the FusionAuth profile
 * repository and maps each emitted Result through FetchUserInfoResultCoroutine. That collection is
 * launched in the view model's scope. The body never suspends and finishes as soon as the
 * collection is launched, while the login method it was given travels on to the result handler.
 */
package com.valtavo.ui.auth.login;

import com.valtavo.core.api.Result;
import com.valtavo.core.model.FusionAuthMethod;
import com.valtavo.core.model.UserInfoResponse;

import kotlinx.coroutines.CoroutineScope;
import androidx.lifecycle.ViewModelKt;
import kotlinx.coroutines.flow.FlowKt;

import kotlinx.coroutines.flow.Flow;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;


@DebugMetadata(c = "com.valtavo.ui.auth.login.LoginViewModel$fetchUserInfo$1$1", f = "LoginViewModel.kt", l = {}, m = "invokeSuspend")
public final class FetchUserInfoCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final FusionAuthMethod $method;
    // The view model supplies the repository, the scope for collection and the target of every
    // later state change.
    public final LoginViewModel model;

    public FetchUserInfoCoroutine(LoginViewModel loginViewModel, FusionAuthMethod fusionAuthMethod, Continuation<? super FetchUserInfoCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.model = loginViewModel;
        this.$method = fusionAuthMethod;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new FetchUserInfoCoroutine(this.model, this.$method, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        // Each invoke builds a fresh instance through create and runs it at once, so no state is
        // shared between launches.
        return ((FetchUserInfoCoroutine) (Object) create((CoroutineScope) obj, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        LoginViewModel viewModel = this.model;
        Flow<Result<UserInfoResponse>> userInfo = viewModel.userProfileHandler.getFusionAuthProfileRepository().getUserInfo();
        FusionAuthMethod method = this.$method;
        // launchIn returns immediately, so collection belongs to the view model scope and outlives
        // this coroutine; mapLatest cancels a handler still running for an older Result when a
        // newer one arrives.
        FlowKt.launchIn(FlowKt.mapLatest(userInfo, new FetchUserInfoResultCoroutine(viewModel, method, null)), ViewModelKt.getViewModelScope(viewModel));
        return Unit.INSTANCE;
    }
}
