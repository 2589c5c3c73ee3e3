package app.util2;

import android.content.Context;
import android.util.TypedValue;

import pj.k_2;

/**
 * Resolves theme attributes for the given context, following references to their final value.
 */
public final class ThemeColorResolver {

    public static int resolveThemeData(Context context, int attrId) {
        TypedValue typedValue = new TypedValue();
        k_2.f(context, "<this>");
        context.getTheme().resolveAttribute(attrId, typedValue, true);
        return typedValue.data;
    }

    /**
     * Returns the referenced resource id, or the raw data when the attribute holds an inline value
     * with no resource (id 0).
     */
    public static final int resolveThemeValue(int attrId, Context context) {
        k_2.f(context, "<this>");
        TypedValue typedValue = new TypedValue();
        context.getTheme().resolveAttribute(attrId, typedValue, true);
        int resourceId = typedValue.resourceId;
        return resourceId == 0 ? typedValue.data : resourceId;
    }
}
