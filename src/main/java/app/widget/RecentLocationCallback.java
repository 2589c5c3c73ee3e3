package app.widget;

import android.widget.RemoteViews;

import bj.Unit;

import com.valtavo.core.atom.bpc.AtomDataManager;
import com.valtavo.core.data.CoroutinesDispatcherProvider;
import com.valtavo.core.data.inventory.LocationRepository;

import oj.Function1;

import pj.Intrinsics;
import pj.Lambda;

public final class RecentLocationCallback extends Lambda implements Function1 {
    public final ConnectionWidget owner;

    public RecentLocationCallback(ConnectionWidget connectionWidget) {
        super(1);
        this.owner = connectionWidget;
    }

    @Override
    public final Object invoke(Object obj) {
        AtomDataManager.Location location = (AtomDataManager.Location) obj;
        ConnectionWidget connectionWidget = this.owner;
        // A shown recent location is recorded only after showLocation returns, so a throwing
        // display leaves storage unchanged.
        if (location != null) {
            String string = connectionWidget.getContext().getString(com.valtavo.android.pureb2b.R.string.recent_location);
            Intrinsics.e(string, "context.getString(R.string.recent_location)");
            ConnectionWidget.showLocation(connectionWidget, location, string);
            connectionWidget.getStorage().onRecentLocationShown();
        } else {
            CoroutinesDispatcherProvider dispatcherProvider = connectionWidget.getDispatcherProvider();
            LocationRepository locationRepository = connectionWidget.getLocationRepository();
            // The views reference is read now. The fetcher keeps this object even if the widget
            // later replaces its views.
            RemoteViews views = connectionWidget.views;
            try {
                bk.f0_2.g(bk.d0_2.a(dispatcherProvider.getIo()), null, new RecommendedLocationFetcher(locationRepository, dispatcherProvider, connectionWidget, views, null), 3);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return Unit.INSTANCE;
    }
}
