/*
 * Coroutine body that toggles a location's favourite state through the view model's repository.
 * When the toggle reports true, it sends a FavoriteLocationAdded analytics event with the
 * location's name and type. It has no suspension points, so invokeSuspend runs to completion in
 * one step and returns Unit.
 */
package app.locations.fragment;

import kotlin.ResultKt;
import kotlin.Unit;

import kotlinx.coroutines.CoroutineScope;

import com.valtavo.core.atom.bpc.AtomDataManager;
import com.valtavo.ui.locations.ui.LocationsViewModel;

import analytics.EventTracker;
import analytics2.AppEvent;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;

@DebugMetadata(c = "com.valtavo.ui.locations.ui.LocationsViewModel$favorite$1", f = "LocationsViewModel.kt", l = {}, m = "invokeSuspend")
public final class ToggleFavoriteCoroutine extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final LocationsViewModel viewModel;
    public final AtomDataManager.Location location;

    public ToggleFavoriteCoroutine(LocationsViewModel locationsViewModel, AtomDataManager.Location location, Continuation<? super ToggleFavoriteCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.viewModel = locationsViewModel;
        this.location = location;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        // Each launch gets a fresh instance carrying the same view model and location.
        return (Continuation<Unit>) (Continuation) new ToggleFavoriteCoroutine(this.viewModel, this.location, (Continuation) continuation);
    }

    @Override // kotlinfunctions.Function2
    public final Object invoke(CoroutineScope obj, Continuation<? super Unit> obj2) {
        return ((ToggleFavoriteCoroutine) (Object) create(obj, obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows a failure passed in as the resume value before any work is done.
        ResultKt.throwOnFailure(obj);
        // The event is tracked only when toggleFavorite returns true; a false result ends the call
        // with nothing sent.
        if (this.viewModel.getLocationRepository().toggleFavorite(this.location)) {
            String name = this.location.getName();
            String type = this.location.getLocationType().toString();
            EventTracker eventTracker = this.viewModel.eventTracker;
            // getClass() here acts as a null check, throwing NullPointerException if eventTracker
            // is null.
            eventTracker.getClass();
            Intrinsics.checkNotNullParameter(name, "name");
            Intrinsics.checkNotNullParameter(type, "type");
            eventTracker.analytics.track(new AppEvent.FavoriteLocationAdded(name, type));
        }
        return Unit.INSTANCE;
    }
}
