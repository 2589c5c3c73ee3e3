/*
 * One callback object serves several unrelated listener interfaces, and the int kind given at
 * construction picks the behaviour and how target is cast. In onActivityResult, kind 12 handles a
 * returned workspace-switch authorization for the account-details screen and 14 forwards a
 * web-login result to onboarding. Any other kind treats the result as a notification-permission
 * boolean for the dashboard. The other entry points ignore kind except then(), which either checks
 * a registration result Bundle or copies a task's outcome into a TaskCompletionSource. Each method
 * casts target without checking, so target must match the interface being called.
 */
package inputcontent;

import android.content.ClipData;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import analytics.EventTracker;
import analytics2.AppEvent;
import analytics2.PingTimeMetricBase;

import app.locations.fragment.FetchPingLocationsCoroutine;
import app.kit.KitCallback;
import app.ui.binding.RefreshableListBinding;
import app.widget2.WidgetUtils;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.material.snackbar.Snackbar;
import com.valtavo.android.pureb2b.R;
import com.valtavo.core.model.AuthConfiguration;
import com.valtavo.core.model.FusionAuthAction;
import com.valtavo.core.model.FusionAuthMethod;
import com.valtavo.ui.accountdetails.AccountDetailsActivity;
import com.valtavo.ui.auth.login.LoginEffect;
import com.valtavo.ui.auth.login.LoginUiState;
import com.valtavo.ui.auth.login.LoginViewModel;
import com.valtavo.ui.auth.useronboarding.UserOnBoardingFragment;
import com.valtavo.ui.dashboard.DashboardActivity;
import com.valtavo.ui.locations.ui.LocationsFragment;
import com.valtavo.ui.locations.ui.LocationsViewModel;
import com.valtavo.ui.locations.ui.LocationsFragment.ProtocolRedirectAction;

import androidx.core.view.ContentInfoCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.inputmethod.InputConnectionCompat;
import androidx.core.view.inputmethod.InputContentInfoCompat;
import androidx.lifecycle.ViewModelKt;

import java.io.IOException;
import java.util.Arrays;
import java.util.Objects;
import java.util.concurrent.ScheduledFuture;

import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import net.openid.appauth.AuthorizationException;
import net.openid.appauth.AuthorizationRequest;
import net.openid.appauth.AuthorizationResponse;
import net.openid.appauth.AuthorizationService;
import net.openid.appauth.TokenResponse;

public final class DispatchingCallback implements InputConnectionCompat.OnCommitContentListener, Continuation, OnCompleteListener, ActivityResultCallback, AuthorizationService.TokenResponseCallback, SwipeRefreshLayout.OnRefreshListener {
    public final int kind;
    /**
     * Its runtime type must match the cast made by whichever method is called, otherwise that
     * method throws ClassCastException.
     */
    public final Object target;

