package app.firestore;

/**
 * Saved state for resuming getUserConfiguration on owner; manager and callback are kept here
 * across the suspensions.
 */
@hj.e_2(m = "getUserConfiguration", c = "com.valtavo.core.firestore.FirestoreManager", f = "FirestoreManager.kt", l = {446, 476})
public final class GetUserConfigurationContinuation extends hj.c_2 {
    public final FirestoreManager owner;
    public int label;
    public FirestoreManager manager;
    public oj.l_2 callback;
    public Object result;

    public GetUserConfigurationContinuation(FirestoreManager param1FirestoreManager, fj.d_2<? super GetUserConfigurationContinuation> paramContinuation) {
        super((fj.d_2) paramContinuation);
        this.owner = param1FirestoreManager;
    }

    @Override
    public final Object invokeSuspend(Object paramObject) {
        this.result = paramObject;
        // Flags label with its sign bit and re-enters getUserConfiguration with a null callback,
        // so the stored fields carry the call's state.
        this.label |= Integer.MIN_VALUE;
        return FirestoreManager.getUserConfiguration(owner, (oj.l_2) null, this);
    }
}
