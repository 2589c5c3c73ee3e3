/*
 * A one-argument function that appends "rooted_device" to the caller's reasons list when the given
 * RootCheck reports a rooted device, and leaves the list alone otherwise.
 */
package app.firestore;

import com.valtavo.core.model.RootCheck;

import java.util.ArrayList;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;


public final class RootCheckHandler extends kotlin.jvm.internal.Lambda<Unit> implements Function1<Object, Unit> {
    public final ArrayList<String> reasons;

    public RootCheckHandler(ArrayList param1ArrayList) {
        super(1);
        // The list is shared, not copied, so each rooted call adds one more entry, duplicates
        // included.
        this.reasons = param1ArrayList;
    }

    @Override
    public final Unit invoke(Object param1Object) {
        RootCheck param1RootCheck = (RootCheck) param1Object;
        Intrinsics.checkNotNullParameter(param1RootCheck, "rooted");
        if (param1RootCheck.isRooted())
            this.reasons.add("rooted_device");
        return Unit.INSTANCE;
    }
}