    public DispatchingCallback(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    /**
     * In each branch, obj must be the type that branch casts it to: ActivityResult for kinds 12
     * and 14, Boolean otherwise.
     */
    @Override
    public void onActivityResult(Object obj) {
        int i = this.kind;
        if (i == 12) {
            AccountDetailsActivity this$0 = (AccountDetailsActivity) this.target;
            ActivityResult activityResult = (ActivityResult) obj;
            int i1 = AccountDetailsActivity.DEFAULT_INDEX;
            Intrinsics.checkNotNullParameter(this$0, "this$0");
            AuthConfiguration authConfiguration = null;
            // -1 is Activity.RESULT_OK; canceled results skip all parsing but still record the
            // analytics event below.
            if (activityResult != null && activityResult.getResultCode() == -1) {
                Intent intent = activityResult.getData();
                if (intent != null) {
                    // Parses the AppAuth response carried in the returned intent; this is null
                    // when the intent holds none.
                    AuthorizationResponse authData = AuthorizationResponse.fromIntent(intent);
                    if (authData != null) {
                        LoginViewModel loginViewModel = this$0.getLoginViewModel();
                        AuthorizationRequest request = authData.request;
                        String str = request.clientId;
                        Intrinsics.checkNotNullExpressionValue(str, "authData.request.clientId");
                        // The workspace the user picked on the page, which its redirect names.
                        String str2 = authData.additionalParameters.get("workspace");
                        Intrinsics.checkNotNullExpressionValue(str2, "authData.workspace");
                        // The client id and workspace are persisted as the configuration before
                        // handleAuthResult starts the token exchange.
                        authConfiguration = new AuthConfiguration(str, str2);
                        loginViewModel.persistenceStorage.setAuthConfiguration(authConfiguration);
                        this$0.getLoginViewModel().handleAuthResult(new LoginEffect.GenerateAccessToken(authData));
                        RecyclerView.Adapter accountsAdapter = this$0.accountsAdapter;
                        if (accountsAdapter != null) {
                            // Refreshes every row of the account list; this step is skipped while
                            // the adapter is unset.
                            accountsAdapter.notifyDataSetChanged();
                        }
                    }
                    // authConfiguration stays null when an OK result's intent carries no
                    // authorization response; for example, empty result data leads here and sets
                    // the Dismissed login state.
                    if (authConfiguration == null) {
                        this$0.getLoginViewModel().loginState.setValue(LoginUiState.LoginError.Dismissed.INSTANCE);
                    }
                }
            }
            // Tracked on every return from the workspace page, whether or not authorization
            // succeeded.
            EventTracker eventTracker = this$0.getLoginViewModel().getAnalytics();
            KitCallback[] events = {AppEvent.ReturnSwitchWorkspaceEvent.INSTANCE};
            eventTracker.analytics.track(events);
        } else if (i != 14) {
            DashboardActivity this$02 = (DashboardActivity) this.target;
            Boolean isNotificationPermissionGranted = (Boolean) obj;
            int i2 = DashboardActivity.defaultIndex;
            Intrinsics.checkNotNullParameter(this$02, "this$0");
            // A denied permission only shows a snackbar; -1 is Snackbar.LENGTH_SHORT.
            if (!isNotificationPermissionGranted.booleanValue()) {
                View rootView = this$02.findViewById(android.R.id.content).getRootView();
                Snackbar.make(rootView, rootView.getResources().getText(R.string.snackbar_notification_permission), -1).show();
            }
        } else {
            UserOnBoardingFragment this$03 = (UserOnBoardingFragment) this.target;
            int i3 = UserOnBoardingFragment.DEFAULT_PAGE;
            Intrinsics.checkNotNullParameter(this$03, "this$0");
            // The fragment handles the login result first, and only then is the return event
            // tracked.
            this$03.handleLoginResult((ActivityResult) obj);
            EventTracker eventTracker2 = this$03.getLoginViewModel().getAnalytics();
            KitCallback[] events2 = {AppEvent.ReturnWebLoginEvent.INSTANCE};
            eventTracker2.analytics.track(events2);
        }
    }

    @Override
    public void onTokenRequestCompleted(TokenResponse tokenResponse, AuthorizationException authorizationException) {
        LoginViewModel this$0 = (LoginViewModel) this.target;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        // A non-null tokenResponse means the exchange succeeded, so the flow moves on to fetching
        // user info.
        if (tokenResponse != null) {
            this$0.handleAuthResult(new LoginEffect.GetUserInfo(0));
            return;
        }
        // A missing exception or message becomes an empty string, and a missing exception gives
        // code -1, so tracking always receives values.
        String str = authorizationException != null ? authorizationException.getMessage() : null;
        if (str == null) {
            str = "";
        }
        this$0.trackRefreshTokenAction(str, authorizationException != null ? authorizationException.code : -1, FusionAuthMethod.FALogin.INSTANCE.toString(), FusionAuthAction.AccessToken.INSTANCE.toString());
        // A failure ends in the Dismissed state once it has been tracked.
        this$0.loginState.setValue(LoginUiState.LoginError.Dismissed.INSTANCE);
    }

    /**
     * Cancels the scheduled future when the task finishes, whatever its outcome; false lets a run
     * already in progress complete rather than interrupting it.
     */
    @Override
    public void onComplete(Task task) {
        ((ScheduledFuture) this.target).cancel(false);
    }

    @Override
    public Object then(Task task) throws IOException {
        // Kind 5 mirrors the task into a completion source; every other kind reads a registration
        // result Bundle.
        if (this.kind != 5) {
            // getResult rethrows a failed task's exception wrapped in RuntimeExecutionException,
            // so a failure never reaches the key checks below.
            Bundle bundle = (Bundle) task.getResult();
            if (bundle == null) {
                throw new IOException("SERVICE_NOT_AVAILABLE");
            }
            // Keys are checked in order: registration_id, then unregistered, then error. For
            // example, a bundle holding only error=RST throws INSTANCE_ID_RESET, one with error=X
            // throws IOException("X"), and one with none of the three throws
            // SERVICE_NOT_AVAILABLE.
            String string = bundle.getString("registration_id");
            if (string == null) {
                string = bundle.getString("unregistered");
                if (string == null) {
                    String error = bundle.getString("error");
                    if ("RST".equals(error)) {
                        throw new IOException("INSTANCE_ID_RESET");
                    }
                    if (error != null) {
                        throw new IOException(error);
                    }
                    bundle.toString();
                    new Throwable();
                    throw new IOException("SERVICE_NOT_AVAILABLE");
                }
            }
            return string;
        }
        TaskCompletionSource taskCompletionSource = (TaskCompletionSource) this.target;
        // Success copies the result; on failure the exception is required to be non-null before it
        // is set on the completion source.
        if (task.isSuccessful()) {
            taskCompletionSource.setResult(task.getResult());
            // The returned value is null in both cases; the outcome travels through the completion
            // source instead.
            return null;
        }
        Exception exception = task.getException();
        Objects.requireNonNull(exception);
        taskCompletionSource.setException(exception);
        return null;
    }

    /**
     * Pull-to-refresh pings the locations again unless the protocol is exactly "Proxy". In that
     * case it stops the spinner and shows a dialog offering a protocol switch.
     */
    @Override
    public void onRefresh() {
        LocationsFragment this$0 = (LocationsFragment) this.target;
        int i = LocationsFragment.ZERO_INDEX;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        boolean z = !Intrinsics.areEqual(this$0.getViewModel().getProtocol(), "Proxy");
        SwipeRefreshLayout swipeRefreshLayout = null;
        if (z) {
            LocationsViewModel viewModel = this$0.getViewModel();
            EventTracker eventTracker = viewModel.eventTracker;
            KitCallback[] events = {PingTimeMetricBase.PingTimeMetric.INSTANCE};
            eventTracker.analytics.track(events);
            // Clears every pingChecked flag before the fetch launches, so no location counts as
            // already checked.
            Arrays.fill(viewModel.pingChecked, false);
            // Runs the ping fetch on the IO dispatcher within viewModelScope, so it is cancelled
            // when the view model is cleared.
            BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), viewModel.getDispatcherProvider().getIo(), CoroutineStart.DEFAULT, (scope, continuation) -> new FetchPingLocationsCoroutine(viewModel).invoke(continuation));
            // Returns with the spinner still showing; this path does not reset it.
            return;
        }
        RefreshableListBinding refreshableListBinding = this$0.binding;
        // A null binding leaves swipeRefreshLayout null, so the spinner reset is skipped.
        if (refreshableListBinding != null) {
            swipeRefreshLayout = refreshableListBinding.refresher;
        }
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }
        FragmentActivity requireActivity = this$0.requireActivity();
        Intrinsics.checkNotNullExpressionValue(requireActivity, "requireActivity()");
        String string = this$0.getString(R.string.title_oops);
        Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.title_oops)");
        String string2 = this$0.getString(R.string.ping_warning_msg);
        String string3 = this$0.getString(R.string.switch_protocol);
        Intrinsics.checkNotNullExpressionValue(string3, "getString(R.string.switch_protocol)");
        // The dialog gets the fragment's activity, the oops title, the ping warning, the
        // switch-protocol label with a ProtocolRedirectAction bound to this fragment, and the
        // cancel label.
        WidgetUtils.showDialogWithDefaults(requireActivity, string, string2, string3, new ProtocolRedirectAction(this$0), this$0.getString(R.string.text_cancel), 64);
    }

    /**
     * Turns an input method's commit into a ContentInfoCompat and hands it to the view's
     * receive-content pipeline. The result is true only when the view consumes all of it.
     */
    @Override
    public boolean onCommitContent(InputContentInfoCompat contentInfo, int i, Bundle bundle) {
        View view = (View) this.target;
        int sdkInt = Build.VERSION.SDK_INT;
        boolean z = false;
        // flag bit 1 asks for a read permission grant on the content URI
        if (sdkInt >= 25 && (i & 1) != 0) {
            try {
                // If the permission request throws, the commit returns false and the content is
                // never passed on.
                contentInfo.requestPermission();
            } catch (Exception unused) {
                return z;
            }
            // unwrap gives the platform InputContentInfo, which is added to a copy of the extras
            // so the caller's bundle is left unmodified.
            Parcelable parcelable = (Parcelable) contentInfo.unwrap();
            if (bundle == null) {
                bundle = new Bundle();
            } else {
                bundle = new Bundle(bundle);
            }
            bundle.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", parcelable);
        }
        InputContentInfoCompat impl = contentInfo;
        // The content URI becomes the single clip item, labelled with the content's description.
        ClipData clipData = new ClipData(impl.getDescription(), new ClipData.Item(impl.getContentUri()));
        ContentInfoCompat.Builder builder = new ContentInfoCompat.Builder(clipData, ContentInfoCompat.SOURCE_INPUT_METHOD);
        builder.setLinkUri(impl.getLinkUri());
        builder.setExtras(bundle);
        // performReceiveContent returns whatever remains unconsumed. Null means nothing remains,
        // so the commit is handled. Any remainder gives false, and CommitContentConnection then
        // passes the call on to the wrapped connection.
        if (ViewCompat.performReceiveContent(view, builder.build()) == null) {
            z = true;
        }
        return z;
    }
}
