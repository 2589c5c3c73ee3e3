package app.firestore;

import com.valtavo.core.model.RootCheck;

import java.util.ArrayList;

public final class RootCheckHandler extends pj.m_2 implements oj.l_2 {
    public final ArrayList<String> reasons;

    public RootCheckHandler(ArrayList param1ArrayList) {
        super(1);
        this.reasons = param1ArrayList;
    }

    @Override
    public final Object invoke(Object param1Object) {
        RootCheck param1RootCheck = (RootCheck) param1Object;
        pj.k_2.f(param1RootCheck, "rooted");
        // Only a rooted result adds a reason; otherwise the list is left unchanged.
        if (param1RootCheck.isRooted())
            this.reasons.add("rooted_device");
        return bj.n_2.a;
    }
}
