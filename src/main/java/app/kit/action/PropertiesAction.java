/*
 * Analytics action holding a property map that it returns as a fresh ordered map via toParams or
 * as a JSONObject via toJson. accept defers to the shared kit validation; prepare and complete do
 * nothing.
 */
package app.kit.action;

import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;

import analytics.AnalyticsKit;
import analytics2.AtomKitProvider;
import app.kit.KitCallback;
import kotlin.jvm.internal.Intrinsics;

public final class PropertiesAction implements JsonAction {
    public final Map<String, Object> properties;

    public PropertiesAction(Map<String, ? extends Object> properties) {
        Intrinsics.checkNotNullParameter(properties, "properties");
        // The caller's map is kept as given, without a copy.
        this.properties = (Map<String, Object>) properties;
    }

    @Override
    public final LinkedHashMap toParams(AtomKitProvider kit) {
        Intrinsics.checkNotNullParameter(kit, "");
        LinkedHashMap linkedHashMap = new LinkedHashMap();
        // A new map per call; changing it leaves the stored properties untouched.
        linkedHashMap.putAll(this.properties);
        return linkedHashMap;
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
    public final JSONObject toJson(AnalyticsKit kit) {
        try {
            Intrinsics.checkNotNullParameter(kit, "");
            JSONObject jSONObject = new JSONObject();
            // JSONObject.put throws a checked JSONException on a null key or a non-finite number
            // such as NaN.
            for (Map.Entry<String, Object> entry : this.properties.entrySet()) {
                jSONObject.put(entry.getKey(), entry.getValue());
            }
            return jSONObject;
        } catch (Throwable thrown) {
            // The caught exception, checked or not, leaves toJson as it is, with no wrapping.
            throw rethrow(thrown);
        }
    }

    // Rethrows checked exceptions unchanged without declaring them.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
