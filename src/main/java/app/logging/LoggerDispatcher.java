/*
 * Analytics dispatcher that takes the shared DispatcherHolder from its lazy value as its kit type
 * and otherwise does no work. It reports itself disabled, its initialize, reset and flush bodies
 * are empty, and its property and event methods only reject null arguments. Tracking a KitCallback
 * is passed to the interface's default implementation along with this dispatcher.
 */
package app.logging;

import analytics.AnalyticsDispatcher;
import analytics.AnalyticsKit;

import app.kit.action.BaseAction;
import app.kit.action.JsonAction;
import app.kit.action.NamedAction;
import app.kit.action.ParamsAction;
import app.kit.action.TitledAction;
import app.kit.KitCallback;

import kotlin.jvm.internal.Intrinsics;

public final class LoggerDispatcher implements AnalyticsDispatcher {
    public final DispatcherHolder delegate;

    public LoggerDispatcher() {
        // Reading the lazy value runs HolderSupplier on the first construction only, so every
        // LoggerDispatcher holds the same Holder instance.
        this.delegate = (DispatcherHolder) DispatcherHolder.lazyInstance.getValue();
    }

    @Override
    public final String getName() {
        return "LoggerDispatcher";
    }

    @Override
    public final AnalyticsKit getType() {
        return this.delegate;
    }

    @Override
    public final void initialize() {
    }

    @Override
    public final void track(KitCallback payload) {
        // What tracking does is decided entirely by the interface default, which receives this
        // dispatcher as its first argument.
        AnalyticsDispatcher.DefaultImpls.track(this, payload);
    }

    @Override
    public final void setSuperProperties(JsonAction properties) {
        // checkNotNullParameter throws when properties is null; a non-null value is accepted and
        // nothing is stored.
        Intrinsics.checkNotNullParameter(properties, "properties");
    }

    @Override
    public final void setUserProperties(ParamsAction properties) {
        Intrinsics.checkNotNullParameter(properties, "properties");
    }

    @Override
    public final void reset() {
    }

    @Override
    public final boolean isEnabled() {
        // A constant false, whatever has been set or tracked before.
        return false;
    }

    @Override
    public final void flush() {
    }

    @Override
    public final void recordEventTime(TitledAction event) {
        Intrinsics.checkNotNullParameter(event, "event");
    }

    @Override
    public final void trackContentView(NamedAction contentView) {
        Intrinsics.checkNotNullParameter(contentView, "contentView");
    }

    @Override
    public final void trackEvent(BaseAction event) {
        Intrinsics.checkNotNullParameter(event, "event");
    }
}
