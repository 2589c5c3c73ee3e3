package app.firestore;

import com.valtavo.core.api.Result;
import com.valtavo.core.model.AdminInfo;

import rating.UserSession;

public final class AdminInfoCollector<T> implements ek.c_2 {
    public final oj.l_2<AdminInfo, bj.n_2> callback;
    public final FirestoreManager manager;

    public AdminInfoCollector(FirestoreManager firestoremanager, oj.l_2<? super AdminInfo, bj.n_2> function1) {
        this.manager = firestoremanager;
        this.callback = (oj.l_2<AdminInfo, bj.n_2>) function1;
    }

    @Override
    public final Object emit(Object result, fj.d_2 continuation) {
        Result value = (Result) result;
        // Non-success results are ignored: nothing is saved and the callback is not invoked.
        if (!(value instanceof Result.Success)) {
            bj.n_2 unit = bj.n_2.a;
            return unit;
        }

        Result.Success success = (Result.Success) value;
        AdminInfo myadminInfo = (AdminInfo) success.data;
        UserSession userSession = manager.userSession;
        pj.k_2.f(myadminInfo, "adminInfo");
        // Saved before the callback runs, so anything the callback reads from storage already has
        // this info.
        userSession.persistenceStorage.saveAdminInfo(myadminInfo);
        ((oj.l_2) callback).invoke(success.data);
        return bj.n_2.a;
    }
}
