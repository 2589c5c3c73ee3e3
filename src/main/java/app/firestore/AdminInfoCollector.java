/*
 * Collects Result values from a flow and acts only on a Success carrying AdminInfo. It saves that
 * info in the manager's user session storage and then passes the same data to the callback, so the
 * callback runs after the store.
 */
package app.firestore;

import com.valtavo.core.api.Result;
import com.valtavo.core.model.AdminInfo;

import rating.UserSession;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;


public final class AdminInfoCollector<T> implements FlowCollector<Object> {
    public final Function1<AdminInfo, Unit> callback;
    public final FirestoreManager manager;

    public AdminInfoCollector(FirestoreManager firestoremanager, Function1<? super AdminInfo, Unit> function1) {
        this.manager = firestoremanager;
        this.callback = (Function1<AdminInfo, Unit>) function1;
    }

    @Override
    public final Object emit(Object result, Continuation continuation) {
        Result value = (Result) result;
        // Errors and any other kind of Result are ignored: nothing is stored and the callback is
        // not called.
        if (!(value instanceof Result.Success)) {
            Unit unit = Unit.INSTANCE;
            return unit;
        }

        Result.Success success = (Result.Success) value;
        AdminInfo myadminInfo = (AdminInfo) success.data;
        UserSession userSession = manager.userSession;
        // Throws when the data is null, before anything is saved.
        Intrinsics.checkNotNullParameter(myadminInfo, "adminInfo");
        userSession.persistenceStorage.setAdminInfo(myadminInfo);
        ((Function1) callback).invoke(success.data);
        return Unit.INSTANCE;
    }
}
