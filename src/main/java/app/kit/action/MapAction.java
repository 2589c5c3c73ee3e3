/*
 * Analytics action wrapping a property map: accept defers to the shared kit validation, prepare
 * and complete do nothing, and toMap returns the properties.
 */
package app.kit.action;

import java.util.LinkedHashMap;
import java.util.Map;

import analytics.AnalyticsKit;
import app.kit.KitCallback;
import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

public final class MapAction implements ParamsAction {

    @SerializedName("properties")
    private final Map<String, Object> value;

    public MapAction(Map<String, ? extends Object> properties) {
        Intrinsics.checkNotNullParameter(properties, "properties");
        // Keeps the caller's map object without copying, so later changes to that map appear in
        // toMap.
        this.value = (Map<String, Object>) properties;
    }

    @Override
    public final boolean accept(AnalyticsKit kit) {
        Intrinsics.checkNotNullParameter(kit, "");
        return KitCallback.AntiPattern.validateKitCallback(this, kit);
    }

    @Override
    public final void complete() {
    }

    @Override
    public final void prepare() {
    }

    @Override
    public final LinkedHashMap toMap(AnalyticsKit kit) {
        Intrinsics.checkNotNullParameter(kit, "");
        // Each call builds a new map, so callers may change the result without touching the stored
        // properties; order follows the source map.
        LinkedHashMap linkedHashMap = new LinkedHashMap();
        linkedHashMap.putAll(this.value);
        return linkedHashMap;
    }
}
