package app.firestore;

import java.util.ArrayList;

/**
 * Saved state for resuming FirestoreManager.evaluateRules, keeping the rules and results lists
 * across a suspension.
 */
@hj.e_2(m = "evaluateRules", c = "com.valtavo.core.firestore.FirestoreManager", f = "FirestoreManager.kt", l = {401})
public final class EvaluateRulesContinuation extends hj.c_2 {
    public final FirestoreManager manager;
    public int label;
    public ArrayList results;
    public ArrayList rules;
    public Object result;

    public EvaluateRulesContinuation(FirestoreManager paramFirestoreManager, fj.d_2<? super EvaluateRulesContinuation> paramContinuation) {
        super((fj.d_2) paramContinuation);
        this.manager = paramFirestoreManager;
    }

    @Override
    public final Object invokeSuspend(Object paramObject) {
        this.result = paramObject;
        // Flags label with its sign bit and re-enters evaluateRules with null arguments, which
        // leaves the fields here as its source of state.
        this.label |= Integer.MIN_VALUE;
        return FirestoreManager.evaluateRules(manager, null, null, this);
    }
}
