/*
 * Two-argument callback taking a message string and a boolean flag. When the flag is true, it
 * shows an acknowledgement dialog with a fixed title, description and OK button; when false, it
 * does nothing.
 */
package com.valtavo.ui.dashboard;

import android.content.Context;

import com.valtavo.android.pureb2b.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import app.widget2.WidgetUtils;

public final class PolicyDeleteDialogHandler extends Lambda implements Function2 {
    public final DashboardActivity activity;

    public PolicyDeleteDialogHandler(DashboardActivity dashboardActivity) {
        super(2);
        this.activity = dashboardActivity;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        String str = (String) obj;
        // Unboxing fails if the second argument is null, and the cast fails if it is not a
        // Boolean.
        boolean booleanValue = ((Boolean) obj2).booleanValue();
        // The message must be non-null even when the flag is false, because this check runs before
        // the flag test.
        Intrinsics.checkNotNullParameter(str, "deletePolicyMsg");
        if (booleanValue) {
            Context dashboardActivity = this.activity;
            String string = dashboardActivity.getString(R.string.troubelshoot_acknowledge_title);
            Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.troubelshoot_acknowledge_title)");
            String string2 = dashboardActivity.getString(R.string.troubelshoot_acknowledge_desc);
            String string3 = dashboardActivity.getString(R.string.ok);
            Intrinsics.checkNotNullExpressionValue(string3, "getString(R.string.ok)");
            WidgetUtils.showDialogWithDefaults(dashboardActivity, string, string2, string3, null, null, 112);
        }
        return Unit.INSTANCE;
    }
}
