package app.firestore;

import cj.u_2;
import cj.w_2;

import analytics2.AppEvent;
import events.TrackedEvents;
import rating.UserSession;

import com.valtavo.core.api.Result;
import com.valtavo.core.model.DefaultProtocol;
import com.valtavo.core.model.SharedLocation;
import com.valtavo.core.model.UserConfiguration;

import java.util.List;

@hj.e_2(m = "invokeSuspend", c = "com.valtavo.core.firestore.FirestoreManager$getUserConfiguration$2", f = "FirestoreManager.kt", l = {})
public final class UserConfigurationLambda extends hj.i implements oj.p_2 {
    public final oj.l_2<UserConfiguration, bj.n_2> callback;
    public final FirestoreManager manager;
    public Object result;

    public UserConfigurationLambda(FirestoreManager firestoreManager, oj.l_2<? super UserConfiguration, bj.n_2> function1, fj.d_2<? super UserConfigurationLambda> continuation) {
        super(2, (fj.d_2) continuation);
        this.manager = firestoreManager;
        this.callback = (oj.l_2<UserConfiguration, bj.n_2>) function1;
    }

    @Override
    public final fj.d_2<bj.n_2> create(Object paramObject, fj.d_2<?> continuation) {
        UserConfigurationLambda firestoreManager$getUserConfiguration$2 = new UserConfigurationLambda(this.manager, this.callback, (fj.d_2) continuation);
        firestoreManager$getUserConfiguration$2.result = paramObject;
        return (fj.d_2<bj.n_2>) (fj.d_2) firestoreManager$getUserConfiguration$2;
    }

    @Override
    public final Object invoke(Object paramObject, Object continuation) {
        // Each call builds a fresh instance holding the result, so one instance is never reused
        // across invocations.
        return ((UserConfigurationLambda) (Object) create((Result) paramObject, (fj.d_2) continuation)).invokeSuspend(bj.n_2.a);
    }

    @Override
    public final Object invokeSuspend(Object paramObject) {
        gj.a_2 coroutineSingletons = gj.a_2.COROUTINE_SUSPENDED;
        bj.i.b(paramObject);

        paramObject = this.result;

        if (paramObject instanceof Result.Success) {
            Result.Success success = (Result.Success) paramObject;
            UserConfiguration userConfiguration = (UserConfiguration) success.data;
            SharedLocation sharedLocation = userConfiguration.getShared_location();

            oj.l_2 function1 = this.callback;
            FirestoreManager firestoreManager = this.manager;
            DefaultProtocol defaultProtocol = userConfiguration.getDefault_protocol();

            // The first configured protocol wins; otherwise the stored one is used.
            String protocol = null;
            if (defaultProtocol != null) {
                List<String> values = defaultProtocol.getValue();

                if (values != null) {
                    protocol = u_2.S0(values);
                }
            }
            if (protocol == null) {
                protocol = firestoreManager.userSession.persistenceStorage.getProtocol();
            }

            // Location sharing counts as on when the setting or its state is missing.
            boolean locationShared = true;
            if (sharedLocation != null) {
                Boolean state = (Boolean) (sharedLocation.getState());
                if (state != null) {
                    locationShared = state;
                }
            }

            // The event is sent before the configuration is saved, with the resolved protocol,
            // which may still be null.
            AppEvent[] events = {new TrackedEvents.ApplyUserConfiguration(locationShared, protocol)};
            firestoreManager.eventTracker.analytics.track(events);

            UserSession userSession = firestoreManager.userSession;
            userSession.persistenceStorage.saveUserConfiguration(userConfiguration);

            // Only a listed protocol name becomes the stored default; any other value still goes
            // out in the event and stays in the saved configuration.
            if (v9.a_2.j(new String[]{"TCP", "UDP", "IKEV", "WireGuard", "Automatic"}).contains(protocol)) {
                userSession.persistenceStorage.saveDefaultProtocol(protocol);
            }

            function1.invoke(success.data);
            return bj.n_2.a;
        } else {
            // On error a fallback with sharing enabled is saved and passed on, so the callback
            // still fires; any other result returns without calling it.
            if (paramObject instanceof Result.Error) {
                UserConfiguration configuration = new UserConfiguration(null, new SharedLocation(Boolean.TRUE, Boolean.TRUE, (List) w_2.a), null, 5, null);
                this.manager.userSession.persistenceStorage.saveUserConfiguration(configuration);
                this.callback.invoke(configuration);
            }

            return bj.n_2.a;
        }
    }
}
