/*
 * The coroutine never suspends: invoke builds a fresh copy through create and runs invokeSuspend
 * once with Unit, which rethrows any failure it is handed, calls disconnectVpn and returns Unit.
 */
package viewmodel;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * Coroutine body of a logout from the main screen: the VPN is stopped, its notification removed
 * and the session logged out (BaseViewModel.disconnectVpn).
 */
public final class LogoutContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
  public final BaseViewModel viewModel;

  public LogoutContinuation(BaseViewModel baseViewModel, Continuation<? super LogoutContinuation> continuation) {
      // Arity 2 matches Function2: the scope and the continuation.
      super(2, (Continuation) continuation);
      this.viewModel = baseViewModel;
  }

  @Override
  public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
      // A new instance per call, bound to the same view model and the given continuation.
      return (Continuation) new LogoutContinuation(this.viewModel, (Continuation) continuation);
  }

  @Override
  public final Object invoke(Object object, Object object2) {
      return ((LogoutContinuation) (Continuation) this.create((CoroutineScope) object, (Continuation) object2)).invokeSuspend(Unit.INSTANCE);
  }

  @Override
  public final Object invokeSuspend(Object object) {
      // A failed result is thrown before the VPN is touched.
      ResultKt.throwOnFailure(object);
      this.viewModel.disconnectVpn();
      return Unit.INSTANCE;
  }
}
