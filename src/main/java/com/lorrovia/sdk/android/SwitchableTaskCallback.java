package com.lorrovia.sdk.android;

import android.content.Context;

import com.lorrovia.proxy.utils.GetIPTaskAsyncTask;
import com.lorrovia.sdk.android.data.model.speedtest.Server;

/**
 * The IP lookup's continuation of a dial: the target, payload and extra must be the AtomManager,
 * the Context and the Server that onSuccess casts them to.
 */
public final class SwitchableTaskCallback implements GetIPTaskAsyncTask.GetIPTaskInterface {
    public final int kind;
    public final Object target;
    public final Object payload;
    public final Object extra;

    public SwitchableTaskCallback(int kind, Object target, Object payload, Object extra) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
        this.extra = extra;
    }

    /**
     * Kind is ignored. The result is passed, with the context payload and the server extra, to
     * applyRedialServer.
     */
    @Override // com.lorrovia.proxy.utils.GetIPTaskAsyncTask.GetIPTaskInterface
    public final void onSuccess(String result) {
        ((AtomManager) this.target).applyRedialServer((Context) this.payload, (Server) this.extra, result);
    }
}
