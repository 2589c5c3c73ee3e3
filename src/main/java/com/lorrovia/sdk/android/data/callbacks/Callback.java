package com.lorrovia.sdk.android.data.callbacks;

import com.lorrovia.core.exceptions.AtomException;

/**
 * Result of one SDK request: the value on success, or the error. Network failures are reported
 * apart from the other errors.
 */
public interface Callback<T> {

    void onSuccess(T data);

    void onError(AtomException exception);

    void onNetworkError(AtomException exception);
}
