/*
 * Resolves theme attributes through the context's theme, following references to their final
 * value.
 */
package app.util2;

import android.content.Context;
import android.util.TypedValue;

import kotlin.jvm.internal.Intrinsics;

public final class ThemeColorResolver {

    public static int resolveThemeData(Context context, int attrId) {
        TypedValue typedValue = new TypedValue();
        Intrinsics.checkNotNullParameter(context, "<this>");
        context.getTheme().resolveAttribute(attrId, typedValue, true);
        // When the theme lacks the attribute, resolveAttribute returns false and the new
        // TypedValue's data of 0 is returned.
        return typedValue.data;
    }

    /**
     * The name the bindings use for resolveThemeData: the colour the attribute holds.
     */
    public static int resolveColor(Context context, int attrId) {
        return resolveThemeData(context, attrId);
    }

    public static final int resolveThemeValue(int attrId, Context context) {
        Intrinsics.checkNotNullParameter(context, "<this>");
        TypedValue typedValue = new TypedValue();
        context.getTheme().resolveAttribute(attrId, typedValue, true);
        int resourceId = typedValue.resourceId;
        // Prefers the resource id the attribute points to and falls back to the raw data when that
        // id is 0. The parameter order is the reverse of resolveThemeData's.
        return resourceId == 0 ? typedValue.data : resourceId;
    }
}
