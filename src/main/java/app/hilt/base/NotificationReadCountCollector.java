/*
 * Coroutine body bound to a NotificationViewModel. create copies it with a new continuation,
 * invoke builds such a copy and runs invokeSuspend, and invokeSuspend only passes through
 * SyncLock.lock before returning bj.n_2.a.
 */
package app.hilt.base;

import com.valtavo.ui.notifications.NotificationViewModel;

import sync.SyncLock;

@hj.e_2(c = "com.valtavo.ui.notifications.NotificationViewModel$getReadCount$1", f = "NotificationViewModel.kt", l = {}, m = "invokeSuspend")
public final class NotificationReadCountCollector extends hj.i implements oj.p_2 {
    public final NotificationViewModel viewModel;

    public NotificationReadCountCollector(NotificationViewModel notificationViewModel, fj.d_2<? super NotificationReadCountCollector> continuation) {
        // The 2 passed up matches invoke's two arguments, the receiver object and the
        // continuation.
        super(2, (fj.d_2) continuation);
        this.viewModel = notificationViewModel;
    }

    @Override
    public final fj.d_2<bj.n_2> create(Object obj, fj.d_2<?> continuation) {
        return (fj.d_2<bj.n_2>) (fj.d_2) new NotificationReadCountCollector(this.viewModel, (fj.d_2) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        // Each invoke runs a fresh instance from create, so this instance is never resumed
        // directly.
        return ((NotificationReadCountCollector) create(obj, (fj.d_2) continuation)).invokeSuspend(bj.n_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        gj.a_2 coroutineSuspended = gj.a_2.COROUTINE_SUSPENDED;
        bj.i.b(obj);
        // waits until no other holder keeps the lock
        synchronized (SyncLock.lock) {
        }
        return bj.n_2.a;
    }
}
