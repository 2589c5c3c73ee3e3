/*
 * Builds type mappers. The wide one converts String, String[] and, when TypeMapper.arrayTypeOf
 * finds one, the array type of String[] with StringTypeConverter; both instances map Boolean with
 * BooleanTypeConverter.
 */
package app.nativebridge.options;

import nativeinterop.TypeMapper;

import java.util.ArrayList;

public final class NativeTypeMappers extends TypeMapper {
    public static final NativeTypeMappers WIDE = new NativeTypeMappers(true);
    public static final NativeTypeMappers NARROW = new NativeTypeMappers(false);

    public NativeTypeMappers(boolean wide) {
        // Fresh lists per instance, so WIDE and NARROW never share entries.
        entries = new ArrayList();
        fallbacks = new ArrayList();
        if (wide) {
            StringTypeConverter converter = new StringTypeConverter();
            addMapping(String.class, converter);
            entries.add(new TypeMapper.Entry(String[].class, converter));
            Class arrayTypeOf = TypeMapper.arrayTypeOf(String[].class);
            if (arrayTypeOf != null) {
                entries.add(new TypeMapper.Entry(arrayTypeOf, converter));
            }
        }
        addMapping(Boolean.class, new BooleanTypeConverter());
    }
}
