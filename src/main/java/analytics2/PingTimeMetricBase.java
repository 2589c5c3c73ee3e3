/*
 * Defines two singleton titled actions that differ only in their event title, "app_ping_time" or
 * "app_ttc". Acceptance is delegated to KitCallbackHelper.runKitCallback.
 */
package analytics2;

import org.jetbrains.annotations.NotNull;

import app.kit.action.TitledAction;
import analytics.AnalyticsKit;
import app.kit.KitCallback;

public abstract class PingTimeMetricBase implements TitledAction {
    public PingTimeMetricBase() {
    }

    @Override
    public final boolean accept(@NotNull AnalyticsKit kit) {
        return KitCallback.KitCallbackHelper.runKitCallback(this, kit);
    }

    /**
     * Both hooks are final no-ops, so subclasses cannot add setup or teardown.
     */
    @Override
    public final void complete() {
    }

    @Override
    public final void prepare() {
    }

    public static final class PingTimeMetric extends PingTimeMetricBase {
        public static final @NotNull PingTimeMetric INSTANCE = new PingTimeMetric();

        @Override
        public final @NotNull String getTitle(@NotNull AnalyticsKit kit) {
            return "app_ping_time";
        }
    }

    public static final class TtcMetric extends PingTimeMetricBase {
        public static final @NotNull TtcMetric INSTANCE = new TtcMetric();

        @Override
        public final @NotNull String getTitle(@NotNull AnalyticsKit kit) {
            return "app_ttc";
        }
    }
}
