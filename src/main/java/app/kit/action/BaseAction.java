/*
 * Base for analytics actions. accept delegates to KitCallback.AntiPattern.validateKitCallback,
 * prepare and complete do nothing, and subclasses supply the title. buildParams gives them a
 * starting map.
 */
package app.kit.action;

import java.util.LinkedHashMap;

import analytics.AnalyticsKit;
import app.kit.KitCallback;
import kotlin.jvm.internal.Intrinsics;

public abstract class BaseAction implements KitCallback {
    public String label = "";
    /** Set by CompositeAnalytics once the user's IP address is known; sent as "ip". */
    public String ipAddress = "";

    @Override
    public final boolean accept(AnalyticsKit kit) {
        return KitCallback.AntiPattern.validateKitCallback(this, kit);
    }

    @Override
    public final void complete() {
    }

    @Override
    public final void prepare() {
    }

    public abstract String getTitle(AnalyticsKit kit);

    public LinkedHashMap buildParams(AnalyticsKit kit) {
        Intrinsics.checkNotNullParameter(kit, "");
        LinkedHashMap linkedHashMap = new LinkedHashMap();
        // Empty fields are left out, so with both empty the map is empty; otherwise the label
        // comes before "ip".
        if (this.label.length() > 0) {
            linkedHashMap.put("", this.label);
        }
        if (this.ipAddress.length() > 0) {
            linkedHashMap.put("ip", this.ipAddress);
        }
        return linkedHashMap;
    }
}
