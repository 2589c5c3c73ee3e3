/*
 * Holds the option map used for native bindings, keyed by "type-mapper" and "function-mapper".
 */
package app.nativebridge.options;

import com.sun.jna.c_2;

import nativeinterop.ConfigSource;

import java.util.HashMap;
import java.util.Map;

public interface NativeLibraryOptions extends c_2, ConfigSource {
    /**
     * Always holds the wide mappers, whatever useAscii holds.
     */
    public static final Map<String, Object> OPTIONS = createWideOptions();
    /**
     * True only when the system property w32.ascii equals "true", ignoring case; it is read once,
     * when the interface is initialised.
     */
    public static final boolean useAscii = createAsciiOptions();

    static Map<String, Object> createWideOptions() {
        HashMap<String, Object> hashMap = new HashMap<String, Object>() {
        };
        hashMap.put("type-mapper", NativeTypeMappers.WIDE);
        hashMap.put("function-mapper", WideAsciiFunctionMapper.WIDE);
        return hashMap;
    }

    // The ASCII options are built but not kept; only the system property is read.
    static boolean createAsciiOptions() {
        HashMap<String, Object> hashMap2 = new HashMap<String, Object>() {
        };
        hashMap2.put("type-mapper", NativeTypeMappers.NARROW);
        hashMap2.put("function-mapper", WideAsciiFunctionMapper.ASCII);
        return Boolean.getBoolean("w32.ascii");
    }
}
