package com.lorrovia.proxy.utils;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.Dispatchers;

/**
 * Lets Java code pass a callback where AtomProxyManager's suspend functions take a continuation.
 * resumeWith gets the result, or a kotlin.Result.Failure holding the exception, on the main thread.
 */
public abstract class ContinuationCallback<T> implements Continuation<T> {

    @Override
    public CoroutineContext getContext() {
        return Dispatchers.getMain();
    }
}
