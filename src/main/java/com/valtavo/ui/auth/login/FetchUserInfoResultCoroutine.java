/*
 * Turns each user-info Result into login state on the view model. Loading maps to the Loading
 * state. An error sets UnknownError, sends a failed-login analytics event and records a
 * refresh-token action with the exception's code. A success first stamps the login time and
 * converts the user, using the workspace config, the multiple-workspaces flag and whether the id
 * matches the registered user. The kind of conversion result then decides whether the session logs
 * in, whether the password flow is started and which UI state or error is published.
 */
package com.valtavo.ui.auth.login;

import android.content.Context;

import analytics.EventTracker;

import analytics2.AppEvent;

import com.valtavo.core.api.Result;
import com.valtavo.core.data.assetsconfig.Android;
import com.valtavo.core.model.BuildApi;
import com.valtavo.core.model.Data;
import com.valtavo.core.model.EntityGrant;
import com.valtavo.core.model.FusionAuthAction;
import com.valtavo.core.model.FusionAuthMethod;
import com.valtavo.core.model.LoggedInUser;
import com.valtavo.core.model.User;
import com.valtavo.core.model.UserInfoResponse;
import com.valtavo.core.model.UserResponse;
import com.valtavo.core.util.ApiException;

import app.config.VpnUtils;

import events.AnalyticsEvent;

import java.util.ArrayList;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import app.preferences.AppState;

import rating.UserSession;

