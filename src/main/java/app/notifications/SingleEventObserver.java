package app.notifications;

import androidx.lifecycle.Observer;

import app.widget2.SingleEventLiveData;

/**
 * Passes a value of its SingleEventLiveData to the wrapped observer only while the value is still
 * pending, so each value set reaches one observer once.
 */
public final class SingleEventObserver<T> implements Observer<T> {
    private final SingleEventLiveData<T> liveData;
    private final Observer<? super T> observer;

    public SingleEventObserver(SingleEventLiveData<T> liveData, Observer<? super T> observer) {
        this.liveData = liveData;
        this.observer = observer;
    }

    @Override
    public void onChanged(T value) {
        if (liveData.pending.compareAndSet(true, false)) {
            observer.onChanged(value);
        }
    }
}
