/*
 * Coroutine body that fills the medium connection widget's recent-location slots from a list of
 * locations, most recent first. create copies the captured list and widget into a fresh instance,
 * and invoke runs invokeSuspend on that instance; the body never suspends. An empty list changes
 * nothing. Otherwise the first location fills slot 1, a second location, if there is one, fills
 * slot 2, and updateWidget pushes the result to the widget.
 */
package app.widget;

import android.widget.RemoteViews;

import kotlin.Unit;

import kotlinx.coroutines.CoroutineScope;

import com.valtavo.core.atom.bpc.AtomDataManager;
import com.valtavo.core.data.analytics.Screen;
import com.valtavo.core.data.inventory.ItemType;

import java.util.ArrayList;

import app.connection3.LocationSelection;

import kotlin.ResultKt;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;

@DebugMetadata(c = "com.valtavo.ui.widgets.MediumConnectionWidget$handleRecentLocationList$1", f = "MediumConnectionWidget.kt", l = {}, m = "invokeSuspend")
public final class RecentLocationListUpdate extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    // Read by index only: element 0 drives slot 1, element 1 drives slot 2, and any later elements
    // are ignored.
    public final ArrayList<AtomDataManager.Location> locations;
    public final MediumConnectionWidget widget;

    public RecentLocationListUpdate(ArrayList<AtomDataManager.Location> arrayList, MediumConnectionWidget mediumConnectionWidget, Continuation<? super RecentLocationListUpdate> continuation) {
        super(2, (Continuation) continuation);
        this.locations = arrayList;
        this.widget = mediumConnectionWidget;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        // Each start gets a new instance carrying the same list and widget, so one run shares no
        // state with another.
        return (Continuation<Unit>) (Continuation) new RecentLocationListUpdate(this.locations, this.widget, (Continuation) continuation);
    }

    @Override
    public final Object invoke(CoroutineScope obj, Continuation<? super Unit> obj2) {
        return ((RecentLocationListUpdate) (Object) create(obj, obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the coroutine was resumed with a failure result, before any view is touched.
        ResultKt.throwOnFailure(obj);
        ArrayList<AtomDataManager.Location> arrayList = this.locations;
        AtomDataManager.Location lastConnectedLocation = kotlin.collections.CollectionsKt.firstOrNull((java.util.List<AtomDataManager.Location>) arrayList);
        // An empty list leaves the views untouched and skips updateWidget, so the widget keeps its
        // previous content.
        if (lastConnectedLocation != null) {
            MediumConnectionWidget mediumConnectionWidget = this.widget;
            // remoteViews is read afresh before each view call, and a null value turns that call
            // into a no-op.
            RemoteViews views1 = mediumConnectionWidget.remoteViews;
            if (views1 != null) {
                // 8 is View.GONE, 4 is View.INVISIBLE and 0 is View.VISIBLE: the empty view is
                // removed, slot 2 is hidden but keeps its space, and slot 1 is shown.
                views1.setViewVisibility(com.valtavo.android.pureb2b.R.id.empty_view, 8);
            }
            RemoteViews views2 = mediumConnectionWidget.remoteViews;
            if (views2 != null) {
                views2.setViewVisibility(com.valtavo.android.pureb2b.R.id.recent_location_2, 4);
            }
            RemoteViews views3 = mediumConnectionWidget.remoteViews;
            if (views3 != null) {
                views3.setViewVisibility(com.valtavo.android.pureb2b.R.id.recent_location_1, 0);
            }
            RemoteViews views4 = mediumConnectionWidget.remoteViews;
            if (views4 != null) {
                views4.setTextViewText(com.valtavo.android.pureb2b.R.id.recent_location_1_name, lastConnectedLocation.getDisplayName());
            }
            mediumConnectionWidget.setFlagIcon(mediumConnectionWidget.remoteViews, lastConnectedLocation, com.valtavo.android.pureb2b.R.id.recent_location_1_flag);
            RemoteViews views5 = mediumConnectionWidget.remoteViews;
            if (views5 != null) {
                // Tapping slot 1 sends a connect intent for this location, tagged with the widget
                // item type and no screen.
                views5.setOnClickPendingIntent(com.valtavo.android.pureb2b.R.id.recent_location_1, mediumConnectionWidget.createConnectPendingIntent(mediumConnectionWidget.getContext(), "action_connect_with_location", new LocationSelection(lastConnectedLocation, false, ItemType.Widget.INSTANCE, Screen.None.INSTANCE, false)));
            }
            // With a one-element list, slot 2 stays invisible from the step above. With two
            // locations [A, B], A goes into slot 1 and B into slot 2.
            if (arrayList.size() > 1) {
                AtomDataManager.Location secondLocation = arrayList.get(1);
                Intrinsics.checkNotNullExpressionValue(secondLocation, "recent[1]");
                AtomDataManager.Location secondLocation2 = secondLocation;
                RemoteViews views6 = mediumConnectionWidget.remoteViews;
                if (views6 != null) {
                    views6.setViewVisibility(com.valtavo.android.pureb2b.R.id.recent_location_2, 0);
                }
                RemoteViews views7 = mediumConnectionWidget.remoteViews;
                if (views7 != null) {
                    views7.setTextViewText(com.valtavo.android.pureb2b.R.id.recent_location_2_name, secondLocation2.getDisplayName());
                }
                mediumConnectionWidget.setFlagIcon(mediumConnectionWidget.remoteViews, secondLocation2, com.valtavo.android.pureb2b.R.id.recent_location_2_flag);
                RemoteViews views8 = mediumConnectionWidget.remoteViews;
                if (views8 != null) {
                    // Slot 2 gets its own action string and carries the second location in its
                    // connect intent.
                    views8.setOnClickPendingIntent(com.valtavo.android.pureb2b.R.id.recent_location_2, mediumConnectionWidget.createConnectPendingIntent(mediumConnectionWidget.getContext(), "ACTION_CONNECT_WITH_SECOND_LOCATION", new LocationSelection(secondLocation2, false, ItemType.Widget.INSTANCE, Screen.None.INSTANCE, false)));
                }
            }
            RemoteViews views9 = mediumConnectionWidget.remoteViews;
            if (views9 != null) {
                views9.setViewVisibility(com.valtavo.android.pureb2b.R.id.empty_view, 8);
            }
            // Pushes all the view changes made above to the widget in a single update.
            mediumConnectionWidget.updateWidget(mediumConnectionWidget.getContext());
        }
        return Unit.INSTANCE;
    }
}
