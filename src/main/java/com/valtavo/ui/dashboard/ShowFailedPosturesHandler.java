/*
 * Two-argument callback taking a flag and a list of failed postures; when the flag is true, it
 * runs a TaggedRunnable built from the activity, the value 16 and the list on the UI thread.
 */
package com.valtavo.ui.dashboard;

import android.app.Activity;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import app.runnables.TaggedRunnable;

public final class ShowFailedPosturesHandler extends Lambda implements Function2 {
    public final DashboardActivity activity;

    public ShowFailedPosturesHandler(DashboardActivity dashboardActivity) {
        super(2);
        this.activity = dashboardActivity;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        boolean booleanValue = ((Boolean) obj).booleanValue();
        ArrayList arrayList = (ArrayList) obj2;
        Intrinsics.checkNotNullParameter(arrayList, "failedPostures");
        if (booleanValue) {
            Activity dashboardActivity = this.activity;
            // runOnUiThread executes at once if already on the UI thread, and otherwise posts to
            // it.
            dashboardActivity.runOnUiThread(new TaggedRunnable(dashboardActivity, 16, arrayList));
        }
        return Unit.INSTANCE;
    }
}
