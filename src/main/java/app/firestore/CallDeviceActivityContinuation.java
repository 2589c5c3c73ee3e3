/*
 * Saved state for resuming FirestoreManager.callDeviceActivity on manager.
 */
package app.firestore;

@hj.e_2(m = "callDeviceActivity", c = "com.valtavo.core.firestore.FirestoreManager", f = "FirestoreManager.kt", l = {298, 298})
public final class CallDeviceActivityContinuation extends hj.c_2 {
    public final FirestoreManager manager;
    public int label;
    public Object result;

    public CallDeviceActivityContinuation(FirestoreManager paramFirestoreManager, fj.d_2<? super CallDeviceActivityContinuation> paramContinuation) {
        super((fj.d_2) paramContinuation);
        this.manager = paramFirestoreManager;
    }

    @Override
    public final Object invokeSuspend(Object paramObject) {
        this.result = paramObject;
        // Sets the sign bit of label and re-enters callDeviceActivity with null arguments.
        // Whatever it needs to resume must therefore come from this object and its result field.
        this.label |= Integer.MIN_VALUE;
        return FirestoreManager.callDeviceActivity(manager, null, null, this);
    }
}
