/*
 * Stand-in replacement for the org.ralratia.common library, written from its callers in this
 * project.
 */
package org.ralratia.common.type;

import java.lang.reflect.Type;
import java.util.Arrays;
import java.util.List;

/**
 * Primitive types, their wrappers, and String.
 */
public final class PrimitiveWrapperTypes {

    private static final List<Class<?>> PRIMITIVES = Arrays.<Class<?>>asList(boolean.class, byte.class,
            char.class, short.class, int.class, long.class, float.class, double.class);

    private static final List<Class<?>> WRAPPERS = Arrays.<Class<?>>asList(Boolean.class, Byte.class,
            Character.class, Short.class, Integer.class, Long.class, Float.class, Double.class);

    private PrimitiveWrapperTypes() {
    }

    /**
     * @return true for a primitive type, its wrapper, or String
     */
    public static boolean isPrimitiveOrWrapperType(Class<?> clazz) {
        return PRIMITIVES.contains(clazz) || WRAPPERS.contains(clazz) || String.class.equals(clazz);
    }

    public static boolean isPrimitiveType(Type type) {
        return PRIMITIVES.contains(type);
    }

    /**
     * @return the wrapper of a primitive type, e.g. Integer for int; the type itself otherwise
     */
    public static Type getWrapperType(Type type) {
        int index = PRIMITIVES.indexOf(type);
        return index < 0 ? type : WRAPPERS.get(index);
    }

}
