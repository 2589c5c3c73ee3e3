/*
 * Callback bound to a HomeFragment that opens ProtocolActivity.
 */
package com.valtavo.ui.dashboard.ui.home;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.valtavo.ui.settings.ui.advanced.protocol.ProtocolActivity;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

public final class OpenProtocolSettings extends Lambda implements Function0 {
    public final /* synthetic */ HomeFragment this$0;

    public OpenProtocolSettings(HomeFragment this$0) {
        super(0);
        this.this$0 = this$0;
    }

    public final Object invoke() {
        HomeFragment homeFragment = this.this$0;
        FragmentActivity activity = this.this$0.getActivity();
        // Unlike OpenLocations, the launch goes through the fragment's own startActivity, and
        // getActivity is used only as the intent's context, with no null check.
        homeFragment.startActivity(new Intent(activity, ProtocolActivity.class));
        return Unit.INSTANCE;
    }
}
