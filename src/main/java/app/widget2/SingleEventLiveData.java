/*
 * A MutableLiveData that wraps every observer in a SingleEventObserver and raises the pending flag
 * whenever a value is set.
 */
package app.widget2;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import java.util.concurrent.atomic.AtomicBoolean;

import app.notifications.SingleEventObserver;

import kotlin.jvm.internal.Intrinsics;

public final class SingleEventLiveData<T> extends MutableLiveData<T> {
    public static final int INITIAL_VERSION = 0;
    public final AtomicBoolean pending = new AtomicBoolean(false);

    @Override
    public void observe(LifecycleOwner lifecycleOwner, Observer<? super T> observer) {
        Intrinsics.checkNotNullParameter(lifecycleOwner, "owner");
        super.observe(lifecycleOwner, new SingleEventObserver(this, observer));
    }

    @Override
    public void setValue(T value) {
        // Raised before super.setValue, which dispatches to active observers at once, so the flag
        // is already true when they run; postValue also ends up here on the main thread.
        this.pending.set(true);
        super.setValue(value);
    }
}
