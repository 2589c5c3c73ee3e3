/*
 * Converts between Java Booleans and native integers.
 */
package app.nativebridge.options;

import conversion.FromNativeContext;

import nativeinterop.NativeTypeConverter;

public final class BooleanTypeConverter implements NativeTypeConverter {
    @Override // nativeinterop.NativeTypeConverter
    public final Object fromNative(Object obj, FromNativeContext context) {
        // Any non-zero Integer reads as true; a non-Integer value throws ClassCastException.
        return Integer.valueOf(((Integer) obj).intValue()).intValue() != 0 ? Boolean.TRUE : Boolean.FALSE;
    }

    @Override // nativeinterop.NativeTypeConverter
    public final Class nativeType() {
        return Integer.class;
    }

    @Override // nativeinterop.NativeTypeConverter
    public final Object toNative(Object obj) {
        // Only Boolean.TRUE becomes 1; false, null and any other object become 0.
        return Boolean.TRUE.equals(obj) ? 1 : 0;
    }
}
