/*
 * Runs one of two AtomManager calls that share the stored manager and CollectionCallback. Kind 0
 * calls fetchChannelsForCallback and any other kind calls getAcknowledgementServersForManager.
 */
package com.lorrovia.sdk.android;

import com.lorrovia.sdk.android.data.callbacks.CollectionCallback;

public final class CollectionCallbackRunnable implements Runnable {
    public final int kind;
    public final AtomManager manager;
    public final CollectionCallback callback;

    public CollectionCallbackRunnable(AtomManager atomManager, CollectionCallback collectionCallback, int kind) {
        this.kind = kind;
        this.manager = atomManager;
        this.callback = collectionCallback;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                AtomManager.fetchChannelsForCallback(this.manager, this.callback);
                return;
            // Any kind but 0, negatives included, takes this branch.
            default:
                AtomManager.getAcknowledgementServersForManager(this.manager, this.callback);
                return;
        }
    }
}