@DebugMetadata(c = "com.valtavo.ui.auth.login.LoginViewModel$fetchUserInfo$1$1$1", f = "LoginViewModel.kt", l = {}, m = "invokeSuspend")
public final class FetchUserInfoResultCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final FusionAuthMethod $method;
    // Holds the Result emitted by the flow; create stores it here and invokeSuspend reads it back.
    public Object L$0;
    public final LoginViewModel model;

    public FetchUserInfoResultCoroutine(LoginViewModel loginViewModel, FusionAuthMethod fusionAuthMethod, Continuation<? super FetchUserInfoResultCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.model = loginViewModel;
        this.$method = fusionAuthMethod;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        FetchUserInfoResultCoroutine fetchUserInfoResultCoroutine = new FetchUserInfoResultCoroutine(this.model, this.$method, (Continuation) continuation);
        fetchUserInfoResultCoroutine.L$0 = obj;
        return (Continuation<Unit>) (Continuation) fetchUserInfoResultCoroutine;
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        return ((FetchUserInfoResultCoroutine) (Object) create((Result) obj, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Data data;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        Result result = (Result) this.L$0;
        if (result instanceof Result.Success) {
            Result.Success success = (Result.Success) result;
            User user = ((UserInfoResponse) success.data).getUser();
            String email = user != null ? user.getEmail() : null;
            // A user without an email, or a response without a user, yields an empty email, so
            // login never receives null.
            if (email == null) {
                email = "";
            }
            UserInfoResponse userInfoResponse = (UserInfoResponse) success.data;
            ArrayList<EntityGrant> entity_grants = userInfoResponse.getEntity_grants();
            String type = ((UserInfoResponse) success.data).getType();
            // Multiple workspaces stay enabled unless the assets config has an Android entry for
            // the version extracted from the build's version name; when there is such an entry,
            // its isEnabled value wins.
            boolean multipleWorkspacesEnabled = true;
            Android android = this.model.getUserManager().persistenceStorage.getAssetsConfig().getMultipleWorkspaces().getMultipleWorkspacesFlag(VpnUtils.extractVersion(BuildApi.INSTANCE.getVERSION_NAME()));
            if (android != null) {
                multipleWorkspacesEnabled = android.isEnabled();
            }
            AppState appState = this.model.persistenceStorage;
            String workspace = appState.getAuthConfiguration().getWorkspace();
            User user2 = ((UserInfoResponse) success.data).getUser();
            String str = null;
            String userId = user2 != null ? user2.getId() : null;
            UserSession userSession = this.model.getUserManager();
            LoggedInUser registeredUser = userSession.getRegisteredUser();
            // True when the returned user id equals the registered user's uuid; because areEqual
            // treats two nulls as equal, a missing id with no registered user also counts as a
            // match.
            boolean areEqual = Intrinsics.areEqual((Object) userId, (Object) registeredUser != null ? registeredUser.getUuid() : null);
            boolean isRegistered = userSession.isRegistered();
            // The login timestamp is written for every success, before conversion, whatever
            // outcome follows.
            appState.setLoginTimestamp(VpnUtils.getUtcTimestamp());
            User user3 = userInfoResponse.getUser();
            // With no user in the response the conversion is null; like any result not matched
            // below, it leaves loginState as it was.
            UserResponse.ConversionResult convertToLoggedInUser = user3 != null ? user3.convertToLoggedInUser("", entity_grants, workspace, type, multipleWorkspacesEnabled, areEqual, isRegistered) : null;
            // Several credentials: the session logs in and stores the VPN accounts, and the
            // converted user is published so the UI can show it.
            if (convertToLoggedInUser instanceof UserResponse.ConversionResult.Error.MultipleCredentialsFound) {
                Context context = this.model.context;
                Intrinsics.checkNotNullParameter(context, "context");
                userSession.login(false, email, ((UserResponse.ConversionResult.Error.MultipleCredentialsFound) convertToLoggedInUser).getLoggedInUser(), true);
                userSession.updateVpnAccounts(((UserResponse.ConversionResult.Error.MultipleCredentialsFound) convertToLoggedInUser).getLoggedInUser().getVpnAccounts());
                this.model.loginState.setValue(new LoginUiState.SubscriptionState.SubscriptionFound.MultipleSubscription(((UserResponse.ConversionResult.Error.MultipleCredentialsFound) convertToLoggedInUser).getLoggedInUser()));
            } else if (convertToLoggedInUser instanceof UserResponse.ConversionResult.PasswordRequired) {
                Context context = this.model.context;
                Intrinsics.checkNotNullParameter(context, "context");
                userSession.login(false, email, ((UserResponse.ConversionResult.PasswordRequired) convertToLoggedInUser).getLoggedInUser(), true);
                userSession.updateVpnAccounts(((UserResponse.ConversionResult.PasswordRequired) convertToLoggedInUser).getLoggedInUser().getVpnAccounts());
                LoginViewModel loginViewModel = this.model;
                UserResponse.VPNCredentials vpnCredentials = ((UserResponse.ConversionResult.PasswordRequired) convertToLoggedInUser).getLoggedInUser().getVpnCredentials();
                String str2 = "";
                // The password flow gets the VPN credential username, or an empty string when the
                // credentials or the username are missing.
                if (vpnCredentials == null || (str = vpnCredentials.getUsername()) == null) {
                    str = str2;
                }
                // The session is already logged in and its VPN accounts updated before the
                // password flow starts, and the original login method is passed through.
                loginViewModel.fetchPasswordFlow(str, ((UserResponse.ConversionResult.PasswordRequired) convertToLoggedInUser).getLoggedInUser(), false, true, this.$method);
            } else if (convertToLoggedInUser instanceof UserResponse.ConversionResult.EntityNotFound) {
                // Both not-found outcomes publish AccountNotFound; they differ only in the reason
                // and code sent to the refresh-token tracking.
                this.model.loginState.setValue(LoginUiState.LoginError.AccountNotFound.INSTANCE);
                this.model.trackRefreshTokenAction("User Entity not found", -1, this.$method.toString(), FusionAuthAction.UserInfo.INSTANCE.toString());
            } else if (convertToLoggedInUser instanceof UserResponse.ConversionResult.WorkspaceNotFound) {
                this.model.loginState.setValue(LoginUiState.LoginError.AccountNotFound.INSTANCE);
                this.model.trackRefreshTokenAction("Workspace not found", 8028, this.$method.toString(), FusionAuthAction.UserInfo.INSTANCE.toString());
            } else if (convertToLoggedInUser instanceof UserResponse.ConversionResult.WrongCredentialsSwitchWorkspace) {
                // A wrong-workspace result publishes SwitchWorkspaceRequired and tracks a failed
                // switch, without logging the session in.
                this.model.loginState.setValue(LoginUiState.LoginError.SwitchWorkspaceRequired.INSTANCE);
                EventTracker eventTracker = this.model.getAnalytics();
                eventTracker.getClass();
                AppEvent[] events = {new AppEvent.FailSwitchWorkspaceEvent()};
                eventTracker.analytics.track(events);
            } else if (convertToLoggedInUser instanceof UserResponse.ConversionResult.Success.UnPaidUser) {
                Context context = this.model.context;
                Intrinsics.checkNotNullParameter(context, "context");
                userSession.login(false, email, ((UserResponse.ConversionResult.Success.UnPaidUser) convertToLoggedInUser).getLoggedInUser(), true);
                // The email is read back from the session after login, falling back to an empty
                // string, rather than taken from the response.
                LoggedInUser currentUser = userSession.getRegisteredUser();
                String email2 = currentUser != null ? currentUser.getEmail() : null;
                if (email2 == null) {
                    email2 = "";
                }
                User user4 = userInfoResponse.getUser();
                // The account code comes from the user's data block; a missing user, data or code
                // ends as an empty string in the second argument of NoSubscription.
                if (!(user4 == null || (data = user4.getData()) == null)) {
                    str = data.getAccountCode();
                }
                if (str == null) {
                    str = "";
                }
                this.model.loginState.setValue(new LoginUiState.SubscriptionState.SubscriptionMissing.NoSubscription(email2, str));
            }
        } else if (result instanceof Result.Error) {
            // The UI error is published first, then the exception message, or an empty string,
            // goes to analytics.
            this.model.loginState.setValue(LoginUiState.LoginError.UnknownError.INSTANCE);
            String message = ((Result.Error) result).exception.getMessage();
            if (message == null) {
                message = "";
            }
            EventTracker eventTracker = this.model.getAnalytics();
            eventTracker.getClass();
            AppEvent[] events = {new AppEvent.LoginFailedEvent(message)};
            eventTracker.analytics.track(events);
            Throwable throwable = ((Result.Error) result).exception;
            // An ApiException reports its own code; any other throwable is recorded with -1.
            if (throwable instanceof ApiException) {
                String message2 = throwable.getMessage();
                if (message2 == null) {
                    message2 = "";
                }
                this.model.trackRefreshTokenAction(message2, ((ApiException) throwable).getCode(), this.$method.toString(), FusionAuthAction.UserInfo.INSTANCE.toString());
            } else {
                String message3 = throwable.getMessage();
                LoginViewModel loginViewModel2 = this.model;
                String methodName = this.$method.toString();
                String actionName = FusionAuthAction.UserInfo.INSTANCE.toString();
                if (message3 == null) {
                    message3 = "";
                }
                loginViewModel2.trackRefreshTokenAction(message3, -1, methodName, actionName);
            }
        } else if (result instanceof Result.Loading) {
            // Loading is published directly, so the UI can show progress while the flow works.
            this.model.loginState.setValue(LoginUiState.Loading.INSTANCE);
        }
        return Unit.INSTANCE;
    }
}
