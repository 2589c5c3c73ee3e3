/*
 * Runnable that carries one of two deferred jobs, chosen by the constructor used. The AtomManager
 * form (code 0) handles a disconnect-dial error on the manager with the context, exception and
 * connection details. The StoreClient form (code 1) waits for a credential task and then
 * initializes the client with it. The four Object fields are shared by both forms, so their names
 * fit only the first, and each branch casts them back to the types its constructor stored.
 */
package com.lorrovia.sdk.android;

import android.content.Context;

import com.lorrovia.core.exceptions.AtomException;

import java.util.concurrent.ExecutionException;

import auth.CredentialUser;
import client.StoreClient;
import tasks.CompletionSource;
import tasks.TaskAwait;

public final class AtomBackgroundTask implements Runnable {
    /**
     * 0 from the AtomManager constructor and 1 from the StoreClient one; run sends every nonzero
     * code to the StoreClient branch.
     */
    public final int operationCode;
    public final Object mainThread;
    public final Context contextInstance;
    public final Object taskCompletion;
    public final Object errorData;

    public AtomBackgroundTask(AtomManager manager, Context context, AtomException exception, ConnectionDetails details) {
        operationCode = 0;
        mainThread = manager;
        contextInstance = context;
        taskCompletion = exception;
        errorData = details;
    }

    @Override
    public final void run() {
        int code = operationCode;
        Object errorContext = errorData;
        Context ctx = contextInstance;
        Object exObject = taskCompletion;
        Object primary = mainThread;
        switch (code) {
            case 0: {
                AtomManager.handleDisconnectDialError((AtomManager) primary, ctx, (AtomException) exObject,
                        (ConnectionDetails) errorContext);
                break;
            }
            default: {
                StoreClient client = (StoreClient) primary;
                CompletionSource completionSource = (CompletionSource) exObject;
                com.google.firebase.firestore.b_2 callback = (com.google.firebase.firestore.b_2) errorContext;
                try {
                    // Blocks until the credential task completes.
                    CredentialUser login = (CredentialUser) TaskAwait.await(completionSource.task);
                    // Initialization starts only after the credential is available, on the same
                    // thread that ran this task.
                    client.initialize(ctx, login, callback);
                } catch (InterruptedException | ExecutionException e) {
                    // run cannot throw checked exceptions, so an interrupt or a failed credential
                    // task surfaces as a RuntimeException and initialize is skipped.
                    throw new RuntimeException(e);
                }
            }
        }
    }

    public AtomBackgroundTask(StoreClient mainObj, CompletionSource taskCompSrc, Context ctx, com.google.firebase.firestore.b_2 callback) {
        operationCode = 1;
        mainThread = mainObj;
        taskCompletion = taskCompSrc;
        contextInstance = ctx;
        errorData = callback;
    }
}
