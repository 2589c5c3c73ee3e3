/*
 * Converts Java strings to native strings and back, passing null through unchanged in both
 * directions.
 */
package app.nativebridge.options;

import com.sun.jna.f_2;

import conversion.FromNativeContext;

import nativeinterop.NativeString;
import nativeinterop.NativeTypeConverter;

public final class StringTypeConverter implements NativeTypeConverter {
    @Override // nativeinterop.NativeTypeConverter
    public final Object fromNative(Object obj, FromNativeContext context) {
        if (obj == null) {
            return null;
        }
        // Whatever native value arrives becomes a Java String through its toString.
        return obj.toString();
    }

    @Override // nativeinterop.NativeTypeConverter
    public final Class nativeType() {
        return NativeString.class;
    }

    @Override // nativeinterop.NativeTypeConverter
    public final Object toNative(Object obj) {
        if (obj == null) {
            return null;
        }
        // String arrays are wrapped in an f_2 together with the "--WIDE-STRING--" marker; any
        // other object goes through toString into a NativeString.
        if (obj instanceof String[]) {
            return new f_2("--WIDE-STRING--", (String[]) obj);
        }
        return new NativeString(obj.toString());
    }
}
