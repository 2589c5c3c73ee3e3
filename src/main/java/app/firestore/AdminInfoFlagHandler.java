/*
 * A one-argument function that takes a FeatureFlag and builds a new FeatureFlagLambda holding it,
 * together with the manager, admin info, activity and three callbacks captured at construction.
 * That lambda goes to f0_2.g along with a scope built from the manager's IO dispatcher. Each call
 * builds its own FeatureFlagLambda, the handler keeps no per-call state, and it returns bj.n_2.a.
 */
package app.firestore;

import android.app.Activity;

import bk.d0_2;
import bk.f0_2;

import com.valtavo.core.model.AdminInfo;
import com.valtavo.core.model.FeatureFlag;
import com.valtavo.core.model.UserConfiguration;

import java.util.ArrayList;

public final class AdminInfoFlagHandler extends pj.m_2 implements oj.l_2 {
    public final FirestoreManager manager;
    public final AdminInfo info;
    public final Activity activity;
    /**
     * Takes a Boolean and a list of strings; onConfig takes a UserConfiguration, and onError takes
     * a String and a Boolean.
     */
    public final oj.p_2<Boolean, ArrayList<String>, bj.n_2> onFlagsLoaded;
    public final oj.l_2<UserConfiguration, bj.n_2> onConfig;
    public final oj.p_2<String, Boolean, bj.n_2> onError;

    public AdminInfoFlagHandler(FirestoreManager firestoremanager, AdminInfo adminInfo, Activity activity, oj.p_2<? super Boolean, ? super ArrayList<String>, bj.n_2> onFlagsLoaded, oj.l_2<? super UserConfiguration, bj.n_2> onConfig, oj.p_2<? super String, ? super Boolean, bj.n_2> onError) {
        super(1);
        this.manager = firestoremanager;
        this.info = adminInfo;
        this.activity = activity;
        this.onFlagsLoaded = (oj.p_2<Boolean, ArrayList<String>, bj.n_2>) (oj.p_2) onFlagsLoaded;
        this.onConfig = (oj.l_2<UserConfiguration, bj.n_2>) onConfig;
        this.onError = (oj.p_2<String, Boolean, bj.n_2>) onError;
    }

    @Override
    public final Object invoke(Object object) {
        FeatureFlag featureFlag = (FeatureFlag) object;
        pj.k_2.f(featureFlag, "featureFlag");

        f0_2.g(d0_2.a(manager.dispatchers.getIo()), null, new FeatureFlagLambda(this.manager, this.info, featureFlag, this.activity, this.onFlagsLoaded, this.onConfig, this.onError, null), 3);
        return bj.n_2.a;
    }
}
