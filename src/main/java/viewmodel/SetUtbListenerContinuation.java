/*
 * Kotlin coroutine body that, when run, passes its stored listener to the view model's atom
 * through setUTBListener and completes with Unit without suspending. create copies the view model
 * and listener into a fresh instance for each new continuation, and invoke builds one of these and
 * runs it immediately.
 */
package viewmodel;

import com.lorrovia.sdk.android.utb.UtbListener;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * Coroutine body that hands the UTB listener to the Atom SDK.
 */
@DebugMetadata(c = "com.valtavo.ui.base.viewmodel.BaseViewModel$setUTBListener$1", f = "BaseViewModel.kt", l = {
}, m = "invokeSuspend")
public final class SetUtbListenerContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
  public final UtbListener listener;
  public final BaseViewModel viewModel;

  public SetUtbListenerContinuation(BaseViewModel baseViewModel, UtbListener utbListener, Continuation<? super SetUtbListenerContinuation> continuation) {
      super(2, (Continuation) continuation);
      this.viewModel = baseViewModel;
      this.listener = utbListener;
  }

  @Override
  public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
      return (Continuation) new SetUtbListenerContinuation(this.viewModel, this.listener, (Continuation)continuation);
  }

  @Override
  public final Object invoke(Object object, Object object2) {
      // The first argument must be a CoroutineScope; any other type fails the cast.
      return ((SetUtbListenerContinuation)(Continuation)this.create((CoroutineScope)object, (Continuation)object2)).invokeSuspend(Unit.INSTANCE);
  }

  @Override
  public final Object invokeSuspend(Object object) {
      final CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
      // A failed incoming result is rethrown here, before any work is done, as resumed coroutine
      // bodies are required to do.
      ResultKt.throwOnFailure(object);
      this.viewModel.getAtom().setUTBListener(this.listener);
      return Unit.INSTANCE;
  }
}
