/*
 * Callback for a recent-location lookup that updates a connection widget. Given a location, it
 * shows that location under the recent-location label and stores it as the last recent one. Given
 * null, it launches a coroutine on the IO dispatcher that fetches a recommended location into the
 * widget's remote views.
 */
package app.widget;

import android.widget.RemoteViews;

import kotlin.Unit;

import com.valtavo.core.atom.bpc.AtomDataManager;
import com.valtavo.core.data.CoroutinesDispatcherProvider;
import com.valtavo.core.data.inventory.LocationRepository;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;

public final class RecentLocationCallback extends Lambda<Unit> implements Function1<AtomDataManager.Location, Unit> {
    public final ConnectionWidget owner;

    public RecentLocationCallback(ConnectionWidget connectionWidget) {
        super(1);
        this.owner = connectionWidget;
    }

    @Override
    public final Unit invoke(AtomDataManager.Location location) {
        ConnectionWidget connectionWidget = this.owner;
        if (location != null) {
            String string = connectionWidget.getContext().getString(com.valtavo.android.pureb2b.R.string.recent_location);
            Intrinsics.checkNotNullExpressionValue(string, "context.getString(R.string.recent_location)");
            connectionWidget.showLocation(location, string);
            connectionWidget.getStorage().setLastRecentLocation(location);
        } else {
            CoroutinesDispatcherProvider dispatcherProvider = connectionWidget.getDispatcherProvider();
            LocationRepository locationRepository = connectionWidget.getLocationRepository();
            RemoteViews views = connectionWidget.remoteViews;
            try {
                RecommendedLocationFetcher fetcher = new RecommendedLocationFetcher(locationRepository, dispatcherProvider, connectionWidget, views);
                // The coroutine runs in a fresh scope on the IO dispatcher that is tied to no
                // lifecycle, and launch returns at once, so this method does not wait for the
                // fetch.
                BuildersKt.launch(CoroutineScopeKt.CoroutineScope(dispatcherProvider.getIo()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> fetcher.fetch(continuation));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return Unit.INSTANCE;
    }
}
