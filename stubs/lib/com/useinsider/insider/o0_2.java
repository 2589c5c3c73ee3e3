// Stand-in for an internal class of the Insider SDK (not served here), under the name the app's
// merged Insider code calls it: resource lookups by name and JSON encoding of a map.
package com.useinsider.insider;

import android.content.Context;

import org.json.JSONObject;

import java.util.Map;

public final class o0_2 {
    private o0_2() {
    }

    /** The map as a JSON object string. */
    public static String G(Map<String, ?> values) {
        return new JSONObject(values).toString();
    }

    /** The id of the app's layout called name, or 0. */
    public static int S(Context context, String name) {
        return context.getResources().getIdentifier(name, "layout", context.getPackageName());
    }

    /** The id of the app's view id called name, or 0. */
    public static int O(Context context, String name) {
        return context.getResources().getIdentifier(name, "id", context.getPackageName());
    }
}
