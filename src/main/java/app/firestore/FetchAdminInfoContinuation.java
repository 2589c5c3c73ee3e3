package app.firestore;

/**
 * Saved state for resuming fetchAdminInfo on owner; manager and callback are held here so that
 * they survive a suspension.
 */
@hj.e_2(m = "fetchAdminInfo", c = "com.valtavo.core.firestore.FirestoreManager", f = "FirestoreManager.kt", l = {281, 282})
public final class FetchAdminInfoContinuation extends hj.c_2 {
    public final FirestoreManager owner;
    public int label;
    public Object result;
    public FirestoreManager manager;
    public oj.l_2 callback;

    public FetchAdminInfoContinuation(FirestoreManager param1FirestoreManager, fj.d_2<? super FetchAdminInfoContinuation> paramContinuation) {
        super((fj.d_2) paramContinuation);
        this.owner = param1FirestoreManager;
    }

    @Override
    public final Object invokeSuspend(Object paramObject) {
        this.result = paramObject;
        // Flags label with its sign bit and re-enters fetchAdminInfo with a null callback, so the
        // values held here are what it resumes from.
        this.label |= Integer.MIN_VALUE;
        return owner.fetchAdminInfo(null, this);
    }
}
