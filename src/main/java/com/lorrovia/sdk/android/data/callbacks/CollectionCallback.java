package com.lorrovia.sdk.android.data.callbacks;

import com.lorrovia.core.exceptions.AtomException;

import java.util.List;

/**
 * Result of one SDK request for a list: the items on success, or the error. Network failures are
 * reported apart from the other errors.
 */
public interface CollectionCallback<T> {

    void onSuccess(List<T> items);

    void onError(AtomException exception);

    void onNetworkError(AtomException exception);
}
