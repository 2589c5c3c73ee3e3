package analytics;

import java.util.HashMap;
import java.util.Map;

/**
 * The global switch and the per-type and per-name switches that CompositeAnalytics reads. A
 * dispatcher with no entry counts as enabled.
 */
public abstract class BaseAnalyticsSettings {
    public boolean enabled;
    public final Map<AnalyticsKit, Boolean> enabledByType = new HashMap<>();
    public final Map<String, Boolean> enabledByName = new HashMap<>();

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
