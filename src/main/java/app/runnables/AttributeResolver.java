package app.runnables;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.util.AttributeSet;
import android.util.TypedValue;

import org.xmlpull.v1.XmlPullParser;

public final class AttributeResolver {

    /**
     * Returns the ID of the attribute if it is supported by the theme, the given fallback if not
     */
    public static int resolveAttributeId(Context context,  int attr, int defaultValue) {
        TypedValue attribute = new TypedValue();
        context.getTheme().resolveAttribute(attr, attribute, true);
        int value;
        // resourceId is non-zero only when the theme resolves attr to a resource reference. In
        // that case attr itself is returned, not the resolved id. An attribute that resolves to an
        // inline value or is not set returns defaultValue.
        if (attribute.resourceId != 0) {
            value = attr;
        } else {
            value = defaultValue;
        }
        return value;
    }

    /**
     * Reads a color or complex color from an attribute
     * @param typedArray TypedArray obtained using obtainAttributes().
     * @param xrp The xml parser.
     * @param theme The theme in which to resolve references while inflating.
     * @param localName The name of the attribute.
     * @param index The index of the attribute value.
     * @return A new ThemedColor object with the value read, or an empty one.
     */
    public static ThemedColor readResourceValue(TypedArray typedArray, XmlPullParser xrp, Resources.Theme theme, String localName, int index) {
        ThemedColor d = null;
        if (hasAttribute(xrp, localName)) {
            TypedValue value = new TypedValue();
            typedArray.getValue(index, value);

            // An inline color int is stored directly. Any other type is treated as a reference to
            // a color resource, such as a color state list, and is inflated with the theme.
            if (value.type < TypedValue.TYPE_FIRST_COLOR_INT || value.type > TypedValue.TYPE_LAST_COLOR_INT) {
                Resources resources = typedArray.getResources();
                int resId = typedArray.getResourceId(index, 0);
                ThemedColor tempD = null;
                try {
                    // a failed inflation leaves tempD as null
                    tempD = ThemedColor.fromResource(resources, resId, theme);
                } catch (Exception ignored) {
                }
                if (tempD != null) {
                    d = tempD;
                }
            } else {
                d = new ThemedColor(null, null, value.data);
            }
        }

        // A missing attribute and a failed inflation both give a ThemedColor of 0, so this method
        // never returns null.
        if (d == null) {
            d = new ThemedColor(null, null, 0);
        }
        return d;
    }

    public static String getStringAttribute(TypedArray typedArray, XmlResourceParser xrp, String localName, int index){
        // Only an attribute actually written in the XML is read. Otherwise the result is null,
        // even if a style would supply a value.
        if (hasAttribute(xrp, localName)) {
            return typedArray.getString(index);
        }

        return null;
    }

    public static boolean hasAttribute(XmlPullParser xrp, String localName) {
        // Only attributes in the android namespace count. The same name under another namespace,
        // or with no prefix, reports as absent.
        return xrp.getAttributeValue("http://schemas.android.com/apk/res/android", localName) != null;
    }


    public static TypedArray obtainAttributes(Resources res, Resources.Theme theme, AttributeSet set, int[] attrs) {
        // With a theme, theme references are resolved. The zero defStyleAttr and defStyleRes mean
        // no default style is applied. Without a theme, raw attribute values are returned.
        return theme == null ? res.obtainAttributes(set, attrs) : theme.obtainStyledAttributes(set, attrs, 0, 0);
    }


}
