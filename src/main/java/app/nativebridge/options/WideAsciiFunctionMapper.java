/*
 * Appends the W or A suffix chosen at construction to a method name when the library exports that
 * variant, and otherwise keeps the plain name.
 */
package app.nativebridge.options;

import nativeinterop.FunctionMapper;
import nativeinterop.NativeLibrary;

import java.lang.reflect.Method;

// Maps a Java method to the wide ("W") or ASCII ("A") variant the library exports.
public final class WideAsciiFunctionMapper implements FunctionMapper {
    public final String suffix;
    public static final WideAsciiFunctionMapper WIDE = new WideAsciiFunctionMapper(true);
    public static final WideAsciiFunctionMapper ASCII = new WideAsciiFunctionMapper(false);

    public WideAsciiFunctionMapper(boolean wide) {
        suffix = wide ? "W" : "A";
    }

    @Override // nativeinterop.FunctionMapper
    public final String mapFunctionName(NativeLibrary library, Method method) {
        String name = method.getName();
        // Names already ending in W or A are returned as they are and never get a second suffix.
        if (name.endsWith("W") || name.endsWith("A")) {
            return name;
        }
        try {
            // Looks up the name plus suffix, e.g. "CreateFileW" for "CreateFile" on the wide
            // mapper, and returns the exported function's name; an UnsatisfiedLinkError leaves the
            // plain name.
            return library.getFunction(63, name + suffix).name;
        } catch (UnsatisfiedLinkError unused) {
            return name;
        }
    }
}
