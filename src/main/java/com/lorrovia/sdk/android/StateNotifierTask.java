/*
 * Runnable that delivers a boolean later: operation 0 notifies a VPNStateListener of disconnection
 * with the dedicated flag, and any other operation calls refresh on a RefreshWorker with it.
 * target must be the type the operation expects, or the cast throws.
 */
package com.lorrovia.sdk.android;

import worker.RefreshWorker;

public final class StateNotifierTask implements Runnable {
    public final int operation;
    public final Object target;
    public final boolean isDedicated;

    public StateNotifierTask(int method, Object initialTarget, boolean flag) {
        operation = method;
        target = initialTarget;
        isDedicated = flag;
    }

    @Override
    public final void run() {
        int op = operation;
        boolean dedicated = isDedicated;
        Object currentTarget = target;
        switch (op) {
            case 0: {
                AtomManager.notifyDisconnectedListener((VPNStateListener) currentTarget, dedicated);
                break;
            }
            default: {
                RefreshWorker dispatcher = (RefreshWorker) currentTarget;
                dispatcher.refresh(dedicated);
            }
        }
    }
}
