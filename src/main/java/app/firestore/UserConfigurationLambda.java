/*
 * Handles the result of fetching a user configuration. create copies the captured manager and
 * callback into a fresh instance that holds the Result, and invoke runs it at once. A Success has
 * its protocol and shared-location state resolved and reported as an analytics event, and its
 * configuration is saved before the callback gets it. An Error saves and delivers a built-in
 * default configuration instead, and any other result does nothing.
 */
package app.firestore;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import analytics2.AppEvent;
import rating.UserSession;

import com.valtavo.core.api.Result;
import com.valtavo.core.model.DefaultProtocol;
import com.valtavo.core.model.SharedLocation;
import com.valtavo.core.model.StartOnLaunch;
import com.valtavo.core.model.UserConfiguration;

import java.util.List;

@DebugMetadata(m = "invokeSuspend", c = "com.valtavo.core.firestore.FirestoreManager$getUserConfiguration$2", f = "FirestoreManager.kt", l = {})
public final class UserConfigurationLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Function1<UserConfiguration, Unit> callback;
    public final FirestoreManager manager;
    public Object result;

    public UserConfigurationLambda(FirestoreManager firestoreManager, Function1<? super UserConfiguration, Unit> function1, Continuation<? super UserConfigurationLambda> continuation) {
        super(2, (Continuation) continuation);
        this.manager = firestoreManager;
        this.callback = (Function1<UserConfiguration, Unit>) function1;
    }

    @Override
    public final Continuation<Unit> create(Object paramObject, Continuation<?> continuation) {
        UserConfigurationLambda firestoreManager$getUserConfiguration$2 = new UserConfigurationLambda(this.manager, this.callback, (Continuation) continuation);
        firestoreManager$getUserConfiguration$2.result = paramObject;
        return (Continuation<Unit>) (Continuation) firestoreManager$getUserConfiguration$2;
    }

    @Override
    public final Object invoke(Object paramObject, Object continuation) {
        return ((UserConfigurationLambda) (Object) create((Result) paramObject, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object paramObject) {
        // Rethrows if the coroutine was resumed with a failure; the value itself goes unused,
        // because the Result comes from the result field.
        ResultKt.throwOnFailure(paramObject);

        paramObject = this.result;

        if (paramObject instanceof Result.Success) {
            Result.Success success = (Result.Success) paramObject;
            UserConfiguration userConfiguration = (UserConfiguration) success.data;
            SharedLocation sharedLocation = userConfiguration.getShared_location();

            Function1<UserConfiguration, Unit> function1 = this.callback;
            FirestoreManager firestoreManager = this.manager;
            DefaultProtocol defaultProtocol = userConfiguration.getDefault_protocol();

            // The first configured protocol wins; otherwise the stored one is used.
            String protocol = null;
            // An empty value list gives null from firstOrNull and so also falls back to the stored
            // protocol; if that is null too, the event carries null.
            if (defaultProtocol != null) {
                List<String> values = defaultProtocol.getValue();

                if (values != null) {
                    protocol = CollectionsKt.firstOrNull(values);
                }
            }
            if (protocol == null) {
                protocol = firestoreManager.userSession.persistenceStorage.getProtocol();
            }

            // Location sharing counts as on unless the configuration holds an explicit false
            // state.
            boolean locationShared = true;
            if (sharedLocation != null) {
                Boolean state = (Boolean) (sharedLocation.getState());
                if (state != null) {
                    locationShared = state;
                }
            }

            AppEvent[] events = {new AppEvent.AppApplyUserConfigurationEvent(locationShared, protocol)};
            firestoreManager.getEventTracker().analytics.track(events);

            UserSession userSession = firestoreManager.userSession;
            // The whole configuration is saved before the protocol check and the callback, so the
            // callback sees it already stored.
            userSession.persistenceStorage.setUserConfiguration(userConfiguration);

            // Only these five names are stored: ["UDP", "TCP"] stores UDP, while ["Other"] is
            // reported in the event but leaves the stored protocol unchanged, and a null protocol
            // is never stored.
            if (CollectionsKt.listOf(new String[]{"TCP", "UDP", "IKEV", "WireGuard", "Automatic"}).contains(protocol)) {
                userSession.persistenceStorage.setProtocol(protocol);
            }

            function1.invoke(userConfiguration);
            return Unit.INSTANCE;
        } else {
            if (paramObject instanceof Result.Error) {
                // The fallback has an empty DefaultProtocol and StartOnLaunch, and a
                // SharedLocation built from TRUE, TRUE and an empty list.
                UserConfiguration configuration = new UserConfiguration(new DefaultProtocol(), new SharedLocation(Boolean.TRUE, Boolean.TRUE, CollectionsKt.emptyList()), new StartOnLaunch());
                this.manager.userSession.persistenceStorage.setUserConfiguration(configuration);
                this.callback.invoke(configuration);
            }

            return Unit.INSTANCE;
        }
    }
}
