package com.lorrovia.sdk.android;

import com.lorrovia.sdk.android.common.TrafficUpdate;

/**
 * Calls one of two handlers with each TrafficUpdate. Kind 0 calls the TrafficSessionRunnable handler and
 * any other kind calls AtomManager's. The target must match that handler.
 */
public final class TrafficUpdateObserver implements androidx.lifecycle.Observer<Object> {
    public final int kind;
    public final Object target;

    public TrafficUpdateObserver(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override // androidx.lifecycle.y_2
    public final void onChanged(Object update) {
        switch (this.kind) {
            case 0:
                TrafficSessionRunnable.notifyTrafficUpdate((TrafficSessionRunnable) this.target, (TrafficUpdate) update);
                return;
            default:
                AtomManager.handleTrafficUpdate((AtomManager) this.target, (TrafficUpdate) update);
                return;
        }
    }
}
