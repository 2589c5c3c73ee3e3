package app.firestore;

import android.app.Activity;

/**
 * Saved state for resuming registerListeners on owner, holding the activity and the three
 * callbacks across suspensions.
 */
@hj.e_2(m = "registerListeners", c = "com.valtavo.core.firestore.FirestoreManager", f = "FirestoreManager.kt", l = {78, 83})
public final class RegisterListenersContinuation extends hj.c_2 {
    public final FirestoreManager owner;
    public int label;
    public FirestoreManager manager;
    public Activity activity;
    public oj.p_2 onRegistered;
    public oj.l_2 onFailed;
    public oj.p_2 onResult;
    public Object result;

    public RegisterListenersContinuation(FirestoreManager paramFirestoreManager, fj.d_2<? super RegisterListenersContinuation> paramContinuation) {
        super((fj.d_2) paramContinuation);
        this.owner = paramFirestoreManager;
    }

    @Override
    public final Object invokeSuspend(Object paramObject) {
        this.result = paramObject;
        // Flags label with its sign bit and re-enters registerListeners with every argument null,
        // so the activity and callbacks must come from the fields here.
        this.label |= Integer.MIN_VALUE;
        return owner.registerListeners(null, null, null, null, this);
    }
}
