/*
 * Wraps a one-argument Kotlin function as a LiveData Observer that passes each emitted value
 * straight to it. Every kind forwards in the same way. Equality and hashing depend only on the
 * wrapped function, so two wrappers around one function compare equal and hash alike whatever
 * their kinds.
 */
package dashboard;

import androidx.lifecycle.Observer;

import kotlin.Function;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionAdapter;
import kotlin.jvm.internal.Intrinsics;

public final class FunctionObserver implements Observer, FunctionAdapter {
    public final int kind;
    /**
     * The wrapped function, also returned as the delegate that equals compares.
     */
    public final Function1 callback;

    public FunctionObserver(int i, Function1 function1) {
        this.kind = i;
        this.callback = function1;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (this.kind) {
            case 0:
                this.callback.invoke(obj);
                return;
            case 1:
                this.callback.invoke(obj);
                return;
            default:
                this.callback.invoke(obj);
                return;
        }
    }

    @Override
    public final Function getFunctionDelegate() {
        return this.callback;
    }

    @Override
    public final boolean equals(Object obj) {
        int i = this.kind;
        Function1 function1 = this.callback;
        boolean z = false;
        switch (i) {
            case 0:
                // Another object is equal only when it is both an Observer and a FunctionAdapter
                // whose delegate equals this callback. Kind is never compared, so a kind 0 wrapper
                // and a kind 2 wrapper around one function are equal.
                if ((obj instanceof Observer) && (obj instanceof FunctionAdapter)) {
                    return Intrinsics.areEqual(function1, ((FunctionAdapter) obj).getFunctionDelegate());
                }
                return false;
            case 1:
                if ((obj instanceof Observer) && (obj instanceof FunctionAdapter)) {
                    return Intrinsics.areEqual(function1, ((FunctionAdapter) obj).getFunctionDelegate());
                }
                return false;
            default:
                if ((obj instanceof Observer) && (obj instanceof FunctionAdapter)) {
                    z = Intrinsics.areEqual(function1, ((FunctionAdapter) obj).getFunctionDelegate());
                }
                return z;
        }
    }

    @Override
    public final int hashCode() {
        switch (this.kind) {
            case 0:
                // Hashes only the callback, which keeps hashCode consistent with equals.
                return this.callback.hashCode();
            case 1:
                return this.callback.hashCode();
            default:
                return this.callback.hashCode();
        }
    }
}
