/*
 * A no-argument Kotlin function that opens ProtocolActivity from the home fragment. It builds an
 * explicit Intent with the fragment's current context and starts it through the fragment. It
 * returns Unit, so it fits where a Function0 callback is expected.
 */
package app.dashboard.home;

import android.content.Context;
import android.content.Intent;

import com.valtavo.ui.dashboard.ui.home.HomeFragment;
import com.valtavo.ui.settings.ui.advanced.protocol.ProtocolActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class OpenProtocolScreen extends Lambda implements Function0 {
    public final HomeFragment fragment;

    public OpenProtocolScreen(HomeFragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    public final Object invoke() {
        HomeFragment fragment = this.fragment;
        Context context = fragment.getContext();
        Intent intent = new Intent(context, ProtocolActivity.class);
        fragment.startActivity(intent);
        return Unit.INSTANCE;
    }
}
